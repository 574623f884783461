/*
 * Error callback for VideoPlayerActivity that returns false. This marks the error as unhandled, so
 * VideoView falls back to its own error handling.
 */
package com.renvevel.aitracker.feature.activity.online;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final VideoPlayerActivity activity;

    VideoErrorListener(VideoPlayerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }


}
