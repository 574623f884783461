/*
 * Leave request screen. Four leave-type tiles get click listeners, a calendar lets the user pick a
 * date range from today to one year ahead, and onSave checks those choices before opening a dialog
 * for the reason. The dialog's apply button is handled by ApplyLeaveClickListener, and results
 * from LeaveVM reach LeaveResultObserver. initData creates the view model that bindObservers needs
 * and shows a one-time tutorial guarded by the "scr_leave" preference.
 */
package com.renvevel.aitracker.feature.activity.online;

import aitracker.renvevel.com.aitracker.R;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvevel.aitracker.image.TutorialHelper;
import com.renvevel.aitracker.feature.activity.BaseDrawerActivity;
import com.renvevel.aitracker.fv_pkg.viewmodel.online.LeaveVM;
import com.crashlytics.android.Crashlytics;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class LeaveActivity extends BaseDrawerActivity {

    Dialog reasonDialog;
    TextView remainingDaysText;
    EditText purposeEdit;
    /**
     * Upper limit on selected days, kept as text and parsed with Integer.parseInt in onSave.
     */
    String maxDays;
    ArrayList<Date> selectedDates;
    /**
     * 0 means no type has been chosen yet, and onSave() refuses to continue while it is 0.
     */
    int leaveType = 0;
    LeaveVM leaveVM;
    public String action = "";
    RelativeLayout remainingLayout;
    private TextView outOfText;
    private Map<String, View> tutorialViews;
    private CalendarPickerView calendarView;

    /**
     * Builds a fresh dialog on each call and rebinds purposeEdit to that dialog's purpose field.
     * The window is sized from the screen, so a 1080 by 1920 pixel display gives a 972 by 768
     * dialog.
     */
    private void showReasonDialog() {
        reasonDialog = new Dialog(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dy_dialog_leavereason, null, false);
        reasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reasonDialog.getWindow().setContentView(view);

        Window window = reasonDialog.getWindow();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        double height = metrics.heightPixels;
        double width = metrics.widthPixels;
        window.setLayout((int) (width * 0.9), (int) (height * 0.4));
        purposeEdit = (EditText) reasonDialog.findViewById(R.id.edtPurpose);
        reasonDialog.findViewById(R.id.btn_apply).setOnClickListener(new ApplyLeaveClickListener(this));
        reasonDialog.show();
    }


    private void setupTutorialViews() {
        // LinkedHashMap keeps the three hints in the order they are put, each keyed by its text
        // and pointing at the view it highlights.
        tutorialViews = new LinkedHashMap<>();
        tutorialViews.put("select type of leave you want to apply", findViewById(R.id.ll_details));
        tutorialViews.put("select range of dates by tapping on any two dates " +
                "from the calender", findViewById(R.id.animation_view));
        tutorialViews.put("tap to enter purpose of leave and click on apply to " +
                "request for a leave", findViewById(R.id.search_button));
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.ll_ml).setOnClickListener(new MlLeaveClickListener(this));
        findViewById(R.id.ll_sl).setOnClickListener(new SlLeaveClickListener(this));
        findViewById(R.id.ll_pl).setOnClickListener(new PlLeaveClickListener(this));
        findViewById(R.id.ll_lwp).setOnClickListener(new LwpLeaveClickListener(this));
    }

    @Override
    public void onSave() {
        // The checks run in a fixed order: leave type first, then the day limit, then an empty
        // selection. With maxDays "3", picking five days shows "select days upto 3days", while one
        // to three days opens the reason dialog.
        selectedDates = (ArrayList<Date>) calendarView.getSelectedDates();
        String msg;
        int duration = Toast.LENGTH_LONG;
        if (leaveType == 0) {
            msg = "Please select Leave Type(ML,PL,SL,LWP)";
            duration = Toast.LENGTH_SHORT;
        } else if (selectedDates.size() > Integer.parseInt(maxDays)) {
            msg = "select days upto " + maxDays + "days";
        } else if (selectedDates.size() != 0) {
            showReasonDialog();
            // Returning here skips the toast below when the dialog opens.
            return;
        } else {
            msg = "select holidays";
        }
        Toast.makeText(this, msg, duration).show();
    }

    @Override
    public void bindObservers() {
        leaveVM.getLeaveResultData().observe(this, new LeaveResultObserver(this));
    }

    @Override
    public void initData() {
        super.initData();
        // Created here, before bindObservers subscribes to its result data.
        leaveVM = ViewModelProviders.of(this).get(LeaveVM.class);
        try {
            if (!(prefs.getBoolean("scr_leave"))) {
                // The flag is saved before the tutorial is built, so it is offered at most once
                // even if showing it fails.
                prefs.putBoolean("scr_leave", true);
                setupTutorialViews();
                new TutorialHelper(this, tutorialViews, true).show();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void readExtras() {
        try {
            action = getIntent().getAction();
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }

    }

    @Override
    public void findViews() {
        remainingLayout = (RelativeLayout) findViewById(R.id.ll_remaining);
        remainingDaysText = (TextView) findViewById(R.id.tv_remaining_days);
        outOfText = (TextView) findViewById(R.id.tv_out_of);
        Calendar currCalendar = Calendar.getInstance();
        // End of the selectable window: one year after today.
        currCalendar.add(Calendar.YEAR, 1);
        calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);
        Date today = new Date();
        calendarView.init(today, currCalendar.getTime())
                .inMode(CalendarPickerView.SelectionMode.RANGE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dy_activity_leave);
        initActivity(this, false, false, true, false, false);
        showFooterMenu(5, true, false, false, false, false, true, true, true, true, false, false);

    }
}
