package com.renvevel.aitracker.schedule;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import aitracker.renvevel.com.aitracker.R;

import com.renvevel.aitracker.adapters.lists.ScheduleDetailAdapter;
import com.renvevel.aitracker.fv_pkg.viewmodel.online.ScheduleVM;

import org.json.JSONArray;

/**
 * Lists schedule details for one customer, filled from ScheduleVM through a LiveData observer.
 */
public class ScheduleFragment extends Fragment {
  ScheduleVM viewModel;

  private String scheduleId, source, custId;
  private ScheduleDetailAdapter adapter;

  /**
   * The system recreates the fragment through this constructor; onCreate then reads the three
   * strings from its arguments.
   */
  public ScheduleFragment() {
  }

  /**
   * The three strings are read from this constructor's bundle. The ValidFragment lint check
   * for non-default fragment constructors is suppressed.
   */
  @SuppressLint("ValidFragment")
  public ScheduleFragment(Bundle bundle){
    custId = bundle.getString("cust_id");
    scheduleId = bundle.getString("schedule_id");
    source = bundle.getString("source");
  }

  /**
   * Writes source into the caller's bundle before constructing, so the constructor reads it. The
   * caller's bundle is modified in place; the fragment keeps a copy as its arguments, with its own
   * source.
   */
  public static ScheduleFragment newInstance(Bundle bundle, String source) {
    bundle.putString("source", source);
    ScheduleFragment fragment = new ScheduleFragment(bundle);
    System.out.println("Dynamic Fragment" + " newInstance" + " ===> " + source);
    fragment.setArguments(new Bundle(bundle));
    return fragment;
  }

  private void setItems(JSONArray items) {
    // A null or empty array leaves the adapter's current details unchanged.
    if (items != null && items.length()>0)
      adapter.setDetails(items);
  }

  private void observeData() {
    // The fragment itself is the lifecycle owner, and the observer is registered in onAttach,
    // before any view exists.
    viewModel.getScheduleJsonData().observe(this, new Observer<JSONArray>() {
      @Override
      public void onChanged(JSONArray data) {
        setItems(data);
      }
    });
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onResume(){
    super.onResume();
    // Submits the same request already made in onCreateView; each result reaches the adapter
    // through the observer.
    viewModel.submitScheduleBySource(custId, scheduleId, source);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState)
  {
    View rootView = inflater.inflate(R.layout.dy_fragment_schedule_dynamic, container, false);
    RelativeLayout dynamicLayout = (RelativeLayout) rootView.findViewById(R.id.schedule_dynamic_layout);
    RecyclerView rv_dynamic_list = (RecyclerView) rootView.findViewById(R.id.rv_dynamic_list);
    rv_dynamic_list.setLayoutManager(new LinearLayoutManager(getActivity()));

    adapter = new ScheduleDetailAdapter();
    rv_dynamic_list.setAdapter(adapter);

    System.out.println("Dynamic Fragment" + " ===> " + custId + " " + scheduleId + " " + source);
    // The adapter has to exist before submitting, because results delivered to the observer go
    // straight to it.
    viewModel.submitScheduleBySource(custId, scheduleId, source);
    return rootView;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // viewModel is created here because onCreateView and onResume both call it.
    viewModel = ViewModelProviders.of(this).get(ScheduleVM.class);
    observeData();
  }

  @Override
  public void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      custId = getArguments().getString("cust_id");
      scheduleId = getArguments().getString("schedule_id");
      source = getArguments().getString("source");
    }
    System.out.println("Dynamic Fragment" + " onCreate" + " ===> " + custId + " " + scheduleId + " " + source);
  }
}
