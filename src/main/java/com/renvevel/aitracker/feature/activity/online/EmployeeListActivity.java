/*
 * Shows a team list with summary counts inside the drawer frame. readExtras takes the employee
 * list from the "emplist" extra. initData creates EmployeeVM, attaches an EmployeeAdapter that
 * calls back into this activity, and passes the list to the view model. bindObservers then routes
 * the view model's summary, employee and response LiveData to three observers. Each resume
 * requests a fresh summary, and picking an employee opens a schedule dialog for that user id.
 */
package com.renvevel.aitracker.feature.activity.online;

import aitracker.renvevel.com.aitracker.R;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renvevel.aitracker.adapters.lists.EmployeeAdapter;
import com.renvevel.aitracker.callback.Tag;
import com.renvevel.aitracker.api.model.SummaryResponse;
import com.renvevel.aitracker.api.model.UserStatusListResponse;
import com.renvevel.aitracker.schedule.UserScheduleDialog;
import com.renvevel.aitracker.feature.activity.BaseDrawerActivity;
import com.renvevel.aitracker.fv_pkg.viewmodel.online.EmployeeVM;

import java.util.ArrayList;

import com.crashlytics.android.Crashlytics;

public class EmployeeListActivity extends BaseDrawerActivity implements EmployeeAdapter.ItemCallback, Tag {

    private RecyclerView employeesView;

    private TextView newCustomerText;
    private TextView serviceText;
    private TextView newRequestText;
    private TextView totalVisitText;

    private EmployeeVM viewModel;

    ProgressBar progressBar;

    EmployeeAdapter adapter;

    /**
     * Null when the intent has no "emplist" extra; that null is still passed to setEmployeeList.
     */
    private ArrayList<UserStatusListResponse.UserStatusItem> employees;

    @Override
    public void onSelected(String userId) {
        // The dialog is shown through the support fragment manager under the tag "schedule".
        UserScheduleDialog dialog = UserScheduleDialog.newInstance(userId);
        dialog.show(getSupportFragmentManager(), "schedule");
    }

    @Override
    public void onSearch(String query) {

    }

    @Override
    public void bindListeners() {

    }

    void bindStats(SummaryResponse.SummaryItem summary) {

        // A null summary or any failing step is logged and leaves the remaining texts unchanged,
        // since the first exception ends the block.
        try {

            totalVisitText.setText(summary.getVisits());
            newCustomerText.setText(summary.getNewCustomers());
            newRequestText.setText(summary.getOrders());
            serviceText.setText(summary.getServiceRequests());
        } catch (Exception e){Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void bindObservers() {

        // All three observers use this activity as lifecycle owner, so they stop receiving updates
        // once it is destroyed.
        viewModel.getSummaryData().observe(this, new EmployeeStatsObserver(this));

        viewModel.getEmployeeData().observe(this, new EmployeeAdapterObserver(this));

        viewModel.getResponseData().observe(this, new EmployeeErrorObserver(this));

    }


    @Override
    public void initData() {
        super.initData();

        viewModel = ViewModelProviders.of(this).get(EmployeeVM.class);

        employeesView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        adapter = new EmployeeAdapter(this);

        employeesView.setAdapter(adapter);

        viewModel.setEmployeeList(employees);

    }

    @Override
    public void readExtras() {

        employees = (ArrayList<UserStatusListResponse.UserStatusItem>)getIntent().getSerializableExtra("emplist");

    }

    @Override
    public void findViews() {

        employeesView = findViewById(R.id.rcv_employee_list);
        progressBar = findViewById(R.id.progress);
        newCustomerText = findViewById(R.id.tv_new_cust_text);
        serviceText = findViewById(R.id.tv_srv_text);
        newRequestText = findViewById(R.id.tv_new_req_text);
        totalVisitText = findViewById(R.id.tv_total_visit);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dy_activity_employee_list);
        initActivity(this, true, false, false, false, false);

    }



    @Override
    protected void onResume() {

        super.onResume();

        try {
            // The summary is requested on every resume, not only the first; if the call throws,
            // the error is logged and a short toast is shown.
            viewModel.requestEmployeeSummary();
        } catch (Exception e) {Crashlytics.logException(e);
            Toast.makeText(this, "Unable to get stats", Toast.LENGTH_SHORT).show();
        }

    }


}
