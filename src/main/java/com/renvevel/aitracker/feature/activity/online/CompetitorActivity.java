/*
 * Collects stock quantities for one selected own product and a list of competitors, and submits
 * them through CustomerVM for a customer. readExtras takes the product and customer id from intent
 * extras, or a picker result with request code 100 supplies the product. initData creates the view
 * model, requests the competitor list and attaches an empty CompetitorAdapter, and bindObservers
 * routes three LiveData streams to observers. onSave refuses to submit until a product is set,
 * then sends one record per filled quantity. A one-time tutorial keyed by "scr_comp" is shown on
 * first launch.
 */
package com.renvevel.aitracker.feature.activity.online;

import aitracker.renvevel.com.aitracker.R;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvevel.aitracker.adapters.lists.CompetitorAdapter;
import com.renvevel.aitracker.image.ImageUtils;
import com.renvevel.aitracker.model.ColumnOneRecord;
import com.renvevel.aitracker.model.ReportRow;
import com.renvevel.aitracker.api.model.ChallengeListResponse;
import com.renvevel.aitracker.api.model.ScheduleListResponse;
import com.renvevel.aitracker.feature.activity.BaseDrawerActivity;
import com.renvevel.aitracker.fv_pkg.viewmodel.online.CustomerVM;

import java.util.ArrayList;

import com.crashlytics.android.Crashlytics;
import com.github.florent37.tutoshowcase.TutoShowcase;

public class CompetitorActivity extends BaseDrawerActivity {


    CompetitorAdapter adapter;

    private EditText quantityInput;
    private RelativeLayout productContainer;
    private TextView productName;
    private ImageView productImage;

    private ReportRow product;

    private CustomerVM viewModel;

    private RecyclerView competitorsView;



    private String action;

    /**
     * Competitor rows whose quantities are read at submit time; only entries with a non-empty
     * quantity are sent.
     */
    ArrayList<ChallengeListResponse.ChallengeItem> competitors;

    /**
     * Empty until readExtras finds a customer or schedule extra; when both are present the
     * schedule's customer id wins because it is read last.
     */
    private String customerId = "";

    ProgressBar progressBar;

    private boolean firstResume = true;

    private void showTutorial() {

        try {

            // The flag is set before the showcase is built, so the tutorial appears at most once
            // until ResetClickListener clears "scr_comp" again.
            if (prefs.getBoolean("scr_comp"))
                return;
            else {

                prefs.putBoolean("scr_comp", true);

                TutoShowcase tutorial = TutoShowcase.from(this);
                tutorial.setContentView(R.layout.dy_tut_competitor);

                TutoShowcase.ShapeViewActionsEditor step = tutorial.on(R.id.rl_prd).on(R.id.search_button).addCircle();

                step.withBorder();

                step.show();
            }
        } catch (Exception e){Crashlytics.logException(e);
            e.printStackTrace();
        }

    }

    private void handleProductResult(Intent data) {
        if(data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null && bundle.containsKey("product")) {

                product = (ReportRow) data.getSerializableExtra("product");

                if(product != null) {
                    // Column3 fills the product name and column6 is handed to
                    // ImageUtils.loadImageFromUrl for the product image.
                    productName.setText(product.getColumn3());
                    ImageUtils.loadImageFromUrl(this, productImage, product.getColumn6(), null, -1, -1);
                }
            }
        }
    }

    /**
     * Both counters are reset at the start of each submission; submittedCount ends as the number
     * of records passed to the view model.
     */
    int submittedCount = 0;
    int pendingCount = 0;

    private void submitCompetitorData() {

        submittedCount = 0;
        pendingCount = 0;

        try {
            String qty = quantityInput.getText().toString();

            // A blank or zero quantity skips the own-product record; non-numeric text makes
            // parseInt throw, which is logged and also skips it, while competitor quantities below
            // are still submitted.
            if (qty == null || qty.trim().isEmpty() || Integer.parseInt(qty) == 0) {
            } else {
                // The own product is sent with challenger id "-1" and its column2 value; for
                // example quantity "3" plus one competitor with "5" and one with "" gives two
                // submissions and submittedCount 2.
                viewModel.submitCustomerRecord("-1", product.getColumn2(), qty, customerId);
                submittedCount++;
            }

        }catch (Exception e){
            Crashlytics.logException(e);
            e.printStackTrace();
        }

        if(competitors != null)
            for(int i=0;i<competitors.size();i++) {

                ChallengeListResponse.ChallengeItem competitor = competitors.get(i);

                // Competitor quantities are passed as raw strings with no zero check, unlike the
                // own quantity; a failing submit is logged and the loop moves on to the next
                // competitor.
                if(competitor.getQty() != null && !competitor.getQty().isEmpty())
                try {
                    viewModel.submitCustomerRecord(competitor.getChallengerId(), product.getColumn2(), competitor.getQty(), customerId);
                    submittedCount++;
                } catch (Exception e) {Crashlytics.logException(e);
                }
            }

    }

    @Override
    public void bindListeners() {

        productContainer.setOnClickListener(new CompetitorClickListener(this));

    }

    @Override
    public void onSave() {
        // product supplies the column2 value for every record, so submitting without it is blocked
        // with a toast.
        if (product != null) {
            submitCompetitorData();
        } else {
            Toast.makeText(this, "Please select own product first..", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void bindObservers() {

        progressBar.setVisibility(View.GONE);

        // Observers are bound with this activity as lifecycle owner, so LiveData delivers only
        // while it is started and drops them when it is destroyed.
        viewModel.getDetailData().observe(this, new CompetitorDataObserver(this));

        viewModel.getResponseData().observe(this, new CompetitorFinishObserver(this));

        viewModel.getCustomerInfoData().observe(this, new CompetitorErrorObserver(this));

    }

    @Override
    public void initData() {
        super.initData();

        viewModel = ViewModelProviders.of(this).get(CustomerVM.class);

        viewModel.requestCompetitorList();

        competitorsView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        adapter = new CompetitorAdapter();

        competitorsView.setAdapter(adapter);


    }

    @Override
    public void readExtras() {

        Intent intent = getIntent();
        if(intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("product"))
                    product = (ReportRow) intent.getSerializableExtra("product");
                if(bundle.containsKey("customer")) {
                    ColumnOneRecord customer = (ColumnOneRecord)intent.getSerializableExtra("customer");
                    if(customer != null)
                        customerId = customer.getColumn1();
                }
                if(bundle.containsKey("schedule")) {
                    ScheduleListResponse.ScheduleItem schedule = (ScheduleListResponse.ScheduleItem)intent.getSerializableExtra("schedule");
                    if(schedule != null)
                        customerId = schedule.getCustId();
                }
                try {
                    action = getIntent().getAction();
                } catch (Exception e) {Crashlytics.logException(e);
                    e.printStackTrace();
                }

            }
        }

    }

    @Override
    public void findViews() {

        productContainer = findViewById(R.id.rl_prd);
        productName = findViewById(R.id.tv_prd_name);
        productImage = findViewById(R.id.iv_prd_img);
        quantityInput = findViewById(R.id.tv_quantity);

        progressBar = findViewById(R.id.progress);

        competitorsView = findViewById(R.id.rcv_competitors);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request code 100 is handled, and its extras must carry a
        // "product" ReportRow.
        if(resultCode == RESULT_OK && requestCode == 100) {
            try {
                handleProductResult(data);
            }
            catch (Exception e){Crashlytics.logException(e);}
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.dy_activity_competitor);
        initActivity(this, false, false, true, false, false);

        showTutorial();

    }

    @Override
    protected void onResume() {

        super.onResume();

        try {

            // The first competitor request is made in initData, so a new request is sent here only
            // when firstResume is false.
            if(!firstResume)
                viewModel.requestCompetitorList();

        }catch (Exception e){Crashlytics.logException(e);
            e.printStackTrace();
        }


    }

}
