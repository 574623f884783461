/*
 * Fills the dialog from a serialized status item that newInstance stores and onCreate reads back.
 * onCreateView removes the title and binds the header, then requests this user's customers. A
 * success status fills the pager through a ReportPagerAdapter. Each time the dialog resumes, its
 * window is resized. Errors from the fetch, from setting up the pager and from resizing are logged
 * to Crashlytics instead of being thrown.
 */
package com.renvevel.aitracker.schedule;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import aitracker.renvevel.com.aitracker.R;

import com.renvevel.aitracker.adapters.lists.ReportPagerAdapter;
import com.renvevel.aitracker.image.ApiClient;
import com.renvevel.aitracker.image.ApiService;
import com.renvevel.aitracker.image.ImageUtils;
import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.model.UserProfile;
import com.renvevel.aitracker.api.model.BaseRequest;
import com.renvevel.aitracker.api.model.CustomerListResponse;
import com.renvevel.aitracker.api.model.UserStatusListResponse;
import com.renvevel.aitracker.fv_pkg.custom_widgets.CustomViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import java.util.ArrayList;

import com.crashlytics.android.Crashlytics;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;

/**
 * Dialog with one user's photo, name, last-seen text and battery level, plus a pager filled from
 * fetchCustomers.
 */
public class ProfileDialog extends DialogFragment {
  CustomViewPager pager;
  /**
   * Null when no arguments were given. bindProfile then skips the header, and fetchDetails throws
   * on the missing user id; bindProfile catches and logs that.
   */
  UserStatusListResponse.UserStatusItem profile;

  public static ProfileDialog newInstance(UserStatusListResponse.UserStatusItem item) {
    Bundle args = new Bundle();
    // Stored under "name"; onCreate reads it back with the same key.
    args.putSerializable("name", item);
    ProfileDialog fragment = new ProfileDialog();
    fragment.setArguments(args);
    return fragment;
  }

  private void setupPager(ArrayList<CustomerListResponse.CustomerItem> items) {
    ReportPagerAdapter adapter = new ReportPagerAdapter(getChildFragmentManager(), items);
    pager.setAdapter(adapter);
  }

  private void bindProfile(View v) {
    CircleImageView profilePic = (CircleImageView) v.findViewById(R.id.cv_user_profile);
    TextView battery = (TextView) v.findViewById(R.id.tv_battery_status);
    TextView batteryIcon = (TextView) v.findViewById(R.id.tv_battery_icon);
    ImageUtils.setFontAwesomeTypeface(batteryIcon, getContext());
    TextView profileName = (TextView) v.findViewById(R.id.tv_profile_name);
    TextView lastSeen = (TextView) v.findViewById(R.id.tv_details);

    if (profile != null) {
      // Case-insensitive checks treat the literal text "null" and an empty string as no photo, so
      // the default user drawable is shown instead.
      if (!profile.getPhoto().equalsIgnoreCase("null") &&
              !profile.getPhoto().equalsIgnoreCase("")) {
        // Bypasses Glide's memory cache and shows the user drawable while the image loads.
        DrawableRequestBuilder<String> load = Glide.with(this).load(profile.getPhoto()).skipMemoryCache(true).dontAnimate();
        load.placeholder(R.drawable.user).into(profilePic);
      } else {
        profilePic.setImageResource(R.drawable.user);
      }

      profileName.setText(profile.getUsername());
      lastSeen.setText("last seen at " + profile.getLastSeen());

      // A null level or "0" shows NA. Otherwise the level is parsed as an integer: below 30 the
      // icon turns red, 30 to 60 turns it orange, and above 60 it keeps the layout colour. For
      // example, "45" shows 45% with an orange icon.
      if (profile.getBatteryLevel() == null || profile.getBatteryLevel().equalsIgnoreCase("0")) {
        battery.setText("NA");
      } else {
        battery.setText(profile.getBatteryLevel() + "%");
        int batteryLevel = Integer.parseInt(profile.getBatteryLevel());
        if (batteryLevel < 30)
          batteryIcon.setTextColor(getResources().getColor(R.color.red));
        else if (batteryLevel >= 30 && batteryLevel <= 60)
          batteryIcon.setTextColor(getResources().getColor(R.color.orange));
      }
    }

    // pager must be assigned before fetchDetails runs, because the response handler passes it an
    // adapter through setupPager.
    pager = (CustomViewPager) v.findViewById(R.id.pager_emp_profile);

    try {
      fetchDetails();
    } catch (Exception e) {
      Crashlytics.logException(e);
      e.printStackTrace();
    }

  }

  private void fetchDetails() {
    // Needs at least one stored profile. An empty or null list throws here, and bindProfile
    // catches and logs it.
    UserProfile userProfile = AppState.getInstance().getItems().get(0);

    BaseRequest request = new BaseRequest();
    request.setAppId("1");
    request.setReqId(String.valueOf(201806039));
    request.setCoId(userProfile.getCompanyId());
    // Company comes from the signed-in profile and the user id from the dialog's status item.
    request.setUserId(this.profile.getUserId());

    ApiService apiService = ApiClient.getService();
    if (apiService != null) {
      apiService.fetchCustomers(request).enqueue(new Callback<CustomerListResponse>() {
        @Override
        public void onResponse(Call<CustomerListResponse> call, Response<CustomerListResponse> response) {
          if (response != null) {
            CustomerListResponse listResponse = response.body();
            // Only status "0" fills the pager; a null body or any other status leaves it empty.
            if (listResponse != null && listResponse.getStatus().equals("0")) {
              // Exceptions from building or setting the adapter are logged, not thrown, inside the
              // network callback.
              try {
                setupPager(listResponse.getData());
              } catch (Exception e) {
                Crashlytics.logException(e);
              }
            }
          }
        }

        @Override
        public void onFailure(Call<CustomerListResponse> call, Throwable t) {
          Crashlytics.logException(t);
        }
      });
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    try {
      // Sizes the window to 98% of screen width and 80% of height.
      DisplayMetrics metrics = new DisplayMetrics();
      // For example, a 1080 by 1920 screen gives a window of 1058 by 1536 pixels, after truncation
      // to int.
      getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
      double fractionHeight = 0.8;
      int maxHeight = (int) (metrics.heightPixels * fractionHeight);
      double fractionWidth = 0.98;
      int maxWidth = (int) (metrics.widthPixels * fractionWidth);
      getDialog().getWindow().setLayout(maxWidth, maxHeight);
    } catch (Exception e) {
      Crashlytics.logException(e);
      e.printStackTrace();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.dy_dialog_map_profile, container);
    // Must come before the dialog's content is set, which DialogFragment does after onCreateView
    // returns.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    bindProfile(rootView);
    return rootView;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      profile = (UserStatusListResponse.UserStatusItem) getArguments().getSerializable("name");
    }
  }
}
