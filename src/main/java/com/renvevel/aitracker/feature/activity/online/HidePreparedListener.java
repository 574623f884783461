/*
 * Prepared callback for VideoViewActivity that only hides the loading progress bar; unlike
 * LoopPreparedListener, it neither starts nor loops playback.
 */
package com.renvevel.aitracker.feature.activity.online;

import android.media.MediaPlayer;
import android.view.View;

class HidePreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoViewActivity activity;

    HidePreparedListener(VideoViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.progressBar.setVisibility(View.GONE);
    }
}
