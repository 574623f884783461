/*
 * Shows the rows held by DatabaseListVM in a sticky-header list, and filters them with the search
 * text. onCreate sets the layout and hands control to the base class's initActivity. The
 * overridden hooks share the activity's fields: readExtras fills the launch values, findViews
 * fills the views, and initData creates the adapter and the view model. bindObservers and onSearch
 * both depend on that view model. Row updates go to ComputeActivity07MapObserver and clicks go to
 * ComputeActivity07ItemClickListener, and each is given this activity.
 */
package com.renvevel.aitracker.feature.activity.offline;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;

import aitracker.renvevel.com.aitracker.R;

import com.renvevel.aitracker.adapter.GroupedHeaderAdapter;
import com.renvevel.aitracker.callback.Marker;
import com.renvevel.aitracker.callback.ResultCallback;
import com.renvevel.aitracker.model.ColumnOneRecord;
import com.renvevel.aitracker.model.ReportRow;
import com.renvevel.aitracker.api.model.ScheduleListResponse;
import com.renvevel.aitracker.feature.activity.BaseDrawerActivity;
import com.renvevel.aitracker.fv_pkg.viewmodel.offline.DatabaseListVM;

import com.crashlytics.android.Crashlytics;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Lists rows from DatabaseListVM in a sticky-header list; text passed to onSearch filters those
 * rows.
 */
public class ComputeActivity07 extends BaseDrawerActivity implements Marker, ResultCallback {
	DatabaseListVM viewModel;
	GroupedHeaderAdapter adapter;
	private ColumnOneRecord customer;
	private ScheduleListResponse.ScheduleItem schedule;
	String source;
	private int screenType;
	int screenId;
	ProgressBar progressBar;
	private ImageView noDataImage;
	private StickyListHeadersListView listView;
	private String TAG = "ComputeActivity07";
	String action;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dy_activity_compute07);
		initActivity(this, true, false, false, false, false);
	}


	/**
	 * viewModel is assigned only in initData, so this must not run before initData has.
	 */
	@Override
	public void onSearch(String search_string) {
		System.out.println(TAG+" "+search_string);
		viewModel.filterRows(search_string);
	}


	@Override
	public void onResult(ColumnOneRecord record) {

	}

	@Override
	public void onResult(ReportRow record) {

	}

	/**
	 * listView is assigned only in findViews; both bindListeners and initData need that lookup done first.
	 */
	@Override
	public void bindListeners() {
		listView.setOnItemClickListener(new ComputeActivity07ItemClickListener(this));
	}

	@Override
	public void bindObservers() {
		// Uses this activity as the lifecycle owner, so row updates reach
		// ComputeActivity07MapObserver only while the activity's lifecycle allows it. viewModel
		// must already be set by initData.
		viewModel.getRowsData().observe(this, new ComputeActivity07MapObserver(this));
	}

	@Override
	public void initData() {

		super.initData();
		adapter = new GroupedHeaderAdapter(this);
		listView.setAdapter(adapter);
		// ViewModelProviders.of(this) returns the same DatabaseListVM across configuration
		// changes. loadSalesData is therefore asked again of the retained instance each time
		// initData runs.
		viewModel = ViewModelProviders.of(this).get(DatabaseListVM.class);
		viewModel.loadSalesData(true, false);
	}

	@Override
	public void readExtras() {
		Bundle bundle = getIntent().getExtras();

		if(bundle!=null){
			// Missing keys fall back to -1 or null. A screenType of -1 means onBackPressed skips
			// the search-bar check.
			screenType = getBundleInt(bundle, "screen_type", -1);
			screenId = getBundleInt(bundle, "screen_id", -1);
			source = getBundleString(bundle, "source", null);
			// A failed cast is only printed, so the field keeps its previous value (null on first
			// read) and the other extras are still read.
			try {
				customer = (ColumnOneRecord)getBundleObject(bundle, "customer", null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				schedule = (ScheduleListResponse.ScheduleItem)getBundleObject(bundle, "schedule", null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// action is read only when the intent carries extras, so an intent without extras
				// leaves it null.
				action = getIntent().getAction();
			} catch (Exception exp) {
				Crashlytics.logException(exp);
				exp.printStackTrace();
			}
		}
	}

	@Override
	public void findViews() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		noDataImage = (ImageView) findViewById(R.id.img_no_data);
		listView = findViewById(R.id.list);
	}


	@Override
	public void onBackPressed(){
		// On screen type 4 the back key first closes an open search bar; launchByConfig runs
		// only when there was none to close.
		if(screenType==4){
			if(!closeSearchBar()){
				launchByConfig(true);
			}
		}else {
			launchByConfig(true);
		}
	}
}
