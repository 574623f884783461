/*
 * Prepared callback for VideoPlayerActivity that starts playback on the prepared player and then
 * hides the loading progress bar.
 */
package com.renvevel.aitracker.feature.activity.online;

import android.media.MediaPlayer;
import android.view.View;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoPlayerActivity activity;

    VideoPreparedListener(VideoPlayerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        activity.progressBar.setVisibility(View.GONE);
    }
}
