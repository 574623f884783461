/*
 * Full-screen player for the URL passed in the "videourl" extra. readExtras stores the URL and
 * findViews binds the progress bar and the video view. initData then sets the URI, attaches a
 * media controller and stretches the view to the display size. Once the media is prepared,
 * VideoPreparedListener starts playback and hides the progress bar.
 */
package com.renvevel.aitracker.feature.activity.online;

import aitracker.renvevel.com.aitracker.R;

import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.renvevel.aitracker.feature.activity.BaseDrawerActivity;

public class VideoPlayerActivity extends BaseDrawerActivity {
    ProgressBar progressBar;
    VideoView videoView;
    private MediaController mediaController;
    private String videoUrl;

    @Override
    public void bindListeners() {
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnErrorListener(new VideoErrorListener(this));
    }

    @Override
    public void bindObservers() {

    }

    @Override
    public void initData() {
        super.initData();
        // With no URL, nothing is loaded, so the prepared callback never fires and the progress
        // bar is never hidden.
        if (videoUrl == null) {
            return;
        }
        mediaController = new MediaController(this);

        // Puts the video surface above the window so it is not drawn behind other content.
        videoView.setZOrderOnTop(true);
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.setMediaController(mediaController);
        // Calling start before preparation only marks the view as wanting to play, and VideoView
        // begins once the media is prepared.
        videoView.start();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The cast expects the video view's parent to be a RelativeLayout. The view is sized to
        // the full display in pixels, for example 1080 by 1920, and centred in its parent.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        layoutParams.width = metrics.widthPixels;
        layoutParams.height = metrics.heightPixels;
        layoutParams.leftMargin = 0;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoView.setLayoutParams(layoutParams);
    }

    @Override
    public void readExtras() {
        videoUrl = getIntent().getStringExtra("videourl");
    }

    @Override
    public void findViews() {
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        videoView = (VideoView) findViewById(R.id.video_view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dy_activity_video_player);
        initActivity(this, false, false, false, false, false);
    }
}
