/*
 * Plays the video from the "videourl" extra in a VideoView with a media controller, with a
 * progress bar shown until the media is prepared. Touches go to VideoTouchToggleListener. The
 * prepared callback is HidePreparedListener, which only hides the progress bar, or
 * LoopPreparedListener, which also loops and starts the video.
 */
package com.renvevel.aitracker.feature.activity.online;

import aitracker.renvevel.com.aitracker.R;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.renvevel.aitracker.feature.activity.BaseDrawerActivity;

public class VideoViewActivity extends BaseDrawerActivity {

    int[] startPosition = {0};
    VideoView videoView;
    MediaController mediaController;
    ProgressBar progressBar;
    private String videoUrl;
    private Bundle savedState;

    @Override
    public void bindListeners() {
        videoView.setOnPreparedListener(new HidePreparedListener(this));
        videoView.setOnTouchListener(new VideoTouchToggleListener(this));
    }

    @Override
    public void bindObservers() {

    }

    @Override
    public void initData() {
        super.initData();
        // A new controller is attached before the URI is set, so the playback controls are in
        // place when the media loads.
        mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(videoUrl));
        // VideoView keeps only the latest prepared listener, so whichever of bindListeners and initData
        // runs last decides whether the video loops.
        videoView.setOnPreparedListener(new LoopPreparedListener(this));
    }

    @Override
    public void readExtras() {
        videoUrl = getIntent().getStringExtra("videourl");
    }

    @Override
    public void findViews() {
        videoView = (VideoView) findViewById(R.id.video_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_vdo);
        // The progress bar is shown as soon as the views are bound. Only a prepared listener hides
        // it.
        progressBar.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dy_activity_videoview);
        initActivity(this, false, false, false, false, false);
        savedState = savedInstanceState;
    }

}
