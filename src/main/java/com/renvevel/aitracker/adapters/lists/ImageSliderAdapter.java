/*
 * Pages through images, one page per URL. Each page is inflated when the pager asks for it, its
 * image is loaded through ImageUtils while a progress bar is shown, and the page view itself is
 * returned as the key that isViewFromObject matches and destroyItem removes.
 */
package com.renvevel.aitracker.adapters.lists;

import aitracker.renvevel.com.aitracker.R;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.renvevel.aitracker.image.ImageUtils;

public class ImageSliderAdapter extends PagerAdapter {
    private Context context;
    private String[] urls;
    private LayoutInflater inflater;

    public ImageSliderAdapter(Context context, String[] urls) {
        this.context = context;
        this.urls = urls;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null or empty URL array gives zero pages.
        if (this.urls != null && this.urls.length > 0)
            return this.urls.length;
        else
            return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view is its own key, so a plain equality check identifies it.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = this.inflater.inflate(R.layout.dy_slidingimages_layout, container, false);

        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
        ImageView image = (ImageView) view.findViewById(R.id.image);

        ImageUtils.loadImageFromUrl(this.context,image,this.urls[position], progressBar, -1, -1);
        container.addView(view, 0);

        return view;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager saves no adapter state, and restoreState accordingly does
        // nothing.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }
}
