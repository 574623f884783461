/*
 * Renders each JSON object in details as one card whose contents depend on its keys.
 * onBindViewHolder walks every key with a usable value and sorts it three ways: the vdourl key
 * becomes a tappable video thumbnail, values containing "http" become images in the image strip,
 * and the rest become key and value text lines. Image and video taps go to GalleryClickListener
 * and VideoClickListener, which use this adapter's context to start their activities.
 */
package com.renvevel.aitracker.adapters.lists;

import aitracker.renvevel.com.aitracker.R;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvevel.aitracker.image.ImageUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import com.crashlytics.android.Crashlytics;

public class ScheduleDetailAdapter  extends RecyclerView.Adapter<ScheduleDetailAdapter.DetailViewHolder> {


    /**
     * Package-visible for the click listeners; set in onCreateViewHolder and cast to Activity
     * while binding, so the list must sit in an Activity.
     */
    Context context;
    private JSONArray details;


    @Override
    public void onViewRecycled(DetailViewHolder holder) {
        super.onViewRecycled(holder);
        // mainContainer is emptied only here. onBindViewHolder clears the image and video
        // containers, but it never clears the text lines.
        holder.mainContainer.removeAllViews();
    }

    public class DetailViewHolder extends RecyclerView.ViewHolder {


        LinearLayout mainContainer;
        LinearLayout imageContainer;
        LinearLayout videoContainer;

        public DetailViewHolder(View itemView) {
            super(itemView);

            mainContainer = (LinearLayout)itemView.findViewById(R.id.ll_main_container) ;
            imageContainer = (LinearLayout)itemView.findViewById(R.id.ll_img_container) ;
            videoContainer = (LinearLayout)itemView.findViewById(R.id.vdo_container) ;
        }
    }


    @Override
    public ScheduleDetailAdapter.DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.dy_item_schedule_detail, parent, false);
        return new ScheduleDetailAdapter.DetailViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ScheduleDetailAdapter.DetailViewHolder holder, int position) {

        try {
            JSONObject obj = details.getJSONObject(position);
            Iterator<String> keys = obj.keys();
            ArrayList images = new ArrayList<>();
            // Emptied first so a recycled card starts with no media from its previous object.
            holder.imageContainer.removeAllViews();
            holder.videoContainer.removeAllViews();
            int imageIndex = 0;
            while(keys.hasNext()) {
                String key = keys.next();

                // org.json stores null as JSONObject.NULL, whose text is "null", so this test
                // drops JSON nulls as well as empty strings and the literal word.
                if (obj.get(key) != null && !obj.get(key).toString().equalsIgnoreCase("") &&
                        !obj.get(key).toString().equalsIgnoreCase("null")) {
                    RelativeLayout layout = null;
                    // Matched in any case, such as "VdoUrl"; the strip is cleared again here, so
                    // if several such keys exist only the last one stays.
                    if(key.equalsIgnoreCase("vdourl")) {
                        holder.videoContainer.removeAllViews();
                        holder.videoContainer.setVisibility(View.VISIBLE);
                        layout = (RelativeLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.dy_videoview_layout, null);
                        ImageView vdo = (ImageView)layout.findViewById(R.id.iv_vdo);
                        ImageView previewVdo = (ImageView) layout.findViewById(R.id.iv_vdo_preview);
                        ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progress_vdo);

                        // The URL rides in the tag; VideoClickListener reads it back as a String.
                        vdo.setTag(obj.get(key).toString());
                        vdo.setOnClickListener(new VideoClickListener(this));
                        holder.videoContainer.addView(layout);
                    }else {
                        // values holding a link are shown as images, the rest as key/value text
                        if (obj.get(key).toString().contains("http")) {
                            holder.imageContainer.setVisibility(View.VISIBLE);
                            layout = (RelativeLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.dy_view_imageview_layout, null);
                            System.out.println("key : " + key + " : " + obj.get(key));
                            ImageView imageView = (ImageView) layout.findViewById(R.id.img);
                            ProgressBar progress = (ProgressBar) layout.findViewById(R.id.progress);
                            ImageUtils.loadImageFromUrl(context, imageView, obj.get(key).toString(), progress, -1, -1);
                            holder.imageContainer.addView(layout);
                            images.add(obj.get(key).toString());
                            // imageIndex counts image entries only, so this tag equals the URL's index in
                            // images.
                            imageView.setTag(Integer.valueOf(imageIndex));
                            imageIndex++;
                            // All image views of one card share the same images list, so each
                            // listener also sees URLs added later in the loop.
                            imageView.setOnClickListener(new GalleryClickListener(this, images));
                        } else {
                            layout = (RelativeLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.dy_view_textview_layout, null);
                            TextView textView = (TextView) layout.findViewById(R.id.col);
                            // Key and value are joined with no separator, so "qty" and 5 give
                            // "qty5".
                            textView.setText(key + obj.get(key)+"");
                            holder.mainContainer.addView(layout);
                        }
                    }

                }
            }

        }catch (Exception e) {
            // A bad object or a non-Activity context is logged and stops this card's bind partway;
            // other cards still bind.
            Crashlytics.logException(e);
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        // Null or empty details both give zero rows.
        if(this.details!= null && this.details.length() > 0)
            return this.details.length();
        else
            return 0;
    }

    /**
     * Replaces all data and redraws every card.
     */
    public void setDetails(JSONArray details) {
        this.details = details;
        notifyDataSetChanged();
    }

}
