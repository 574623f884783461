/*
 * Shows a dialog that fetches one employee's schedules from the server and lists them under sticky
 * date headers. The employee id travels as the "userid" argument: newInstance sets it and onCreate
 * reads it back. onCreateView then binds the views and starts the request, so the fields are set
 * before fetchSchedules runs. The reply comes back on a Retrofit callback, which hides the
 * progress bar and either hands the items to showSchedules or shows the empty image. onResume
 * sizes the window.
 */
package com.renvevel.aitracker.schedule;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import aitracker.renvevel.com.aitracker.R;

import com.renvevel.aitracker.adapters.lists.ScheduleAdapter;
import com.renvevel.aitracker.image.ApiClient;
import com.renvevel.aitracker.image.ApiService;
import com.renvevel.aitracker.image.LocationTracker;
import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.model.UserProfile;
import com.renvevel.aitracker.api.model.BaseRequest;
import com.renvevel.aitracker.api.model.ScheduleListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import com.crashlytics.android.Crashlytics;

/**
 * Dialog listing one employee's schedules, grouped by date as on the schedule screen. A row opens
 * the schedule's detail.
 */
public class UserScheduleDialog extends DialogFragment {
  StickyListHeadersListView listView;
  ProgressBar progressBar;
  ImageView emptyImage;
  String userId;

  /**
   * Build the dialog through this factory so the id is carried in the fragment arguments and
   * survives re-creation; onCreate reads it under the same "userid" key.
   */
  public static UserScheduleDialog newInstance(String userId) {
    Bundle args = new Bundle();
    args.putString("userid", userId);
    UserScheduleDialog fragment = new UserScheduleDialog();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Only a non-empty list replaces the adapter. A null or empty list just shows the empty image
   * and leaves any earlier adapter in place.
   */
  private void showSchedules(ArrayList<ScheduleListResponse.ScheduleItem> items) {
    if (items != null && items.size() > 0) {
      emptyImage.setVisibility(View.GONE);
      listView.setAdapter(new ScheduleAdapter(getContext(), items, "SOURCE_USER_SCHEDULE"));
    } else {
      emptyImage.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The company id comes from the first stored profile, the user id from the arguments.
   */
  private void fetchSchedules() {
    // If no profile is stored, items.get(0) throws before anything is sent; onCreateView catches
    // this, and the progress bar stays as the layout set it.
    ArrayList<UserProfile> items = AppState.getInstance().getItems();
    LocationTracker tracker = LocationTracker.getInstance(getContext(), null);

    BaseRequest request = new BaseRequest();
    request.setAppId("1");
    request.setReqId(String.valueOf(201806013));
    request.setCoId(items.get(0).getCompanyId());
    request.setUserId(userId);
    request.setLatId(String.valueOf(tracker.getLatitude()));
    request.setLangId(String.valueOf(tracker.getLongitude()));

    ApiService apiService = ApiClient.getService();
    // With no service, no request goes out, and neither callback ever hides the progress bar.
    if (apiService != null) {
      apiService.fetchSchedules(request).enqueue(new Callback<ScheduleListResponse>() {
        @Override
        public void onResponse(Call<ScheduleListResponse> call, Response<ScheduleListResponse> response) {
          progressBar.setVisibility(View.GONE);
          ScheduleListResponse listResponse = response != null ? response.body() : null;
          // Status "0" is the success code. Any other status, or a missing body, shows the empty
          // image.
          if (listResponse != null && listResponse.getStatus().equals("0")) {
            showSchedules(listResponse.getData());
          } else {
            emptyImage.setVisibility(View.VISIBLE);
          }
        }

        @Override
        public void onFailure(Call<ScheduleListResponse> call, Throwable t) {
          Crashlytics.logException(t);
          progressBar.setVisibility(View.GONE);
          emptyImage.setVisibility(View.VISIBLE);
        }
      });
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // A missing activity or dialog window here is logged rather than crashing the resume.
    try {
      // The same size as the profile dialog: 98% of the screen width and 80% of its height.
      DisplayMetrics metrics = new DisplayMetrics();
      getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
      getDialog().getWindow().setLayout((int) (metrics.widthPixels * 0.98), (int) (metrics.heightPixels * 0.8));
    } catch (Exception e) {
      Crashlytics.logException(e);
      e.printStackTrace();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.dy_dialog_user_schedule, container);
    // The title feature has to be requested before the dialog's content is set, so it is done
    // while the view is built.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    listView = (StickyListHeadersListView) rootView.findViewById(R.id.list);
    progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
    emptyImage = (ImageView) rootView.findViewById(R.id.img_no_data);
    try {
      // The fetch starts only after the three views are bound, because both callbacks write to
      // them.
      fetchSchedules();
    } catch (Exception e) {
      Crashlytics.logException(e);
      e.printStackTrace();
    }
    return rootView;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments, userId stays null and is sent as such.
    if (getArguments() != null) {
      userId = getArguments().getString("userid");
    }
  }
}
