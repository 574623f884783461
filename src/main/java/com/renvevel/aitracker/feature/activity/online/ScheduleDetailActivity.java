/*
 * Schedule detail screen for one customer, opened from either a schedule item or a customer record
 * passed in the intent. readExtras turns whichever extra is present into a params bundle of user,
 * customer and schedule ids, and that one bundle is shared by the five-tab pager and every
 * customer info request. showCustomerDetails fills the header fields, stores selectedDetail for
 * the map listener, and shows the reschedule, update and floating actions only to the assigned
 * user. Customer info is requested again on each resume. showRescheduleDialog offers dates 1, 7
 * and 30 days ahead plus a fourth row, and onCreateDialog builds the date picker for id 999.
 */
package com.renvevel.aitracker.feature.activity.online;

import aitracker.renvevel.com.aitracker.R;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvevel.aitracker.MapRouteActivity;
import com.renvevel.aitracker.database.AppPreferences;
import com.renvevel.aitracker.image.DateUtils;
import com.renvevel.aitracker.image.ImageUtils;
import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.model.ColumnOneRecord;
import com.renvevel.aitracker.api.model.CustomerDetailListResponse;
import com.renvevel.aitracker.api.model.ScheduleListResponse;
import com.renvevel.aitracker.feature.activity.BaseDrawerActivity;
import com.renvevel.aitracker.fv_pkg.custom_widgets.CustomViewPager;
import com.renvevel.aitracker.fv_pkg.custom_widgets.TabPagerAdapter;
import com.renvevel.aitracker.fv_pkg.viewmodel.online.CustomerVM;
import com.renvevel.aitracker.fv_pkg.viewmodel.online.ScheduleVM;
import com.google.android.gms.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import com.crashlytics.android.Crashlytics;
import com.github.florent37.tutoshowcase.TutoShowcase;
import com.github.florent37.tutoshowcase.TutoShowcase.ShapeViewActionsEditor;

public class ScheduleDetailActivity extends BaseDrawerActivity {
    CustomViewPager viewPager;
    String selectedDate;
    /**
     * Starting year, month and day for the DatePickerDialog built in onCreateDialog.
     */
    int year;
    int month;
    int day;
    FloatingActionButton fabButton;
    TextView tvCpNumber;
    TextView tvActualDay1;
    TextView tvActualDay2;
    TextView tvActualDay3;
    ScheduleVM scheduleViewModel;
    CustomerVM customerViewModel;
    ProgressBar progressBar;
    TabLayout tabLayout;
    /**
     * Replaced in readExtras by the "source" extra, with null passed as the default.
     */
    String source = "";
    /**
     * Built in readExtras. The same instance goes to the tab adapter, the request in initData and
     * the request on each resume.
     */
    Bundle params;
    /**
     * Set from the "schedule" extra. It stays null when the screen is opened with only a customer
     * record, and findViews then hides the reschedule and update rows.
     */
    ScheduleListResponse.ScheduleItem schedule = null;
    ColumnOneRecord customer;
    /**
     * Reset to false in initData each time it runs.
     */
    boolean detailsExpanded = false;
    Button btnReadToggle;
    private RelativeLayout rlCpNumber;
    private RelativeLayout rlAddress;
    private TextView tvAddressIcon;
    private AppPreferences sessionStore;
    String userId;
    private TextView tvRescheduleIcon;
    private TextView tvUpdateCustomerIcon;
    private TextView tvActualDay4;
    /**
     * First entry of the last list passed to showCustomerDetails. LocateClickListener reads its
     * address.
     */
    CustomerDetailListResponse.CustomerDetail selectedDetail = null;

    /**
     * Receives the date chosen in the picker that onCreateDialog builds for id 999.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerListener(this);

    /**
     * Connects the floating button, the read-more toggle, the address row, the number row and the
     * parent rows of the reschedule and update icons to their click handlers. Putting the handler
     * on an icon's parent makes the whole row tappable, and the cast expects that parent to be a
     * RelativeLayout.
     */
    @Override
    public void bindListeners() {
        // Every view used here is bound in findViews, so findViews must have run before this.
        fabButton.setOnClickListener(new TabClickListener(this));
        btnReadToggle.setOnClickListener(new ReadMoreToggleListener(this));
        ((RelativeLayout)tvRescheduleIcon.getParent()).setOnClickListener(new RescheduleClickListener(this));
        ((RelativeLayout)tvUpdateCustomerIcon.getParent()).setOnClickListener(new UpdateCustomerListener(this));
        rlAddress.setOnClickListener(new LocateClickListener(this));
        rlCpNumber.setOnClickListener(new DialClickListener(this));
    }

    @Override
    public void bindObservers() {
        // Observers are tied to this activity's lifecycle. customerViewModel is assigned in
        // initData, so initData must run before this.
        customerViewModel.getCustomerDetailData().observe(this, new CustomerDetailObserver(this));
        // Customer info data ends in ErrorObserver, which hides the progress bar and shows the
        // message as a snackbar.
        customerViewModel.getCustomerInfoData().observe(this, new ErrorObserver(this));
        customerViewModel.getResultData().observe(this, new SnackbarObserver(this));
    }

    @Override
    public void initData() {
        super.initData();
        detailsExpanded = false;
        // ViewModelProviders scopes both view models to this activity, so a recreated activity
        // gets the same instances back.
        scheduleViewModel = ViewModelProviders.of(this).get(ScheduleVM.class);
        customerViewModel = ViewModelProviders.of(this).get(CustomerVM.class);
        // params is filled in readExtras, so readExtras must run before this request.
        customerViewModel.requestCustomerInfo(params);
    }

    @Override
    public void readExtras() {

        // A new bundle is made on each call, so params is never null, though it stays empty when
        // there is no intent.
        params = new Bundle();

        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            // A schedule item supplies all three ids from its own fields.
            if (extras.containsKey("schedule")) {
                schedule = (ScheduleListResponse.ScheduleItem) getIntent().getSerializableExtra("schedule");
                params.putString("userid", String.valueOf(schedule.getUserId()));
                params.putString("cust_id", String.valueOf(schedule.getCustId()));
                params.putString("schedule_id", String.valueOf(schedule.getScheduleId()));
            }
            // This is checked after the schedule, so when both extras are present the customer's
            // ids overwrite the schedule's and schedule_id becomes "0".
            if (extras.containsKey("customer")) {
                customer = (ColumnOneRecord) getIntent().getSerializableExtra("customer");
                // The enterprise id of the current user is used when there is one; otherwise the
                // stored userId is used.
                params.putString("userid", this.currentUser != null ? this.currentUser.getEnterpriseId() : userId);
                params.putString("cust_id", String.valueOf(customer.getColumn1()));
                params.putString("schedule_id", "0");
            }
            source = getBundleString(extras, "source", null);
        }
    }

    @Override
    public void findViews() {
        rlCpNumber = (RelativeLayout) findViewById(R.id.rl_cp_number);
        rlAddress = (RelativeLayout) findViewById(R.id.rl_address);
        tvCpNumber = (TextView) findViewById(R.id.tv_cp_number);
        btnReadToggle = (Button) findViewById(R.id.btn_read_toggle);
        tvAddressIcon = (TextView) findViewById(R.id.tv_customer_address_icon);
        tvRescheduleIcon = (TextView) findViewById(R.id.tv_reschedule_icon);
        tvUpdateCustomerIcon = (TextView) findViewById(R.id.tv_update_customer_icon);
        ImageUtils.setFontAwesomeTypeface((TextView) findViewById(R.id.tv_customer_email_icon), this);
        ImageUtils.setFontAwesomeTypeface((TextView) findViewById(R.id.tv_customer_contact_person_icon), this);
        ImageUtils.setFontAwesomeTypeface((TextView) findViewById(R.id.tv_cp_number_icon), this);
        ImageUtils.setFontAwesomeTypeface((TextView) findViewById(R.id.tv_assign_to_icon), this);
        ImageUtils.setFontAwesomeTypeface(tvRescheduleIcon, this);
        ImageUtils.setFontAwesomeTypeface(tvAddressIcon, this);
        ImageUtils.setFontAwesomeTypeface(tvUpdateCustomerIcon, this);
        fabButton = (FloatingActionButton) findViewById(R.id.fab_floating);
        // The tab adapter receives params, so params must already be filled by readExtras.
        setupTabs();

        if (AppState.getInstance().isLoaded()) {
            btnReadToggle.setVisibility(View.GONE);
        }
        try {
            // A customer record without a schedule hides the reschedule and update rows here.
            // showCustomerDetails can make them visible again when the current user is the
            // assignee.
            if (customer != null && schedule == null) {
                findViewById(R.id.rl_reschedule).setVisibility(View.GONE);
                findViewById(R.id.rl_update_customer).setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // progressBar is bound last. It stays null until this line, and ErrorObserver relies on
        // it.
        progressBar = (ProgressBar) findViewById(R.id.progress);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dy_activity_schedule_detail_new);
        sessionStore = new AppPreferences(this);
        initActivity(this, false, false, false, false, false);
        showFooterMenu(5, true, false, false, false, false, true, true, true, true, false, false);

        // showTutorial runs before userId is read. It uses prefs and fabButton, and any exception
        // it hits is logged instead of stopping onCreate.
        showTutorial();

        // userId is only the fallback used when currentUser is null, in readExtras and showCustomerDetails.
        if (prefs != null) {
            userId = prefs.getString("userId");
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 999 yields a dialog: a date picker starting at year, month and day that reports
        // to dateSetListener. Any other id returns null.
        switch (id) {
            case 999:
                return new DatePickerDialog(this, dateSetListener, year, month, day);
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs each time the screen comes back to the foreground, so the details reload after
            // returning from another screen. A failure here is logged rather than crashing the
            // screen.
            loadCustomers(params);
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    private void setupTabs() {
        viewPager = (CustomViewPager) findViewById(R.id.pager_schedule_detail);

        tabLayout = findViewById(R.id.tab_schedule_detail);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        tabLayout.addTab(tabLayout.newTab().setText("Potential"));
        tabLayout.addTab(tabLayout.newTab().setText("Call Details"));

        tabLayout.addTab(tabLayout.newTab().setText("Order Details"));
        tabLayout.addTab(tabLayout.newTab().setText("Offer Details"));
        tabLayout.addTab(tabLayout.newTab().setText("Service Details"));

        // The adapter receives the tab count (5 here), the tab layout and the shared params
        // bundle.
        final TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(),
                tabLayout.getTabCount(), tabLayout, params);

        viewPager.setAdapter(adapter);
        // A limit of 5 covers the four pages beside the current one, so all tab pages stay alive
        // while swiping.
        viewPager.setOffscreenPageLimit(5);

        // Page swipes update the selected tab, and tab taps are handled by TabSelectListener.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabSelectListener(this));
    }

    private void showTutorial() {
        try {
            // The tutorial is shown only the first time this screen is opened.
            if (!prefs.getBoolean("scr_sch")) {
                // The flag is saved before the overlay is built, so the tutorial is not offered
                // again even if showing it throws.
                prefs.putBoolean("scr_sch", true);
                TutoShowcase tutorialOverlay = TutoShowcase.from(this);
                tutorialOverlay.setContentView(R.layout.dy_tut_scheduledetails);

                ShapeViewActionsEditor step = tutorialOverlay
                        .on(R.id.customer_detail_layout)
                        .on(fabButton)
                        .addCircle();

                step.show();
                step.dismiss();
            }

        } catch (Exception ex) {
            Crashlytics.logException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Reorders a month-day-year string into day-month-year through a parse and a reformat, and
     * returns null when parsing throws. SimpleDateFormat is lenient by default, so an out-of-range
     * month such as 13 rolls into the next year instead of failing.
     */
    public String convertDate(String date) {
        SimpleDateFormat originalDateFormat = new SimpleDateFormat("MM-dd-yyyy");
        SimpleDateFormat newDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String result = null;
        try {
            result = newDateFormat.format(originalDateFormat.parse(date));
        } catch (Throwable e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
        return result;
    }

    private void setupRescheduleDialog(final Dialog dialog) {

        ImageUtils.setFontAwesomeTypeface((TextView) dialog.findViewById(R.id.tv_icon1), this);
        ImageUtils.setFontAwesomeTypeface((TextView) dialog.findViewById(R.id.tv_icon2), this);
        ImageUtils.setFontAwesomeTypeface((TextView) dialog.findViewById(R.id.tv_icon3), this);
        ImageUtils.setFontAwesomeTypeface((TextView) dialog.findViewById(R.id.tv_icon4), this);
        tvActualDay4 = (TextView) dialog.findViewById(R.id.tv_actual_day4);

        tvActualDay1 = (TextView) dialog.findViewById(R.id.tv_actual_day1);
        // The three preset rows show the dates offset by 1, 7 and 30 days, in day-month-year form.
        tvActualDay1.setText(DateUtils.formatRelativeDay(true, 1, "dd-MM-yyyy"));

        tvActualDay2 = (TextView) dialog.findViewById(R.id.tv_actual_day2);
        tvActualDay2.setText(DateUtils.formatRelativeDay(true, 7, "dd-MM-yyyy"));

        tvActualDay3 = (TextView) dialog.findViewById(R.id.tv_actual_day3);
        tvActualDay3.setText(DateUtils.formatRelativeDay(true, 30, "dd-MM-yyyy"));

        // Row 4 has no preset date and gets ShowDialogClickListener. Rows 1 to 3 pair with the
        // three preset dates and each listener also receives the dialog.
        dialog.findViewById(R.id.rl_click4).setOnClickListener(new ShowDialogClickListener(this));
        dialog.findViewById(R.id.rl_click1).setOnClickListener(new FirstFieldSaveListener(this, dialog));
        dialog.findViewById(R.id.rl_click2).setOnClickListener(new SecondFieldSaveListener(this, dialog));
        dialog.findViewById(R.id.rl_click3).setOnClickListener(new ThirdFieldSaveListener(this, dialog));
    }

    final void showRescheduleDialog() {
        Dialog dialog = new Dialog(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dy_dialog_reschedule, null, false);
        // The no-title feature has to be requested before content is set on the window, or Android
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setContentView(view);
        DisplayMetrics metrics = new DisplayMetrics();
        Window window = dialog.getWindow();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        float percentX = ImageUtils.getFloatResource(this, R.dimen.resch_width);
        float percentY = ImageUtils.getFloatResource(this, R.dimen.resch_height);

        // Width and height are fractions of the display read from float dimension resources. For
        // example, if resch_width is 0.9 on a 1080-pixel-wide screen, the width is 972 pixels,
        // with the cast truncating any fraction.
        int dialogWindowWidth = (int) (metrics.widthPixels * percentX);
        int dialogWindowHeight = (int) (metrics.heightPixels * percentY);
        window.setLayout(dialogWindowWidth, dialogWindowHeight);
        // Setup runs after sizing and before show, so the dates and listeners are in place when
        // the dialog appears.
        setupRescheduleDialog(dialog);
        dialog.show();
    }

    private void loadCustomers(Bundle params) {
        customerViewModel.requestCustomerInfo(params);
    }

    void openMap(LatLng latLng) {
        Intent intent = new Intent(this, MapRouteActivity.class);
        intent.putExtra("lat", latLng.latitude);
        // The longitude is stored under the key "lang", so the map screen has to read that exact
        // key.
        intent.putExtra("lang", latLng.longitude);
        startActivity(intent);
    }

    /**
     * Takes the first detail, sets which actions are visible, and fills the header fields. The
     * customer code goes into the email view.
     */
    void showCustomerDetails(ArrayList<CustomerDetailListResponse.CustomerDetail> details) {

        try {
            // Only the first entry is used. An empty or null list throws here, and the catch
            // leaves the screen as it was.
            this.selectedDetail = details.get(0);

            // Only the assigned user may reschedule or update the customer.
            if (!(this.currentUser != null ? this.currentUser.getEnterpriseId() : userId).equalsIgnoreCase(selectedDetail.getAssignToId())) {
                // The comparison ignores case. A null assignee id never matches, so the floating
                // button and action rows are hidden.
                fabButton.setVisibility(View.GONE);
                try {
                    findViewById(R.id.rl_reschedule).setVisibility(View.GONE);
                    findViewById(R.id.rl_update_customer).setVisibility(View.GONE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else {
                // Visibility is set in both branches, so a later result with a different assignee
                // can show or hide the actions again.
                fabButton.setVisibility(View.VISIBLE);
                try {
                    findViewById(R.id.rl_reschedule).setVisibility(View.VISIBLE);
                    findViewById(R.id.rl_update_customer).setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            ((TextView) findViewById(R.id.tv_customer_name)).setText(selectedDetail.getCustomerName());
            ((TextView) findViewById(R.id.tv_customer_email)).setText(selectedDetail.getCustomerCode());
            ((TextView) findViewById(R.id.tv_customer_address)).setText(selectedDetail.getAddress());
            ((TextView) findViewById(R.id.tv_customer_background)).setText(selectedDetail.getCustBackground());
            ((TextView) findViewById(R.id.tv_contact_person)).setText(selectedDetail.getContactPerson());
            ((TextView) findViewById(R.id.tv_cp_number)).setText(selectedDetail.getCpNumber());
            ((TextView) findViewById(R.id.tv_assign_to)).setText(selectedDetail.getCpAssignTo());

        } catch (Exception ex) {

            // A failure partway through is logged, and any fields not yet set keep their earlier
            // values.
            Crashlytics.logException(ex);
            ex.printStackTrace();
        }
    }

}
