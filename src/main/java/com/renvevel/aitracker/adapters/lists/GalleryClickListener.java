/*
 * Opens GalleryImageViewActivity with every image URL of one schedule card and the index of the
 * tapped image.
 */
package com.renvevel.aitracker.adapters.lists;

import android.content.Intent;
import android.view.View;

import com.renvevel.aitracker.feature.activity.online.GalleryImageViewActivity;

import java.util.ArrayList;

class GalleryClickListener implements View.OnClickListener {

    final ScheduleDetailAdapter owner;
    final ArrayList images;

    GalleryClickListener(ScheduleDetailAdapter owner, ArrayList images) {
        this.owner = owner;
        this.images = images;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, GalleryImageViewActivity.class);

        // Every element must be a String for this array copy; binding adds only URL strings to the
        // list.
        intent.putExtra("images", (String[]) (images.toArray(new String[images.size()])));
        // The tag is the image's index, an Integer set at bind time.
        int tag = (Integer) v.getTag();
        intent.putExtra("position", tag);
        owner.context.startActivity(intent);
    }
}
