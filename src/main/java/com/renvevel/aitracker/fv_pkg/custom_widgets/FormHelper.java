/*
 * Builds a data-entry form at runtime from a list of FormField descriptors, reads the filled form
 * back into a local row, and later pushes unsynced rows to the server. populateFormView adds one
 * row per field through addFormItem. addFormItem picks a layout by input type, fills choice lists
 * from local tables through loadOptions, and tags views with their FormField. saveFormResponses
 * walks the same children by those tags, validates them, and inserts the row plus a sync-control
 * row with sync_status 0, then starts attachment uploads. syncPendingTransactions reads control
 * rows still at 0 and posts each through submitScreenData. updateTransactionStatus and
 * updateTxnTableStatus write server results back into the control table and the screen table.
 */
package com.renvevel.aitracker.fv_pkg.custom_widgets;

import aitracker.renvevel.com.aitracker.R;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvevel.aitracker.database.DatabaseHelper;
import com.renvevel.aitracker.feature.activity.BaseDrawerActivity;
import com.renvevel.aitracker.image.ApiClient;
import com.renvevel.aitracker.image.ApiService;
import com.renvevel.aitracker.image.DateUtils;
import com.renvevel.aitracker.image.LocationTracker;
import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.model.Attachment;
import com.renvevel.aitracker.model.ColumnOneRecord;
import com.renvevel.aitracker.model.FormField;
import com.renvevel.aitracker.model.OptionItem;
import com.renvevel.aitracker.model.ReportRow;
import com.renvevel.aitracker.model.UserProfile;
import com.renvevel.aitracker.api.model.ScheduleListResponse;
import com.renvevel.aitracker.api.model.TransactionRequest;
import com.renvevel.aitracker.api.model.TransactionResponse;
import com.crashlytics.android.Crashlytics;
import net.gotev.uploadservice.MultipartUploadRequest;

import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.UUID;

public class FormHelper {

    // The "no data" alert is shown at most once.
    static boolean dialogShown = false;

    /**
     * Fields are added in list order. That order matters: a type 11 field finds its parent spinner
     * by tag among children already added, so a parent must come before its dependents. rootView
     * must be a LinearLayout or the cast fails, and the same view is returned.
     */
    public static View populateFormView(Context context, View rootView, int formLayoutId,
                                        ArrayList<FormField> fields, ReportRow product) {

        int numberOfFields = fields.size();
        for (int i = 0; i < numberOfFields; i++) {
            addFormItem(context, (LinearLayout) rootView, fields.get(i), product);
        }
        return rootView;
    }

    /**
     * Inflates a layout holding two spinners. The first spinner is filled from a fixed table, and
     * StateSpinnerListener is handed the second spinner. The second spinner gets no adapter here,
     * only a logging selection listener.
     */
    private static RelativeLayout createDependentDropDown(Context context, FormField field) {
        RelativeLayout depLayout = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.dy_view_dep_dp, null);
        Spinner spinnerFirst = (Spinner) depLayout.findViewById(R.id.drop_down_first);
        TextView firstToolTip = (TextView) depLayout.findViewById(R.id.drop_down_first_tool_tip);
        Spinner spinnerSecond = (Spinner) depLayout.findViewById(R.id.drop_down_second);
        TextView secondToolTip = (TextView) depLayout.findViewById(R.id.drop_down_second_tool_tip);

        // The table is fixed rather than taken from field. Its three selected columns match the
        // three-column loadOptions overload, which maps them by position into OptionItem's
        // constructor.
        String stateSql = "select scid, state, state from tbl_" + "20170313";
        ArrayList<OptionItem> stateLists = loadOptions(context, stateSql, 3);

        ArrayAdapter<OptionItem> adapter = new ArrayAdapter<OptionItem>(
                context, android.R.layout.simple_spinner_dropdown_item, stateLists);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFirst.setAdapter(adapter);
        spinnerFirst.setOnItemSelectedListener(new StateSpinnerListener(context, spinnerSecond));
        spinnerSecond.setOnItemSelectedListener(new LogSelectionListener());
        return depLayout;
    }

    /**
     * Builds each option with scid as the first OptionItem argument and "city, state" as the
     * second, the same argument order the key/value overload uses. For example, city A and state B
     * give the label "A, B". A null result yields an empty list.
     */
    private static ArrayList<OptionItem> loadCityOptions(Context context, String tableId) {
        String citySql = "select city||', '||state, scid from tbl_" + tableId;
        String[][] cityRows = DatabaseHelper.getInstance().queryArray(citySql, 2);

        ArrayList<OptionItem> optionItems = new ArrayList<OptionItem>();
        if (cityRows != null) {
            for (int i = 0; i < cityRows.length; i++) {
                optionItems.add(new OptionItem(cityRows[i][1], cityRows[i][0]));
            }
        }
        return optionItems;
    }


    /**
     * Nothing here changes sync_status, so a control row is picked again on every call until its
     * status is updated elsewhere, for example by updateTransactionStatus. One failing row is
     * logged and the loop moves on to the next.
     */
    public static void syncPendingTransactions(Context context) {
        DatabaseHelper db = DatabaseHelper.getInstance();
        try {
            String query = "SELECT scrnid, txnid" + " FROM "
                    + DatabaseHelper.syncControlTable
                    + " WHERE sync_status == 0";
            // Each result row holds [0] the screen table name and [1] the txnid, in the order of
            // the select.
            String[][] controlTableInfo = db.queryArray(query, 2);
            if (controlTableInfo != null) {
                int length = controlTableInfo.length;
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        try {
                            submitScreenData(context, controlTableInfo[i][0], controlTableInfo[i][1]);
                        } catch (Exception e) {
                            Crashlytics.logException(e);
                            e.printStackTrace();
                        }
                    }
                }
            }
            db.isSupported();
        } catch (Throwable t) {
            Crashlytics.logException(t);
        }
    }

    /**
     * Adds exactly one view to parentGroup for each known input type. Types 1 and 2 differ only in
     * the inflated layout. A non-numeric input type makes parseInt throw NumberFormatException,
     * which propagates out of populateFormView.
     */
    private static void addFormItem(Context context, LinearLayout parentGroup, FormField field, ReportRow product) {
        RelativeLayout fieldLayout;
        boolean showNoDataAlert = false;
        // A tooltip of "product" forces data type 99, which addTextInput turns into a
        // click-to-pick field prefilled from product.
        if (field.getTooltip().equalsIgnoreCase("product")) {
            field.setDataType(String.valueOf(99));
        }
        // Unknown input types add no row.
        switch (Integer.parseInt(field.getInputType())) {
            case 1:
                fieldLayout = (RelativeLayout) LayoutInflater.from(context)
                        .inflate(R.layout.dy_view_text_input_layout, null);
                addTextInput(context, parentGroup, field, product, fieldLayout);
                return;
            case 2:
                fieldLayout = (RelativeLayout) LayoutInflater.from(context)
                        .inflate(R.layout.dy_view_text_input_area_layout, null);
                addTextInput(context, parentGroup, field, product, fieldLayout);
                return;
            case 3:
                RelativeLayout radioGrpLayout = (RelativeLayout) LayoutInflater.from(context)
                        .inflate(R.layout.dy_radio_grp_layout, null);
                // The RadioGroup carries the FormField tag, so saveFormResponses can read it as
                // the layout's first child.
                RadioGroup radioGroup = (RadioGroup) radioGrpLayout.findViewById(R.id.radio_btn_group);
                TextView radioLblName = (TextView) radioGrpLayout.findViewById(R.id.radio_lbl);
                radioLblName.setText(field.getFieldName());
                radioGroup.setTag(field);
                // Radio choices come from tbl_ plus the field's request id, with no parent filter.
                ArrayList<OptionItem> singleChoiceItems = loadOptions(context, field.getDopRequestId(), "");
                if (singleChoiceItems != null && singleChoiceItems.size() > 0) {
                    for (int i = 0; i < singleChoiceItems.size(); i++) {
                        OptionItem choice = singleChoiceItems.get(i);
                        RadioButton btn = new RadioButton(context);
                        btn.setText(choice.getLabel());
                        // Each option id must parse as an int or this throws. The button id comes
                        // from the option, but saveFormResponses later stores the checked button's
                        // text, not its id.
                        btn.setId(Integer.parseInt(choice.getId()));
                        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        radioGroup.addView(btn, layoutParams);
                    }
                } else {
                    showNoDataAlert = true;
                }
                parentGroup.addView(radioGrpLayout);
                if (!dialogShown && showNoDataAlert) {
                    // The alert uses the first comma-separated part of the field's error message.
                    // The autocomplete case below uses the second part.
                    showAlertDialog(context, field.getTooltip(), field.getErrorMessage().split(",")[0]);
                    dialogShown = true;
                }
                return;
            case 11:
                RelativeLayout spinnerLayout = (RelativeLayout) LayoutInflater.from(context)
                        .inflate(R.layout.dy_view_spinner_layout, null);
                // The layout is tagged with the field number so that dependent fields can find it
                // through findViewWithTag(getParent()). The spinner itself carries the FormField,
                // which saveFormResponses reads from the layout's first child.
                spinnerLayout.setTag(field.getFieldNo());
                Spinner spinner = (Spinner) spinnerLayout.findViewById(R.id.dealer_drop_down);
                TextView disText = (TextView) spinnerLayout.findViewById(R.id.tv_dealer_drop_down);
                disText.setText(field.getTooltip());
                spinner.setTag(field);
                ArrayList<OptionItem> spinnerItems = null;
                // A parent counts as absent when it is null, empty, or the literal text "null".
                if (field.getParent() != null && !field.getParent().isEmpty() && !field.getParent().equalsIgnoreCase("null")) {
                    try {
                        // Dependent options are filtered by whatever the parent spinner shows at
                        // build time, usually its first item. If the parent is not found,
                        // spinnerItems stays null. If the parent has no selection, the resulting
                        // exception is printed and spinnerItems also stays null. In both cases the
                        // no-data alert is raised.
                        View parentView = parentGroup.findViewWithTag(field.getParent());
                        if (parentView != null) {
                            Spinner parentSpinner = (Spinner) parentView.findViewById(R.id.dealer_drop_down);
                            OptionItem selectedItem = (OptionItem) parentSpinner.getSelectedItem();
                            spinnerItems = loadOptions(context, field.getDopRequestId(), selectedItem.getId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    spinnerItems = loadOptions(context, field.getDopRequestId(), "");
                }
                if (spinnerItems != null && spinnerItems.size() > 0) {
                    ArrayAdapter<OptionItem> adapter = new ArrayAdapter<OptionItem>(context,
                            R.layout.simple_selected_dropdown_item, spinnerItems);
                    adapter.setDropDownViewResource(R.layout.simple_dropdown_item);
                    spinner.setAdapter(adapter);
                    // The listener gets the field and parentGroup, so it can reach other rows of
                    // the form after a change.
                    spinner.setOnItemSelectedListener(new DealerSpinnerListener(field, parentGroup, context));
                } else {
                    showNoDataAlert = true;
                }
                parentGroup.addView(spinnerLayout);
                if (!dialogShown && showNoDataAlert) {
                    showAlertDialog(context, field.getTooltip(), field.getErrorMessage().split(",")[0]);
                    dialogShown = true;
                }
                return;
            case 5:
                RelativeLayout autoCmpltLayout = (RelativeLayout) LayoutInflater.from(context)
                        .inflate(R.layout.dy_view_autocomplete_layout, null);
                AutoCompleteTextView autoTextView = (AutoCompleteTextView) autoCmpltLayout.findViewById(R.id.state_drop_down);
                ArrayList<OptionItem> autoTextItems = new ArrayList<OptionItem>();
                // For this one table id the list comes from loadCityOptions, whose labels join
                // city and state. Every other id uses the plain key/value table.
                if (field.getDopRequestId().equals(String.valueOf(201806019))) {
                    autoTextItems = loadCityOptions(context, field.getDopRequestId());
                } else {
                    autoTextItems = loadOptions(context, field.getDopRequestId(), "");
                }
                if (autoTextItems != null && autoTextItems.size() > 0) {
                    ArrayAdapter<OptionItem> adapter = new ArrayAdapter<OptionItem>(context,
                            R.layout.dy_view_drop_down_item, autoTextItems);
                    adapter.setDropDownViewResource(R.layout.dy_view_drop_down_item);
                    autoTextView.setHint(field.getTooltip());
                    autoTextView.setAdapter(adapter);
                    autoTextView.setTag(field);
                    // Both listeners share the same FormField object. saveFormResponses reads the
                    // value from field.getSelectedItem(), not from the typed text.
                    autoTextView.setOnItemClickListener(new OptionItemClickListener(field));
                    autoTextView.addTextChangedListener(new SearchTextWatcher(autoTextView, field));
                } else {
                    showNoDataAlert = true;
                }
                parentGroup.addView(autoCmpltLayout);
                if (!dialogShown && showNoDataAlert) {
                    // The error message needs at least two comma-separated parts here, or indexing
                    // [1] throws.
                    showAlertDialog(context, field.getTooltip(), field.getErrorMessage().split(",")[1]);
                    dialogShown = true;
                }
                return;
            case 4:
                RelativeLayout selectionLayout = (RelativeLayout) LayoutInflater.from(context)
                        .inflate(R.layout.dy_view_button_layout, null);
                Button selectButton = (Button) selectionLayout.findViewById(R.id.button);
                selectButton.setText(field.getTooltip());
                selectButton.setTag(field);
                selectButton.setOnClickListener(new ButtonSelectClickListener(context, field, selectButton));
                parentGroup.addView(selectionLayout);
                return;
            case 12:
                parentGroup.addView(createDependentDropDown(context, field));
                return;
            case 9:
                // The root here is a LinearLayout rather than a RelativeLayout, which is how
                // saveFormResponses tells attachment rows apart. The root also carries the
                // FormField as a fallback tag.
                LinearLayout imgVidLayout = (LinearLayout) LayoutInflater.from(context)
                        .inflate(R.layout.dy_view_img_vid_button_layout, null);
                imgVidLayout.setTag(field);
                Button addImgButton = (Button) imgVidLayout.findViewById(R.id.btn_add_img);
                Button addVideoButton = (Button) imgVidLayout.findViewById(R.id.btn_add_video);
                ImageView playVideoButton = (ImageView) imgVidLayout.findViewById(R.id.iv_button);
                RelativeLayout videoFrame = (RelativeLayout) imgVidLayout.findViewById(R.id.rlvideo_frame);
                GridView attachmentGrid = (GridView) imgVidLayout.findViewById(R.id.grd_attachment);

                String imgVidBits = field.getMiscFieldType();
                if (imgVidBits != null) {
                    // A '0' in the first position hides the image button and the attachment grid,
                    // a '1' in the second the video button and frame. The content bits need at
                    // least two characters, or substring throws.
                    String imgBit = imgVidBits.substring(0, 1);
                    String videoBit = imgVidBits.substring(1, 2);

                    if (imgBit.equals("0")) {
                        addImgButton.setVisibility(View.GONE);
                        attachmentGrid.setVisibility(View.GONE);
                    }
                    if (videoBit.equals("1")) {
                        addVideoButton.setVisibility(View.GONE);
                        videoFrame.setVisibility(View.GONE);
                    }
                }
                // Each listener receives the whole row layout, so it can reach the grid, frame and
                // buttons inside it.
                addImgButton.setOnClickListener(new AddImageClickListener(context, field, imgVidLayout));
                addVideoButton.setOnClickListener(new AddVideoClickListener(context, field, imgVidLayout));
                playVideoButton.setOnClickListener(new PlayVideoClickListener(context, field, imgVidLayout));
                parentGroup.addView(imgVidLayout);
                return;
            default:
                break;
        }
    }

    /**
     * Sets the tooltip as the hint and puts the FormField on the EditText, where saveFormResponses
     * looks for it. Type 7 is prefilled with the location. Input type and max length are applied
     * to every data type afterwards.
     */
    private static void addTextInput(Context context, LinearLayout parentGroup, FormField field, ReportRow product, RelativeLayout fieldLayout) {
        EditText editText = (EditText) fieldLayout.findViewById(R.id.input_edit_text);
        TextInputLayout layout = (TextInputLayout) fieldLayout.findViewById(R.id.edit_input_text_layout);

        layout.setHint(field.getTooltip());
        editText.setTag(field);

        if (!field.getDataType().equals(String.valueOf(5))
                && !field.getDataType().equals(String.valueOf(99))) {
            if (field.getDataType().equals(String.valueOf(7))) {
                editText.setFocusable(false);
                editText.setClickable(true);
                // The text is latitude then longitude joined by ", ". For example, 12.5 and 77.25
                // give "12.5, 77.25".
                String locationStr = LocationTracker.getInstance(context, null).getLatitude() + ", "
                        + LocationTracker.getInstance(context, null).getLongitude();
                editText.setText(locationStr);
            }
        } else {
            // Types 5 and 99 are picked through PickerFieldClickListener rather than typed. Being
            // non-focusable also changes how validateInput reports their errors.
            editText.setFocusable(false);
            editText.setClickable(true);
            editText.setOnClickListener(new PickerFieldClickListener(context, field, editText));
            // The product's third column becomes the shown value, while saveFormResponses stores
            // product's second column as prodid.
            if (field.getDataType().equals(String.valueOf(99)) && product != null) {
                editText.setText(product.getColumn3());
            }
        }

        // applyInputType leaves types 5, 7 and 99 untouched, so picker and location fields keep
        // their non-focusable setup.
        applyInputType(field, editText);
        applyMaxLength(field, editText);
        editText.setOnFocusChangeListener(new FocusShowKeyboardListener(context));
        parentGroup.addView(fieldLayout);
    }


    /**
     * One timestamp is taken up front, so the txnid, the control row and every attachment name in
     * this save share it. Children are read in layout order. RelativeLayout rows hold spinners,
     * radios, autocompletes or text inputs, and LinearLayout rows hold attachments. On success the
     * row and control row are inserted, uploads start, and the activity finishes or relaunches. On
     * failure the first invalid focusable input gets focus. context must be a BaseDrawerActivity,
     * or an Activity when called from schedule detail.
     */
    public static void saveFormResponses(Context context, LinearLayout parentGroup, String screenName, ArrayList<Attachment> imgPathList, ArrayList<String> videoPaths, ColumnOneRecord customer, ReportRow product, ScheduleListResponse.ScheduleItem schedObj, String calledFrom) {
        // The profile is the first AppState item, so an empty item list throws here.
        UserProfile profile = AppState.getInstance().getItems().get(0);
        ArrayList<EditText> invalidEdittexts = new ArrayList<EditText>();
        DatabaseHelper db = DatabaseHelper.getInstance();
        ContentValues values = new ContentValues();
        boolean fieldValidate = true;

        long timeStamp = System.currentTimeMillis();
        for (int i = 0; i < parentGroup.getChildCount(); i++) {
            FormField field = null;
            if (parentGroup.getChildAt(i) instanceof RelativeLayout) {
                RelativeLayout view = (RelativeLayout) parentGroup.getChildAt(i);
                if (view != null) {
                    try {
                        // For text rows the FormField sits on the inner EditText, so this normally
                        // yields null and the else branch reads it there. A tag of another type
                        // throws ClassCastException, which is logged and also leads to the else
                        // branch.
                        field = (FormField) view.getChildAt(0).getTag();
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                        field = null;
                        e.printStackTrace();
                    }

                    View childView = view.getChildAt(0);

                    if (field != null) {
                        switch (Integer.parseInt(field.getInputType())) {
                            case 11:
                                Spinner spinner = (Spinner) childView;
                                OptionItem optionItem = (OptionItem) spinner.getSelectedItem();
                                // A blank id counts as no selection. The row's label is then
                                // replaced by the first error message in red, and no value is
                                // stored.
                                if (optionItem == null || optionItem.getId().trim().equalsIgnoreCase("")) {
                                    fieldValidate = false;
                                    // The label is found through the spinner's parent, the same
                                    // layout addFormItem inflated.
                                    TextView disTextView = (TextView) ((RelativeLayout) childView.getParent()).findViewById(R.id.tv_dealer_drop_down);
                                    disTextView.setText(field.getErrorMessage().split(",")[0]);
                                    disTextView.setTextColor(context.getResources().getColor(R.color.red));
                                    disTextView.requestFocus();
                                } else {
                                    values.put(field.getFieldName(), optionItem.getId());
                                }
                                break;
                            case 3:
                                RadioGroup radioGroup = (RadioGroup) childView;
                                // The text of the last checked button wins, and an empty string is
                                // stored when none is checked. Radio rows are never marked
                                // invalid.
                                String radioButtonText = "";
                                if (radioGroup != null) {
                                    for (int j = 0; j < radioGroup.getChildCount(); j++) {
                                        RadioButton button = (RadioButton) radioGroup.getChildAt(j);
                                        if (button.isChecked()) {
                                            radioButtonText = button.getText().toString();
                                        }
                                    }
                                }
                                values.put(field.getFieldName(), radioButtonText);
                                break;
                            case 5:
                                AutoCompleteTextView autoTextView = (AutoCompleteTextView) childView;
                                // Only the value stored on the field counts, so text typed without
                                // picking an item fails here.
                                if (field.getSelectedItem() == null || field.getSelectedItem().trim().equalsIgnoreCase("")) {
                                    fieldValidate = false;
                                    autoTextView.setError(field.getErrorMessage().split(",")[0]);
                                } else {
                                    values.put(field.getFieldName(), field.getSelectedItem());
                                }
                                break;
                        }
                    } else {
                        childView = view.getChildAt(0);
                        if (childView instanceof TextInputLayout) {
                            EditText editText = (EditText) view.findViewById(R.id.input_edit_text);
                            field = (FormField) editText.getTag();
                            if (field != null) {
                                // The value is still put into values when validation fails, but
                                // nothing is inserted because fieldValidate is false.
                                if (!validateInput(context, editText, field, invalidEdittexts)) {
                                    fieldValidate = false;
                                }
                                // Phone numbers are stored with the country code.
                                if (field.getDataType().equals(String.valueOf(8))) {
                                    values.put(field.getFieldName(), "+91" + editText.getText().toString());
                                } else {
                                    values.put(field.getFieldName(), editText.getText().toString());
                                }
                            }
                        }
                    }
                }
            } else if (parentGroup.getChildAt(i) instanceof LinearLayout) {
                LinearLayout mainGroup = (LinearLayout) parentGroup.getChildAt(i);
                if (mainGroup != null) {

                    try {
                        // The tag is taken from the first child and falls back to the layout's own
                        // tag, which addFormItem sets for type 9.
                        View linearView = mainGroup.getChildAt(0);
                        field = (FormField) linearView.getTag();
                        if (field == null) {
                            field = (FormField) mainGroup.getTag();
                        }
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                        field = (FormField) mainGroup.getTag();
                        e.printStackTrace();
                    }


                    if (field != null && Integer.parseInt(field.getInputType()) == 9) {
                        if (imgPathList != null) {
                            // Keys run imgurl1, imgurl2, and so on, in list order. For example,
                            // company C1, enterprise E7, customer K9, timeStamp 1000 and a second
                            // image "/x/a.jpg" give key imgurl2 with value "C1_E7_K9_1000_2.jpg".
                            for (int j = 0; j < imgPathList.size(); j++) {
                                try {
                                    // A path without a "." is skipped and its imgurl column left
                                    // unset.
                                    String imagePath = imgPathList.get(j).getPath();
                                    String appendForUnique = "";
                                    // customer takes precedence over schedObj. With neither
                                    // present the unique part is empty, giving names such as
                                    // "C1_E7__1000_1.jpg".
                                    if (customer != null)
                                        appendForUnique = customer.getColumn1();
                                    else if (schedObj != null)
                                        appendForUnique = schedObj.getCustId();
                                    // An attachment name is
                                    // company_enterprise_unique_timestamp_index plus the source
                                    // extension. The same formula runs again before upload, so the
                                    // two must stay identical.
                                    String txnName = profile.getCompanyId() + "_" + profile.getEnterpriseId() + "_" + appendForUnique + "_" + timeStamp + "_" + (j + 1) + imagePath.substring(imagePath.lastIndexOf("."));
                                    values.put("imgurl" + (j + 1), txnName);
                                } catch (Exception e) {
                                    Crashlytics.logException(e);
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Only the first video path is used, always with index 1, under the single
                        // key vdourl.
                        if (videoPaths != null && videoPaths.size() > 0) {
                            String videoPath = videoPaths.get(0);
                            String appendForUnique = "";
                            if (customer != null)
                                appendForUnique = customer.getColumn1();
                            else if (schedObj != null)
                                appendForUnique = schedObj.getCustId();
                            String txnName = profile.getCompanyId() + "_" + profile.getEnterpriseId() + "_" + appendForUnique + "_" + timeStamp + "_" + "1" + videoPath.substring(videoPath.lastIndexOf("."));
                            values.put("vdourl", txnName);
                        }
                    }
                }
            }
        }

        if (fieldValidate) {
            // The txnid is the enterprise id followed by the time. The control row below repeats
            // this value, so sync can find this row.
            values.put("txnid", profile.getEnterpriseId() + timeStamp);
            // The screen row's own sync_status is what updateTxnTableStatus later changes, while
            // syncPendingTransactions reads the control row's copy.
            values.put("sync_status", "0");
            values.put("userid", profile.getEnterpriseId());
            values.put("txn_latid", LocationTracker.getInstance(context, null).getLatitude());
            values.put("txn_longid", LocationTracker.getInstance(context, null).getLongitude());
            values.put("status", "0");
            values.put("date_gen", DateUtils.formatNow("dd-MM-yyyy HH:mm:ss"));

            // With role id 8 the enterprise id becomes custid. Otherwise schedObj overwrites
            // customer when both are given, because both put into the same key.
            if (AppState.getInstance().getItems().get(0).getRoleId().equals(String.valueOf(8))) {
                values.put("custid", profile.getEnterpriseId());
            } else {
                if (customer != null) {
                    values.put("custid", customer.getColumn1());
                }
                if (schedObj != null) {
                    values.put("custid", schedObj.getCustId());
                }
            }
            if (product != null) {
                values.put("prodid", product.getColumn2());
            }


            values.put("txn_date", DateUtils.formatNow("dd-MM-yyyy HH:mm:ss"));
            // The screen row goes in first, then the control row, so sync never finds a control
            // row whose screen row is missing.
            db.insertValues(screenName, values);
            ContentValues controlTableValues = new ContentValues();
            controlTableValues.put("scrnid", screenName);
            controlTableValues.put("txnid", profile.getEnterpriseId() + timeStamp);
            controlTableValues.put("sync_status", "0");
            controlTableValues.put("sync_date", "");
            controlTableValues.put("syn_status_msg", "");
            db.insertValues(DatabaseHelper.syncControlTable, controlTableValues);
            db.queryArray("select * from " + screenName, DatabaseHelper.getInstance().getSortedColumnNames(screenName).size());

            if (imgPathList != null) {
                for (int i = 0; i < imgPathList.size(); i++) {
                    try {
                        String imagePath = imgPathList.get(i).getPath();
                        String appendForUnique = "";
                        if (customer != null)
                            appendForUnique = customer.getColumn1();
                        else if (schedObj != null)
                            appendForUnique = schedObj.getCustId();
                        String txnName = profile.getCompanyId() + "_" + profile.getEnterpriseId() + "_" + appendForUnique + "_" + timeStamp + "_" + (i + 1) + imagePath.substring(imagePath.lastIndexOf("."));
                        // uploadImage receives only the timestamp as txnid, not the
                        // enterprise-prefixed txnid stored in the row. It also receives the
                        // one-based index as image id.
                        uploadImage(context, imgPathList.get(i).getPath(), String.valueOf(i + 1), String.valueOf(timeStamp), appendForUnique, txnName);
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                        e.printStackTrace();
                    }
                }
            }
            if (videoPaths != null && videoPaths.size() > 0) {
                try {
                    String videoPath = videoPaths.get(0);
                    String appendForUnique = "";
                    if (customer != null)
                        appendForUnique = customer.getColumn1();
                    else if (schedObj != null)
                        appendForUnique = schedObj.getCustId();
                    String txnName = profile.getCompanyId() + "_" + profile.getEnterpriseId() + "_" + appendForUnique + "_" + timeStamp + "_" + "1" + videoPath.substring(videoPath.lastIndexOf("."));
                    // Video failures are only printed here, without a Crashlytics log.
                    uploadVideo(context, videoPaths.get(0), String.valueOf(1), String.valueOf(timeStamp), appendForUnique, txnName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Navigation happens only after the insert and after the uploads have been started,
            // not after they finish.
            if (calledFrom != null && calledFrom.equals("CALL_FROM_SCHEDULE_DETAIL")) {
                ((Activity) context).finish();
            } else {
                ((BaseDrawerActivity) context).launchByConfig(true);
            }
        } else {
            // Only focusable text inputs are ever added to this list, so spinner, autocomplete and
            // picker errors move focus nowhere.
            if (invalidEdittexts.size() > 0) {
                invalidEdittexts.get(0).requestFocus();
            }
        }
    }

    /**
     * Sends the file as a multipart part named imgUploader, with company, image index, txnid,
     * user, customer and file name as form parameters. A fresh random UUID identifies each upload.
     * startUpload hands the request to the upload service and returns. Every failure is caught
     * here, so the caller's loop continues.
     */
    private static void uploadImage(Context context, String path, String imageId, String txnid, String custId, String imgName) {
        UserProfile profile = AppState.getInstance().getItems().get(0);
        final String uploadID = UUID.randomUUID().toString();
        try {
            MultipartUploadRequest uploadRequest = new MultipartUploadRequest(context, uploadID, ApiClient.serverUrl);
            uploadRequest.addFileToUpload(path, "imgUploader");
            uploadRequest
                    .addParameter("coid", profile.getCompanyId())
                    .addParameter("imageid", imageId)
                    .addParameter("txnid", txnid)
                    .addParameter("reqid", String.valueOf(20170320))
                    .addParameter("userid", profile.getEnterpriseId())
                    .addParameter("custid", custId)
                    .addParameter("name", imgName)
                    .startUpload();
        } catch (MalformedURLException exc) {
            exc.printStackTrace();
        } catch (FileNotFoundException exc) {
            exc.printStackTrace();
        } catch (Throwable t) {
            Crashlytics.logException(t);
            t.printStackTrace();
        }
    }

    /**
     * Types 3 and 8 both get a numeric keyboard. parseInt throws on a non-numeric data type.
     */
    private static void applyInputType(FormField field, EditText editText) {
        // Types not listed keep the layout's own input type.
        switch (Integer.parseInt(field.getDataType())) {
            case 2:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 3:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 4:
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case 6:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case 8:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;

        }
    }

    /**
     * The validation string switches checks on by position: 0 required, 1 digits only, 3 letters
     * and digits only, 5 email, 6 date after today, 7 date before today. Positions 2 and 4 have no
     * check. The error message list is indexed by the same positions. For example, validation "11"
     * with errors "Req,Digits" and empty input fails both, giving "Req,Digits". Then the minimum
     * length is checked and the outcome is shown on the field.
     */
    private static boolean validateInput(Context context, EditText editText, FormField field, ArrayList<EditText> invalidEdittexts) {
        // The input is trimmed and toString never returns null, so the null tests below always
        // pass.
        String strInput = editText.getText().toString().trim();
        String errorValidationString = field.getValidation();
        boolean valid = true;
        String failureMessage = "";

        // Each '1' in the validation string enables the check at that position.
        if (errorValidationString != null) {
            for (int validateIndex = 0; validateIndex < errorValidationString.length(); validateIndex++) {
                if (errorValidationString.substring(validateIndex, validateIndex + 1).equalsIgnoreCase("1")) {
                    String errorFields = field.getErrorMessage();
                    if (errorFields != null) {
                        // The error list must have an entry at every enabled position, or indexing
                        // it throws.
                        String[] errorMessages = errorFields.split(",");
                        boolean result = false;
                        switch (validateIndex) {
                            case 0: // required
                                if (strInput != null && strInput.trim().isEmpty()) {
                                    result = true;
                                }
                                break;
                            case 1: // numbers only
                                if (strInput != null && !strInput.matches("\\d+")) {
                                    result = true;
                                }
                                break;
                            case 3: // no special characters
                                if (strInput != null && !strInput.matches("[a-zA-Z0-9]+")) {
                                    result = true;
                                }
                                break;
                            case 5: // validate email
                                if (strInput != null && !Patterns.EMAIL_ADDRESS.matcher(strInput).matches()) {
                                    result = true;
                                }
                                break;
                            case 6:
                                // Dates are compared as dd-MM-yyyy strings against today formatted
                                // the same way. Check 6 fails unless the input is after today, and
                                // check 7 fails unless it is before today.
                                if (strInput != null && !DateUtils.isAfter(strInput, DateUtils.formatNow("dd-MM-yyyy"), "dd-MM-yyyy", "dd-MM-yyyy")) {
                                    result = true;
                                }
                                break;
                            case 7:
                                if (strInput != null && !DateUtils.isBefore(strInput, DateUtils.formatNow("dd-MM-yyyy"), "dd-MM-yyyy", "dd-MM-yyyy")) {
                                    result = true;
                                }
                                break;
                        }
                        // An "NA" entry, in any case, turns the check at that position off even
                        // when it fails.
                        if (result && !errorMessages[validateIndex].equalsIgnoreCase("NA")) {
                            valid = false;
                            if (!failureMessage.isEmpty()) {
                                failureMessage += ",";
                            }
                            failureMessage += errorMessages[validateIndex];
                        }
                    }
                }
            }
        }

        // Length is measured after trimming. For example, min length "3" and input " ab " give
        // length 2 and append "Minimum length 3". minLength must be numeric.
        if (strInput != null && strInput.length() < Integer.parseInt(field.getMinLength())) {
            valid = false;
            if (!failureMessage.isEmpty()) {
                failureMessage += ",";
            }
            failureMessage += "Minimum length " + field.getMinLength();
            if (!invalidEdittexts.contains(editText) && editText.isFocusable()) {
                invalidEdittexts.add(editText);
            }
        }
        if (failureMessage != null && !failureMessage.isEmpty()) {
            // Non-focusable picker fields cannot show setError, so a red background marks them
            // instead. Only focusable inputs join the focus list.
            if (editText.isFocusable()) {
                editText.setError(failureMessage);
            } else {
                editText.setBackgroundColor(context.getResources().getColor(R.color.red));
            }
            if (!invalidEdittexts.contains(editText) && editText.isFocusable()) {
                invalidEdittexts.add(editText);
            }
        } else {
            // A valid non-focusable field gets its rounded background back, clearing an earlier
            // red mark.
            if (!editText.isFocusable()) {
                editText.setBackgroundResource(R.drawable.rounded_corners);
            }
        }
        return valid;
    }


    /**
     * Maps columns 0, 1 and 2 of each row to OptionItem's three-argument constructor, so the query
     * must select at least three columns. No rows gives an empty list.
     */
    static ArrayList<OptionItem> loadOptions(Context context, String sql, int columnCount) {
        String[][] rows = DatabaseHelper.getInstance().queryArray(sql, columnCount);
        ArrayList<OptionItem> optionItems = new ArrayList<OptionItem>();
        if (rows != null) {
            for (int i = 0; i < rows.length; i++) {
                optionItems.add(new OptionItem(rows[i][0], rows[i][1], rows[i][2]));
            }
        }
        return optionItems;
    }


    /**
     * Reads key/value pairs from tbl_ plus tableId, filtered by parent_id when parentId is
     * non-empty. Single quotes are doubled, so "it's" becomes parent_id='it''s'. No rows gives an
     * empty list, never null.
     */
    public static ArrayList<OptionItem> loadOptions(Context context, String tableId, String parentId) {
        String sql = "select key,value from tbl_" + tableId;
        if (parentId != null && !parentId.isEmpty()) {
            sql = sql + " where parent_id='" + parentId.replace("'", "''") + "'";
        }
        String[][] rows = DatabaseHelper.getInstance().queryArray(sql, 2);
        ArrayList<OptionItem> optionItems = new ArrayList<>();
        if (rows != null) {
            for (int i = 0; i < rows.length; i++) {
                optionItems.add(new OptionItem(rows[i][0], rows[i][1]));
            }
        }
        return optionItems;
    }

    /**
     * Same request shape and part name as uploadImage, except for a different reqid constant.
     * Callers pass 1 as the index.
     */
    private static void uploadVideo(Context context, String path, String imageId, String txnid, String custId, String imgName) {
        UserProfile profile = AppState.getInstance().getItems().get(0);
        final String uploadID = UUID.randomUUID().toString();
        try {
            MultipartUploadRequest uploadRequest = new MultipartUploadRequest(context, uploadID, ApiClient.serverUrl);
            uploadRequest.addFileToUpload(path, "imgUploader");
            uploadRequest
                    .addParameter("coid", profile.getCompanyId())
                    .addParameter("imageid", imageId)
                    .addParameter("txnid", txnid)
                    .addParameter("reqid", String.valueOf(20170321))
                    .addParameter("userid", profile.getEnterpriseId())
                    .addParameter("custid", custId)
                    .addParameter("name", imgName)
                    .startUpload();
        } catch (MalformedURLException exc) {
            exc.printStackTrace();
        } catch (FileNotFoundException exc) {
            exc.printStackTrace();
        } catch (Throwable t) {
            Crashlytics.logException(t);
            t.printStackTrace();
        }
    }

    /**
     * A max length of 0 means no limit. Any other value replaces all existing input filters with a
     * single length filter.
     */
    private static void applyMaxLength(FormField field, EditText editText) {
        if (Integer.parseInt(field.getMaxLength()) != 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(field.getMaxLength()))});
        }
    }

    /**
     * Updates the control row matching the response's txnid. A null status becomes SQL NULL, while
     * a null message is written as the text "null", because String.valueOf is applied before
     * quoting.
     */
    static void updateTransactionStatus(Context context, TransactionResponse response) {
        String query = "update " + DatabaseHelper.syncControlTable + " set sync_status = " + sqlLiteral(response.getStatus()) +
                ", syn_status_msg = '" + String.valueOf(response.getStatusMsg()).replace("'", "''") + "' where txnid = " + sqlLiteral(response.getTxnId());
        DatabaseHelper.getInstance().executeStatement(query);
    }

    /**
     * Quotes a value as an SQL string and doubles embedded quotes, so "it's" becomes 'it''s'. Null
     * becomes the bare keyword NULL.
     */
    private static String sqlLiteral(Object value) {
        if (value == null) {
            return "NULL";
        }
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    /**
     * Double-quotes an identifier and doubles any embedded double quotes, so txn_5_12 becomes
     * "txn_5_12".
     */
    private static String sqlIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }


    /**
     * The dialog cannot be dismissed with back or an outside touch, only through OK and
     * ExitDialogClickListener. The title is set only when non-empty.
     */
    private static void showAlertDialog(Context context, String title, String message) {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        builder.setMessage(message);
        if (title != null && !title.equals(""))
            builder.setTitle(title);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new ExitDialogClickListener(context));
        android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.show();
        // AlertDialog creates its buttons during show, so the button color can only be set after
        // show.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.theme_color));
    }


    static void updateTxnTableStatus(Context context, TransactionResponse response) {
        // The table name is rebuilt as txn_ plus company id plus screen id. For example, coId 5
        // and scrId 12 give "txn_5_12", the same shape that submitScreenData splits apart.
        String query = "update " + sqlIdentifier("txn_" + response.getCoId() + "_" + response.getScrId()) + " set sync_status = " + sqlLiteral(response.getStatus())  + " where txnid = " + sqlLiteral(response.getTxnId());
        DatabaseHelper.getInstance().executeStatement(query);
    }

    /**
     * Selects the transaction's row using the table's sorted columns, skipping sync_status, status
     * and date_gen. Each result row is posted as a TransactionRequest whose records array follows
     * that column order. TransactionStatusCallback receives the server response.
     */
    private static void submitScreenData(Context context, String screenId, String txnId) {

        UserProfile profile = AppState.getInstance().getItems().get(0);
        DatabaseHelper db = DatabaseHelper.getInstance();
        ArrayList<String> columns = db.getSortedColumnNames(screenId);
        String colNames = "";
        if (columns != null && columns.size() > 0) {
            boolean checkComma = false;
            for (int i = 0; i < columns.size(); i++) {
                if (columns.get(i).equalsIgnoreCase("sync_status")
                        || columns.get(i).equalsIgnoreCase("status")
                        || columns.get(i).equalsIgnoreCase("date_gen")) {
                    continue;
                } else {
                    if (checkComma) {
                        colNames += ", ";
                    }
                    colNames += columns.get(i);
                    checkComma = true;
                }
            }
        }

        String listQuery = "select " + colNames + " from " + screenId + " where txnid = '" + txnId + "';";
        // The column count is taken by splitting the joined list on commas. For example, "a, b,
        // txnid" gives 3, matching the width queryArray reads.
        String[][] data = db.queryArray(listQuery, colNames.split(",").length);
        if (data != null && data.length > 0) {
            for (int j = 0; j < data.length; j++) {
                TransactionRequest request = new TransactionRequest();
                request.setAppId("1");
                request.setFcmId(String.valueOf(201806030));
                request.setCoId(profile.getCompanyId());
                // The screen id must have at least three underscore-separated parts. For example,
                // "txn_5_12" yields scrId "12", and fewer parts throw.
                String[] scrSplit = screenId.split("_");
                request.setScrId(scrSplit[2]);
                request.setTxnId(txnId);
                request.setUserId(profile.getEnterpriseId());
                request.setRecords(data[j]);
                ApiService apiService = ApiClient.getService();
                // With no service available nothing is sent, so the control row stays at 0 and is
                // retried on the next sync.
                if (apiService != null) {

                    apiService.syncTransaction(request).enqueue(new TransactionStatusCallback(context));
                }
            }
        }
    }
}
