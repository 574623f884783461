package com.renvevel.aitracker.image;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

/**
 * Sets a loaded photo, scaled to the given size, as a map marker's icon.
 */
class MarkerIconTarget extends SimpleTarget<Bitmap> {

    final Marker marker;

    MarkerIconTarget(Marker marker, int size) {
        super(size, size);
        this.marker = marker;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(resource));
    }
}
