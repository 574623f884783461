/*
 * Starts VideoViewActivity for a tapped video thumbnail, passing the URL from the view's tag as
 * the "videourl" extra.
 */
package com.renvevel.aitracker.adapters.lists;

import android.content.Intent;
import android.view.View;

import com.renvevel.aitracker.feature.activity.online.VideoViewActivity;

class VideoClickListener implements View.OnClickListener {

    final ScheduleDetailAdapter owner;

    VideoClickListener(ScheduleDetailAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The tag is set to a String when the card is bound.
        String url = (String) view.getTag();
        owner.context.startActivity(new Intent(owner.context, VideoViewActivity.class).putExtra("videourl",url));
    }
}
