/*
 * Full-screen image pager. readExtras takes the image array and start position from the intent,
 * findViews finds the pager, and initData attaches an ImageSliderAdapter and jumps to the
 * requested page. initData uses both images and viewPager, so it must run after the other two.
 */
package com.renvevel.aitracker.feature.activity.online;

import aitracker.renvevel.com.aitracker.R;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.renvevel.aitracker.adapters.lists.ImageSliderAdapter;
import com.renvevel.aitracker.feature.activity.BaseDrawerActivity;

public class GalleryImageViewActivity extends BaseDrawerActivity {

	private ViewPager viewPager;
	private String[] images;
	private int position;
	/**
	 * Static, so it holds the length of the most recently opened image array and is shared by
	 * every instance.
	 */
	private static int imageCount = 0;

    @Override
    public void bindListeners() {

    }

    @Override
    public void bindObservers() {

    }

    @Override
    public void initData() {
        super.initData();
        PagerAdapter adapter = new ImageSliderAdapter(this, images);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        adapter.notifyDataSetChanged();
        imageCount = images.length;
    }

    @Override
    public void readExtras() {
        position = getIntent().getIntExtra("position", 0);
        images = getIntent().getStringArrayExtra("images");
    }

    @Override
    public void findViews() {
        viewPager = (ViewPager) findViewById(R.id.pager);
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dy_activity_galleryimage);
		initActivity(this, false, false, false, false, false);
	}
}
