/*
 * Success and failure take the same path here: the bar is hidden if one was given, and false is
 * returned, so Glide still updates its target as it would without a listener.
 */
package com.renvevel.aitracker.image;

import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hides the progress bar when an image load ends, and lets Glide set the image or error drawable.
 */
class ProgressHideListener implements RequestListener<Object, GlideDrawable> {

    final ProgressBar progressBar;

    ProgressHideListener(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public boolean onException(Exception e, Object model, Target<GlideDrawable> target, boolean isFirstResource) {
        // A null bar is allowed. The check skips the hiding, and the callback then only returns
        // false.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, Object model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        return false;
    }
}
