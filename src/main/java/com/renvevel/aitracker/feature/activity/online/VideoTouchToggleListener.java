package com.renvevel.aitracker.feature.activity.online;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on VideoViewActivity's video pauses it and keeps the position, and the next touch
 * resumes it from there.
 */
class VideoTouchToggleListener implements View.OnTouchListener {
    final VideoViewActivity activity;

    VideoTouchToggleListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (activity.videoView.isPlaying()) {
                activity.videoView.pause();
                activity.startPosition[0] = activity.videoView.getCurrentPosition();
            } else {
                activity.videoView.seekTo(activity.startPosition[0]);
                activity.videoView.start();
            }
        }
        // Not consumed, so VideoView still shows or hides its media controller on the same touch.
        return false;
    }
}
