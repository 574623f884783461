/*
 * Shows one customer's name above three tabs, Potential, Call Details and Order Details, whose
 * pages come from TabPagerAdapter. onCreate reads the customer item from the arguments and builds
 * a second bundle for the pages. onCreateView shows the name, and builds the tabs and pager only
 * when a customer exists. Tabs and pager stay in step both ways: swiping a page selects its tab
 * through TabLayoutOnPageChangeListener, and tapping a tab moves the pager through
 * TabSelectListener.
 */
package com.renvevel.aitracker.schedule;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aitracker.renvevel.com.aitracker.R;

import com.renvevel.aitracker.api.model.CustomerListResponse;
import com.renvevel.aitracker.fv_pkg.custom_widgets.CustomViewPager;
import com.renvevel.aitracker.fv_pkg.custom_widgets.TabPagerAdapter;

public class ScheduleDetailFragment extends Fragment {
  private View rootView;
  private CustomerListResponse.CustomerItem customer;
  private Context context;
  CustomViewPager pager;
  private TabLayout tabs;
  private Bundle args;
  private String customerName = "";

  public ScheduleDetailFragment() {
  }

  public static ScheduleDetailFragment newInstance(CustomerListResponse.CustomerItem item) {
    Bundle args = new Bundle();
    // Stored under "custid"; onCreate reads it back with the same key.
    args.putSerializable("custid", item);
    ScheduleDetailFragment fragment = new ScheduleDetailFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private void bindCustomer(View view) {
    // Without a customer the name view keeps its layout text and no tabs or pager are created.
    if (customer != null) {
        TextView customerNameText = (TextView) view.findViewById(R.id.tv_customer_name);
        customerNameText.setText(customer.getCustName());
        setupTabs();
    }
  }

  private void setupTabs() {
    // Looks up views on rootView, not on the passed view, so onCreateView must assign rootView
    // before calling bindCustomer.
    tabs = (TabLayout) rootView.findViewById(R.id.tab_schedule_detail);
    tabs.setTabGravity(TabLayout.GRAVITY_FILL);
    TabLayout.Tab tab1 = tabs.newTab();
    tab1.setText("Potential");
    tabs.addTab(tab1);

    TabLayout.Tab tab2 = tabs.newTab();
    tab2.setText("Call Details");
    tabs.addTab(tab2);

    TabLayout.Tab tab3 = tabs.newTab();
    tab3.setText("Order Details");
    tabs.addTab(tab3);

    pager = (CustomViewPager) rootView.findViewById(R.id.pager_schedule_detail);
    // Turns on swiping, so pages change both by swipe and by tab tap.
    pager.setPagingEnabled(true);

    // args is built in onCreate from the fragment arguments. It holds cust_id and schedule_id for the
    // pages.
    TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), tabs.getTabCount(), tabs, args);
    pager.setAdapter(adapter);
    pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
    // Replaces any listener set earlier, so TabSelectListener is the only handler for tab
    // selection.
    tabs.setOnTabSelectedListener(new TabSelectListener(this));
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
    rootView = inflater.inflate(R.layout.dy_fragment_cards_list, container, false);
    context = rootView.getContext();
    bindCustomer(rootView);
    return rootView;
  }

  @Override
  public void onAttach(Context context){
    super.onAttach(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // args stays null when there are no arguments. setupTabs is then never reached, because
      // customer is also null.
      args = new Bundle();
      customer = (CustomerListResponse.CustomerItem) getArguments().getSerializable("custid");
      if (customer != null) {
        args.putString("cust_id", customer.getCustId());
      }
      // Set whether or not a customer was found, so the pages always get a schedule_id of "0".
      args.putString("schedule_id", "0");
    }
  }
}
