/*
 * Lets the user build up a list of expenses by date, purpose and amount with a running total, then
 * sends each entry to the server as its own asynchronous request. onCreate inflates the layout and
 * creates the preferences used by the one-time tutorial, then bindViews wires the list, adapter
 * and click listeners. addExpense appends the form contents to the list the adapter shares.
 * sendExpense builds each request from the first saved profile in AppState plus the current
 * location, reformatting the date from day-month-year to year-month-day.
 */
package com.renvevel.aitracker.feature.activity.online;

import aitracker.renvevel.com.aitracker.R;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvevel.aitracker.adapters.lists.ExpenseAdapter;
import com.renvevel.aitracker.database.AppPreferences;
import com.renvevel.aitracker.image.ApiClient;
import com.renvevel.aitracker.image.ApiService;
import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.model.ExpenseEntry;
import com.renvevel.aitracker.model.UserProfile;
import com.renvevel.aitracker.api.model.PlanRequest;
import com.renvevel.aitracker.feature.activity.BaseDrawerActivity;
import com.crashlytics.android.Crashlytics;
import com.github.florent37.tutoshowcase.TutoShowcase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Screen that collects expense entries in a local list and submits them, one request per entry,
 * when onSave() runs.
 */
public class ExpenseActivity extends BaseDrawerActivity {

    TextView dateText;
    private TextView addExpenseButton;
    private EditText amountEdit;
    private EditText purposeEdit;
    private RecyclerView receiptsList;
    /**
     * The same list object the adapter was created with; this class only ever appends to it.
     */
    private ArrayList<ExpenseEntry> expenses;
    private ExpenseAdapter receiptAdapter;
    private int year;
    private int month;
    private ImageView dateIcon;
    private ImageView amountIcon;
    private int day;
    /**
     * Running sum of the amounts added through addExpense; only addExpense changes it, and it is
     * shown in totalAmountText.
     */
    private long totalAmount = 0;
    private TextView totalAmountText;
    private AppPreferences prefs;
    public String action = "";

    /**
     * Builds one entry from the form, appends it, then clears the form. The count is read before
     * the add, so entries are numbered 1, 2, 3 in the order they are added. An empty amount field
     * stores "0" and leaves the total alone; adding 250 and then 100 moves the total from 0 to 250
     * to 350.
     */
    final void addExpense() {
        ExpenseEntry entry = new ExpenseEntry();
        String amount = "0";
        entry.setDate(dateText.getText().toString());
        entry.setPurpose(purposeEdit.getText().toString());
        entry.setCount(expenses.size()+1);
        expenses.add(entry);
        // isFormValid lets through only amounts that parse as a long.
        if (!amountEdit.getText().toString().equalsIgnoreCase("")) {
            totalAmount = totalAmount + Long.parseLong(amountEdit.getText().toString());
            amount = amountEdit.getText().toString();
        }
        entry.setAmount(amount);
        totalAmountText.setText(String.valueOf(totalAmount));
        // Hands the same list back to the adapter so the new row is shown.
        receiptAdapter.setItems(expenses);
        dateText.setText("");
        purposeEdit.setText("");
        amountEdit.setText("");
    }

    @Override
    public void bindListeners() {
    }

    /**
     * Creates the expense list before the adapter so the adapter and addExpense share one list;
     * must run after setContentView, since every view comes from findViewById.
     */
    private void bindViews() {
        expenses = new ArrayList<>();
        dateIcon = (ImageView) findViewById(R.id.tv_date_icon);
        amountIcon = (ImageView) findViewById(R.id.tv_amount_icon);
        addExpenseButton = (TextView) findViewById(R.id.tv_add_expense);
        dateText = (TextView) findViewById(R.id.tv_date);
        totalAmountText = (TextView) findViewById(R.id.tv_total_amount);
        amountEdit = (EditText) findViewById(R.id.tv_amount);
        purposeEdit = (EditText) findViewById(R.id.tv_purpose);
        receiptsList = (RecyclerView) findViewById(R.id.rcv_receipts);

        // use a linear layout manager
        receiptsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // specify an adapter
        receiptAdapter = new ExpenseAdapter(this, expenses);
        receiptsList.setAdapter(receiptAdapter);
        setupPlaceholder();
        setListeners();
    }

    /**
     * All three fields must be non-empty, and the amount a whole number that parseLong takes.
     */
    final boolean isFormValid() {
        // The pattern allows 1 to 18 digits and no sign, so the largest accepted amount, eighteen
        // nines, stays below the nineteen-digit Long.MAX_VALUE; any nineteen-digit entry is
        // rejected.
        return !dateText.getText().toString().equalsIgnoreCase("") &&
                amountEdit.getText().toString().matches("\\d{1,18}") &&
                !purposeEdit.getText().toString().equalsIgnoreCase("");
    }

    private void setupPlaceholder() {

    }

    @Override
    public void onSave() {
        // Entries are enqueued in list order, but because each request is asynchronous, their
        // ExpenseCallback responses can arrive in any order.
        if (expenses.size() > 0)
            for (int i = 0; i < expenses.size(); i++) {
                sendExpense(expenses.get(i));
            }
        else
            Toast.makeText(ExpenseActivity.this, "No expense in list", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void bindObservers() {
    }


    @Override
    public void readExtras() {
    }

    @Override
    public void findViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dy_activity_expense);
        // prefs must exist before showTutorial, which reads and writes the "scr_exp" flag through
        // it.
        prefs = new AppPreferences(this);
        initActivity(this, false, false, true, false, false);
        try {
            action = getIntent().getAction();
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
        showTutorial();
        bindViews();
    }

    private void showTutorial(){
        try {
            // The flag is saved before the showcase is built, so the tutorial appears at most once
            // even if showing it throws.
            if (!prefs.getBoolean("scr_exp")) {
                prefs.putBoolean("scr_exp", true);
                TutoShowcase tut = TutoShowcase.from(this);
                tut.setContentView(R.layout.dy_tut_expense);
                TutoShowcase.ShapeViewActionsEditor step1 = tut.on(R.id.cv_add_receipt).on(R.id.search_button).addCircle();
                step1.withBorder();
                step1.show();
            }
        }catch (Exception e){
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    private void setListeners() {
        addExpenseButton.setOnClickListener(new AddExpenseClickListener(this));
        dateIcon.setOnClickListener(new ExpenseActionListener(this));

    }

    /**
     * Presets the picker to today, refreshing year, month and day on each call; month uses
     * Calendar's zero-based numbering, which DatePickerDialog also expects. ExpenseDateListener
     * receives the chosen date.
     */
    final void showDatePicker() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new ExpenseDateListener(this), year, month, day);
        datePickerDialog.show();
    }

    /**
     * Fills the request from the first profile's company and enterprise ids, the reformatted date,
     * the purpose, the amount as quantity and the current coordinates from statusManager. Nothing
     * is sent when AppState holds no profiles or ApiClient returns no service.
     */
    private void sendExpense(ExpenseEntry expenseEntry) {
        ArrayList<UserProfile> items = AppState.getInstance().getItems();
        if (items != null && items.size() > 0) {
            PlanRequest request = new PlanRequest();
            request.setReqId(String.valueOf(201806027));
            request.setCoId(String.valueOf(items.get(0).getCompanyId()));
            request.setUserId(String.valueOf(items.get(0).getEnterpriseId()));
            request.setToDate(formatDate(expenseEntry.getDate()));
            request.setPurpose(expenseEntry.getPurpose());
            request.setQty(expenseEntry.getAmount());
            request.setLatId(String.valueOf(statusManager.getLatitude()));
            request.setLangId(String.valueOf(statusManager.getLongitude()));
            ApiService service = ApiClient.getService();
            if (service != null)
                service.submitExpense(request).enqueue(new ExpenseCallback(this));
        }
    }

    /**
     * Parses the picker text as dd-MM-yyyy and writes it back as yyyy-MM-dd, so only the order of
     * the fields changes.
     */
    private String formatDate(String date) {
        SimpleDateFormat originalFormat = new SimpleDateFormat("dd-MM-yyyy");
        java.util.Date serverDate = null;
        try {
            serverDate = originalFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd");
        return serverFormat.format(serverDate);
    }

}
