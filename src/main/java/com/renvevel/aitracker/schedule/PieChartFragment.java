/*
 * Shows a pie chart of brand quantities for one customer, with data fetched from the server.
 * onCreate reads the user, customer and schedule ids from the arguments. onCreateView inflates the
 * layout, configures the chart and starts a fetch, and onResume fetches again. A fetch builds a
 * lookup request from the first stored user profile and the tracker's current latitude and
 * longitude. On a success status each returned brand becomes one slice, and the chart shows slice
 * values as percentages of the total.
 */
package com.renvevel.aitracker.schedule;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import aitracker.renvevel.com.aitracker.R;

import com.renvevel.aitracker.image.ApiClient;
import com.renvevel.aitracker.image.ApiService;
import com.renvevel.aitracker.image.LocationTracker;
import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.model.UserProfile;
import com.renvevel.aitracker.api.model.BrandListResponse;
import com.renvevel.aitracker.api.model.CustomerLookupRequest;
import com.github.mikephil.charting.charts.PieChart;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import java.util.ArrayList;
import java.util.Random;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.crashlytics.android.Crashlytics;

public class PieChartFragment extends Fragment {
  private PieChart pieChart;
  private String[] categories;
  private View rootView;
  private String userId, custId, scheduleId;
  private Random random = new Random();
  /**
   * Holds the brand list from the latest successful fetch; each success replaces it.
   */
  ArrayList<BrandListResponse.BrandItem> items;

  /**
   * Builds one data set from the entries. Colours come from the VORDIPLOM palette plus holo blue,
   * and the chart cycles through them, so slices beyond that count repeat colours.
   */
  private void setupChart(ArrayList<PieEntry> items) {
    PieDataSet dataSet = new PieDataSet(items, "");
    dataSet.setDrawIcons(false);
    dataSet.setSliceSpace(1f);

    ArrayList<Integer> colors = new ArrayList<>();
    for (int c : ColorTemplate.VORDIPLOM_COLORS) colors.add(c);
    colors.add(ColorTemplate.getHoloBlue());
    dataSet.setColors(colors);
    // A shift of zero means a highlighted slice is not pulled out of the circle.
    dataSet.setSelectionShift(0f);

    PieData dataDist = new PieData(dataSet);
    dataDist.setValueFormatter(new PercentFormatter());
    dataDist.setValueTextSize(11f);
    dataDist.setValueTextColor(Color.WHITE);
    pieChart.setData(dataDist);
    // Clears any earlier highlight before redrawing; invalidate makes the new data appear on
    // screen.
    pieChart.highlightValues(null);
    pieChart.invalidate();
  }

  private void setupViews(View view) {
    // An exception from finding the chart view or from the first fetch is logged to Crashlytics,
    // so onCreateView still returns its view.
    try {
      configurePieChart(view);
      fetchData(custId);
    } catch (Exception e) {
      Crashlytics.logException(e);
      e.printStackTrace();
    }
  }

  private void fetchData(String custId) {
    ArrayList<UserProfile> profiles = AppState.getInstance().getItems();
    // Without a stored profile no request is sent and the chart stays empty.
    if (profiles != null && profiles.size() > 0) {
      CustomerLookupRequest lookupRequest = new CustomerLookupRequest();
      lookupRequest.setAppId("1");
      lookupRequest.setReqId(String.valueOf(201806032));
      lookupRequest.setCoId(String.valueOf(profiles.get(0).getCompanyId()));
      lookupRequest.setUserId(profiles.get(0).getEnterpriseId());
      lookupRequest.setCustId(custId);
      lookupRequest.setLatId(String.valueOf(LocationTracker.getInstance(getContext(), null).getLatitude()));
      lookupRequest.setLangId(String.valueOf(LocationTracker.getInstance(getContext(), null).getLongitude()));

      ApiService apiService = ApiClient.getService();
      // ApiClient can return null; in that case nothing is fetched and the chart keeps its current
      // data.
      if (apiService != null) {
        apiService.fetchBrands(lookupRequest).enqueue(new Callback<BrandListResponse>() {
          @Override
          public void onResponse(Call<BrandListResponse> call, Response<BrandListResponse> response) {
            if (response != null) {
              BrandListResponse listResponse = response.body();
              // Status "0" counts as success. A null body or any other status leaves the chart as
              // it was.
              if (listResponse != null && listResponse.getStatus().equals("0")) {
                PieChartFragment.this.items = listResponse.getData();
                buildEntries(PieChartFragment.this.items);
              }
            }
          }

          @Override
          public void onFailure(Call<BrandListResponse> call, Throwable t) {
            Crashlytics.logException(t);
          }
        });
      }
    }
  }

  /**
   * categories and entries share index i, so slice i is labelled with brand i. Quantities go
   * through Float.valueOf, and percent mode shows each slice as a share of the total. For example,
   * quantities 30 and 10 are drawn as 75% and 25%.
   */
  private void buildEntries(ArrayList<BrandListResponse.BrandItem> items) {
    categories = new String[items.size()];
    ArrayList<PieEntry> entries = new ArrayList<>();
    for (int i = 0; i < items.size(); i++) {
      categories[i] = items.get(i).getBrand();
      entries.add(new PieEntry(Float.valueOf(items.get(i).getQty()), categories[i]));
    }

    setupChart(entries);
  }

  private void configurePieChart(View view) {
    pieChart = (PieChart) view.findViewById(R.id.chart_pie_schedule);
    // With percent values on, each slice's value is drawn as its share of the sum, formatted by
    // the PercentFormatter set in setupChart.
    pieChart.setUsePercentValues(true);
    pieChart.getDescription().setEnabled(false);
    pieChart.setExtraOffsets(5f, 10f, 5f, 5f);
    pieChart.setDrawHoleEnabled(false);
    pieChart.setRotationAngle(0);
    pieChart.setRotationEnabled(false);
    pieChart.setHighlightPerTapEnabled(true);

    // The 1400 ms Y animation starts when the chart is configured, before any fetched data has
    // arrived.
    pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
    Legend l = pieChart.getLegend();
    int color = getContext().getResources().getColor(R.color.theme_color);
    l.setTextColor(color);
    l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
    l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
    l.setOrientation(Legend.LegendOrientation.VERTICAL);
    l.setDrawInside(true);
    l.setXEntrySpace(7f);
    l.setYEntrySpace(0f);
    l.setYOffset(0f);

    // Legend text is 12 when AppState reports loaded and 18 otherwise.
    if (AppState.getInstance().isLoaded()) {
      l.setTextSize(12f);
    } else {
      l.setTextSize(18f);
    }

    // Slice labels are hidden, so brand names appear only in the legend.
    pieChart.setDrawEntryLabels(false);
    pieChart.setEntryLabelColor(Color.WHITE);
    pieChart.setEntryLabelTextSize(12f);
  }


  public static PieChartFragment newInstance(Bundle arguments) {
    PieChartFragment fragment = new PieChartFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Fetches on every resume. On first display two requests go out, one from onCreateView and one
    // from here, and each success rebuilds the chart.
    fetchData(custId);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.dy_fragment_schedule_potential, container, false);
    setupViews(rootView);
    return rootView;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Missing arguments leave all three ids null, and fetchData then sends a null customer id.
    if (getArguments() != null) {
      userId = getArguments().getString("user_id");
      custId = getArguments().getString("cust_id");
      scheduleId = getArguments().getString("schedule_id");
    }
  }
}
