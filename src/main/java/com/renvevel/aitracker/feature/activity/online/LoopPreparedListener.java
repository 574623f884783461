/*
 * Prepared callback for VideoViewActivity that hides the progress bar, turns looping on and starts
 * playback, so the video restarts each time it reaches the end.
 */
package com.renvevel.aitracker.feature.activity.online;

import android.media.MediaPlayer;
import android.view.View;

class LoopPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoViewActivity activity;

    LoopPreparedListener(VideoViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.progressBar.setVisibility(View.GONE);
        mp.setLooping(true);
        activity.videoView.start();
    }
}
