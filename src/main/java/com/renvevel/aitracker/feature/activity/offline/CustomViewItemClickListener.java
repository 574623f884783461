/*
 * Gallery tap listener for CustomViewActivity. It copies the path of every entry in images into a
 * string array and opens GalleryImageViewActivity with that array and the tapped position.
 */
package com.renvevel.aitracker.feature.activity.offline;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvevel.aitracker.feature.activity.online.GalleryImageViewActivity;

class CustomViewItemClickListener implements AdapterView.OnItemClickListener {

    final CustomViewActivity activity;

    CustomViewItemClickListener(CustomViewActivity customViewActivity) {

        this.activity = customViewActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Keeps the URLs in the same order as images, so the tapped position opens that same
        // image.
        String[] imagesArray = new String[activity.images.size()];
        for(int i=0;i<activity.images.size();i++){
            imagesArray[i] = activity.images.get(i).getPath();
        }
        // The array is rebuilt on every tap, so it reflects images as they are at that moment.
        activity.startActivity(new Intent(activity,
                GalleryImageViewActivity.class)
                .putExtra("images", imagesArray).putExtra("position",position));
    }
}
