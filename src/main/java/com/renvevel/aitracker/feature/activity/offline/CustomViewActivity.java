/*
 * Builds a form for screenId from field definitions stored in the local database and saves what
 * the user enters. When no definitions are stored, it downloads configuration request 201806047
 * and hands the reply to CustomViewMandatoryCallback. fetchMissingData requests every mandatory
 * table that is still empty, and then the field-control table. Each OfflineDataTask stores one
 * reply on a background thread through handleOfflineData. When the last running task finishes and
 * all mandatory tables have rows, refreshView builds the form. Field clicks are dispatched by
 * field type to a date picker, a schedule picker, photo capture, video capture or playback, and
 * their results return through onActivityResult by request code.
 */
package com.renvevel.aitracker.feature.activity.offline;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import aitracker.renvevel.com.aitracker.R;

import com.renvevel.aitracker.adapters.lists.AttachmentAdapter;
import com.renvevel.aitracker.callback.ItemClickListener;
import com.renvevel.aitracker.database.DatabaseHelper;
import com.renvevel.aitracker.model.Attachment;
import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.model.ColumnOneRecord;
import com.renvevel.aitracker.model.FormField;
import com.renvevel.aitracker.model.ReportRow;
import com.renvevel.aitracker.api.model.BaseRequest;
import com.renvevel.aitracker.api.model.ScheduleListResponse;
import com.renvevel.aitracker.image.ApiClient;
import com.renvevel.aitracker.image.ApiService;
import com.renvevel.aitracker.image.ImageUtils;
import com.renvevel.aitracker.image.SessionManager;
import com.renvevel.aitracker.feature.activity.BaseDrawerActivity;
import com.renvevel.aitracker.feature.activity.online.VideoViewActivity;
import com.renvevel.aitracker.fv_pkg.custom_widgets.FormHelper;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomViewActivity extends BaseDrawerActivity implements ItemClickListener {

	private LinearLayout parentView;
	private ProgressBar progressBar;
	/**
	 * Field definitions for the current screen. loadFormFields replaces this list, and it returns
	 * null on any failure.
	 */
	private ArrayList<FormField> dataList = new ArrayList<>();
	private int screenId = -1;
	public String action = "";
	private ReportRow product;
	private ColumnOneRecord customer;
	private ScheduleListResponse.ScheduleItem schedule;
	/**
	 * Photo attachments for the current field. onActivityResult caps the list at five entries.
	 */
	ArrayList<Attachment>  images = new ArrayList<>();
	/**
	 * Holds at most one path, because each new video capture clears the list first. Field type 102
	 * plays entry 0.
	 */
	private ArrayList<String> videoPaths = new ArrayList<>();
	private RelativeLayout videoFrame;
	private ImageView playButton,videoThumb;
	private GridView attachmentGrid;
	private Button addImageButton;
	/**
	 * Each entry is read as a JSON object whose first value names a request id. The matching tbl_
	 * table must contain rows before the form is built.
	 */
	JSONArray mandatoryKeys;
	boolean hasData = false;
	/**
	 * The view of the field clicked last. Date, product, photo and video results are written into
	 * it or into its children.
	 */
	View selectedView;
	/**
	 * Counts the empty mandatory tables that fetchMissingData has requested.
	 */
	int missingCount = 0;
	int loadedCount = 0;
	/**
	 * Incremented when an OfflineDataTask is constructed and decremented in its onPostExecute.
	 * When it drops to zero, the form may be built.
	 */
	int runningTasks = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dy_activity_dynamic);
		initActivity(this, false, false, true, false, false);
		// loadFormFields queries by screenId, which only readExtras sets from the "screen_id" extra;
		// with the default -1 no form view is populated below.
		dataList = loadFormFields();
		if(dataList!=null && dataList.size()>0){
			progressBar.setVisibility(View.GONE);
			if(screenId!=-1) {
				try{
					FormHelper.populateFormView(this, parentView, screenId, dataList, product);
				}catch (Throwable exp){
					Crashlytics.logException(exp);
					exp.printStackTrace();
				}
			}
			setTitle(resolveTitle(dataList));
		} else{
			progressBar.setVisibility(View.VISIBLE);
			// The download reply is handled asynchronously by CustomViewMandatoryCallback, so the
			// progress bar stays visible until refreshView hides it.
			requestConfig(buildRequest(String.valueOf(201806047)), true);
		}
	}

	@Override
	public void bindListeners() {
	}

	@Override
	public void onItemClick(FormField field, View view, int fieldType) {
		selectedView = view;
		// Photo and video fields look up their child views inside the clicked field and keep them
		// in fields, so onActivityResult can update that same field. The add button is registered
		// for the context menu that type 100 opens.
		if(fieldType==100 || fieldType==101){
			playButton = (ImageView) view.findViewById(R.id.iv_button);
			videoThumb = (ImageView) view.findViewById(R.id.iv_video_thumb);
			videoFrame = (RelativeLayout) view.findViewById(R.id.rlvideo_frame);
			attachmentGrid = (GridView) view.findViewById(R.id.grd_attachment);
			addImageButton = (Button) view.findViewById(R.id.btn_add_img);
			registerForContextMenu(addImageButton);
		}
		switch (fieldType){
			case 5:
				// Dialog 999 is built in onCreateDialog, and the date the user picks is written
				// into selectedView by setDateText.
				showDialog(999);
				break;
			case 99:
				// Acts only when the activity was started with this action. The picked product
				// comes back as result code 100.
				if(action!=null && action.equals("CALL_FROM_SCHEDULE_DETAIL")){
					openScheduleDetail();
				}
				break;
			case 100:
				openContextMenu(addImageButton);
				break;
			case 101:
				Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
				if (videoIntent.resolveActivity(getPackageManager()) != null) {
					startActivityForResult(videoIntent, 1001);
				}
				break;
			case 102:
				// Expects a video to have been recorded already, because it reads the first entry
				// of videoPaths.
				startActivity(new Intent(this, VideoViewActivity.class).putExtra("videourl",videoPaths.get(0)));
				break;
		}

	}

	@Override
	public void onSave() {
		try{
			// The table name joins the first item's company id and screenId. For example, company
			// "C1" and screen 12 give "txn_C1_12". Both calls share one try block, so a failed
			// save also skips the sync.
			FormHelper.saveFormResponses(this,parentView,"txn_"+AppState.getInstance().getItems().get(0).getCompanyId()+"_"+screenId, images, videoPaths, customer, product, schedule,action);
			FormHelper.syncPendingTransactions(this);
		}catch (Throwable exp){
			Crashlytics.logException(exp);
			exp.printStackTrace();
		}
	}

	@Override
	public void bindObservers() {

	}

	@Override
	public void readExtras() {
		Intent intent = getIntent();
		if(intent!=null){
			Bundle bundle = intent.getExtras();
			if (bundle != null){
				if (bundle.containsKey("screen_id")) {
					// Each value is read only when its key is present. Without "screen_id",
					// screenId stays -1.
					screenId = bundle.getInt("screen_id");
				}
				if (bundle.containsKey("product")) {
					product = (ReportRow) bundle.getSerializable("product");
				}
				if (bundle.containsKey("customer")) {
					customer = (ColumnOneRecord) bundle.getSerializable("customer");
				}
				if (bundle.containsKey("schedule")) {
					schedule = (ScheduleListResponse.ScheduleItem) bundle.getSerializable("schedule");
				}
				try {
					// getAction may return null, and onItemClick checks for that before comparing.
					action = intent.getAction();
				} catch (Exception exp) {
					Crashlytics.logException(exp);
					exp.printStackTrace();
				}
			}
		}
	}

	@Override
	public void findViews() {
		parentView = (LinearLayout) findViewById(R.id.parent_view);
		progressBar = (ProgressBar) findViewById(R.id.progress_dy);
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled. A cancelled request leaves every field and view unchanged.
		if (resultCode==RESULT_OK){
			if(requestCode==100){
				if(data!=null){
					Bundle extras = data.getExtras();
					if(extras!=null){
						if(extras.containsKey("product")){
							product =  (ReportRow)data.getSerializableExtra("product");
							if(product!=null) {
								// Column 3 of the returned product becomes the text of the clicked
								// field.
								if (selectedView instanceof EditText || selectedView instanceof TextView ) {
									((TextView)selectedView).setText(product.getColumn3());
								}
							}
						}
					}

				}

			}else if (requestCode == 1002) {
				if(data!=null){
					Bundle extras = data.getExtras();
					// ACTION_IMAGE_CAPTURE started without an output Uri returns a small bitmap
					// under "data". That bitmap is saved to MediaStore, and its file path becomes
					// the attachment.
					Bitmap imageBitmap = (Bitmap) extras.get("data");
					Uri uri = ImageUtils.saveBitmapToMediaStore(getApplicationContext(), imageBitmap);
					Attachment request = new Attachment(1L, "Camera", ImageUtils.getRealPathFromUri(this, uri),false);
					// A photo is added only if the list does not already contain an equal
					// attachment and holds fewer than five. The same toast also appears for a
					// duplicate.
					if(!images.contains(request) && images.size()<5) {
						images.add(request);
					}else{
						Toast.makeText(this,"Maximum 5 images can be added",Toast.LENGTH_SHORT).show();
					}
					if(attachmentGrid.getVisibility()==View.GONE){
						attachmentGrid.setVisibility(View.VISIBLE);
					}
					attachmentGrid.setBackground(getResources().getDrawable(R.drawable.rounded_corners));
					// A new adapter is built over the whole list on every result, and the click
					// listener is attached again.
					attachmentGrid.setAdapter(new AttachmentAdapter(this,images));
					setAttachmentListener();
				}
			}else if (requestCode == 1000) {
				// shows the current attachments again
				if(data!=null){
					if(attachmentGrid.getVisibility()==View.GONE){
						attachmentGrid.setVisibility(View.VISIBLE);
					}
					attachmentGrid.setBackground(getResources().getDrawable(R.drawable.rounded_corners));
					attachmentGrid.setAdapter(new AttachmentAdapter(this,images));
					setAttachmentListener();
				}
			}else if (requestCode == 1001) {
				if(data!=null){
					Uri videoUri = data.getData();
					String filePath = ImageUtils.getRealPathFromUri(this, videoUri);
					videoFrame.setVisibility(View.VISIBLE);
					// A MINI_KIND thumbnail is made from the video file and saved to MediaStore.
					// Glide then loads it from that saved path into videoThumb.
					Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
					Uri thumbnailUri = ImageUtils.saveBitmapToMediaStore(getApplicationContext(), thumbnail);
					// Clearing the list first keeps only the latest recording.
					videoPaths.clear();
					videoPaths.add(filePath);
					Attachment request = new Attachment(1L, "Camera", ImageUtils.getRealPathFromUri(this, thumbnailUri),false);
					if(videoFrame.getVisibility() == View.GONE)
						videoFrame.setVisibility(View.VISIBLE);
					videoFrame.setBackground(getResources().getDrawable(R.drawable.rounded_corners));
					Glide.with(this)
							.load(request.getPath())
							.into(videoThumb);
				}
			}
		}
	}


	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Item id 1 starts image capture with request code 1002 in onContextItemSelected.
		menu.add(0, 1, 0, "Camera");
		menu.add(0, 2, 0, "Gallery");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if (intent.resolveActivity(getPackageManager()) != null) {
				startActivityForResult(intent, 1002);
			}
			return true;
		} else if (item.getItemId() == 2) {
			return true;
		}
		return false;
	}

	private void openScheduleDetail() {
		Intent intent = new Intent(this, ComputeActivity02.class);
		// Starts ComputeActivity02 for result 100. The "product" extra in its reply fills
		// selectedView.
		intent.putExtra("screen_type",2);
		intent.setAction("CALL_FROM_SCHEDULE_DETAIL");
		intent.putExtra("schedule",schedule);
		startActivityForResult(intent, 100);
	}

	/**
	 * Reads a comma-separated list of table names and empties and then drops each name ending in
	 * "_v1". For example, "tbl_7,tbl_7_v1" loses only tbl_7_v1. A failure on one table is logged
	 * and the loop goes on to the next.
	 */
	private static void dropOldTables(){
		try{
			DatabaseHelper dbHelper = DatabaseHelper.getInstance();
			String table_names =  dbHelper.getTableNames();
			if(table_names!=null && !table_names.isEmpty()){
				String[] tables = table_names.split(",");
				if(tables!=null && tables.length>0){
					for(int i=0; i<tables.length;i++){
						try{
							if(tables[i].endsWith("_v1")){
								dbHelper.deleteFromTable(tables[i]);
								dbHelper.dropTable(tables[i]);
							}
						}catch (Throwable exp){
							Crashlytics.logException(exp);
							exp.printStackTrace();
						}

					}

				}
			}
		}catch (Exception exp){
			Crashlytics.logException(exp);
			exp.printStackTrace();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case 999:
				Calendar calendar = Calendar.getInstance();
				// The picker opens ten days ahead of today. Calendar months are 0-based, which
				// matches what DatePickerDialog expects.
				calendar.add(Calendar.DAY_OF_YEAR, 10);
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				return new DatePickerDialog(this, dateSetListener, year, month, day);
		}
		return null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			// The home item finishes the activity and is still passed to super.
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			setDateText(year, monthOfYear, dayOfMonth, selectedView);
		}
	};

	private ArrayList<FormField> loadFormFields(){
		// Returns null if the lookup throws, so every caller checks for null as well as for an
		// empty list.
		ArrayList<FormField> fields = null;
		try {
			DatabaseHelper dbHelper = DatabaseHelper.getInstance();
			fields = dbHelper.getFieldsByScreen(screenId);
		} catch (Throwable exp) {
			Crashlytics.logException(exp);
			exp.printStackTrace();
		}
		return fields;
	}

	/**
	 * Follows the same path as onCreate and records the outcome in hasData. On an empty result,
	 * the progress bar is left as it is.
	 */
	private void refreshView(){
		dataList = loadFormFields();
		if(dataList!=null && dataList.size()>0){
			hasData = true;
			if(screenId!=-1) {
				try{
					FormHelper.populateFormView(this, parentView, screenId, dataList, product);
				}catch (Throwable exp){
					Crashlytics.logException(exp);
					exp.printStackTrace();
				}
			}
			setTitle(resolveTitle(dataList));
			progressBar.setVisibility(View.GONE);
		}else{
			hasData = false;
		}
	}

	/**
	 * Returns true only when mandatoryKeys is set and every listed tbl_ table has at least one
	 * row. An empty array gives true. A null array or a JSON error gives false. Only the first key
	 * of each object is read.
	 */
	private boolean areMandatoryFieldsFilled(){
		try {
			if(mandatoryKeys!=null) {
				for(int i=0; i<mandatoryKeys.length();i++){
					JSONObject mandatoryKey = mandatoryKeys.getJSONObject(i);
					String key = mandatoryKey.keys().next();
					String value = String.valueOf(mandatoryKey.get(key));
					System.out.println("Mandatory requestKey :"+key +"  Value :"+mandatoryKey.get(key)+" Count  "+countRows(value));
					if(countRows(value)==0)
						return false;
				}
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	private void setAttachmentListener(){
		try{
			attachmentGrid.setOnItemClickListener(new CustomViewItemClickListener(this));
		}catch (Exception exp){
			Crashlytics.logException(exp);
			exp.printStackTrace();
		}
	}
	private String resolveTitle(ArrayList<FormField> dataList){
		// Uses the screen name of the first field when it is non-empty. Otherwise the app name is
		// used.
		String title = getString(R.string.app_name);
		try{
			if(dataList!=null && dataList.size()>0){
				if (dataList.get(0).getScreenName() != null && !dataList.get(0).getScreenName().equals("")){
					title = dataList.get(0).getScreenName();
				}
			}
		}catch (Exception exp){
			Crashlytics.logException(exp);
			exp.printStackTrace();
		}
		return title;
	}

	void setDateText(int year, int monthOfYear, int dayOfMonth, View view) {
		// Formats the date as day-month-year with two-digit day and month. monthOfYear is 0-based,
		// so 0 becomes "01", and day 5 becomes "05".
		String date = dayOfMonth+"";
		if (dayOfMonth < 10)
			date = "0" + dayOfMonth;
		String month = monthOfYear+1+"";
		if (month.length() < 2)
			month = "0" + month;
		String dateStr = date+"-"+month+"-"+year;
		((TextView)view).setText(dateStr);
	}

	//*******************************   START DATABASE CALLS *****************************************//

	private static void clearRequestTable(BaseRequest request){
		try {
			DatabaseHelper dbHelper = DatabaseHelper.getInstance();
			// Empties tbl_ followed by the request id. An SQLException is dropped silently, and
			// any other Throwable is logged.
			dbHelper.deleteFromTable("tbl_"+request.getReqId());
		} catch (SQLException sqlException) {
		} catch (Throwable exp) {
			Crashlytics.logException(exp);
		}
	}


	//HELPER METHODS

	private void requestConfig(BaseRequest request, boolean isOnline) {

		System.out.println("Request code all request configured: " + request.getReqId()+" "+isOnline);
		// The download is queued asynchronously. If no service is available, nothing is sent.
		// isOnline is only printed.
		ApiService apiService = ApiClient.getService();
		if (apiService != null) {
			apiService.downloadTable(request).enqueue(new CustomViewMandatoryCallback(this,request));
		}
	}


	private void requestUpdate(BaseRequest request, boolean isOnline) {
		System.out.println("Request code all request configured: " + request.getReqId()+" "+isOnline);
		ApiService apiService = ApiClient.getService();
		if (apiService != null) {
			// Sends the same download as requestConfig, but the reply goes to
			// CustomViewDataCallback instead.
			apiService.downloadTable(request).enqueue(new CustomViewDataCallback(this,request));
		}
	}

	private static void createTable(String tableName,Iterator<String> keys){
		// Skipped when the first row has no keys, so no table is created from an empty object.
		if(keys!=null && keys.hasNext()) {
			DatabaseHelper dbHelper = DatabaseHelper.getInstance();
			dbHelper.createTable(tableName,keys);
		}
	}

	/**
	 * Every value is stored as its string form. Each row uses its own keys, so its columns can
	 * differ from the row-0 keys the table was created with.
	 */
	private static void insertRows(String tablename, JSONArray data) throws JSONException {
		for(int i=0;i<data.length();i++) {
			JSONObject jsonObject = data.getJSONObject(i);
			Iterator<String> keys = jsonObject.keys();
			ContentValues val = new ContentValues();
			while (keys.hasNext()) {
				String key = keys.next();
				System.out.println("Key :"+key +"  Value :"+jsonObject.get(key));
				val.put(key, jsonObject.get(key).toString());
			}
			DatabaseHelper.getInstance().insertValues(tablename, val);
		}
	}

	/**
	 * With isNewTable set, tbl_X is renamed to tbl_X_v1 whatever isActive is. When isActive is set
	 * and isNewTable is not, tbl_X is dropped and tbl_X_v1 is renamed back to tbl_X. When neither
	 * flag is set, nothing changes.
	 */
	private static void renameTable(String req_id, boolean isActive, boolean isNewTable) {
		try{
			DatabaseHelper dbHelper = DatabaseHelper.getInstance();
			if (isActive) {
				if(isNewTable){
					String oldTableName = "tbl_"+req_id;
					String newTableName = "tbl_"+req_id+"_v1";
					dbHelper.renameTable(oldTableName,newTableName);
				}else{
					dbHelper.deleteFromTable("tbl_"+req_id);
					dbHelper.dropTable("tbl_"+req_id);
					String oldTableName = "tbl_"+req_id+"_v1";
					String newTableName = "tbl_"+req_id;
					dbHelper.renameTable(oldTableName,newTableName);
				}
			}else{
				if(isNewTable){
					String oldTableName = "tbl_"+req_id;
					String newTableName = "tbl_"+req_id+"_v1";
					dbHelper.renameTable(oldTableName,newTableName);
				}
			}
		}catch (Exception exp){
			Crashlytics.logException(exp);
			exp.printStackTrace();
			System.out.println("Request Exception renameMastable : " + req_id);
		}
	}

	/**
	 * Stores one downloaded JSON array off the main thread. The form is built afterwards, in
	 * onPostExecute on the main thread.
	 */
	class OfflineDataTask extends AsyncTask<Void, Void, Void> {

		private JSONArray array;
		private BaseRequest request;

		public OfflineDataTask(JSONArray array, BaseRequest request) {
			this.array = array;
			this.request = request;
			runningTasks++;
		}

		@Override
		protected Void doInBackground(Void... params) {
			handleOfflineData(array,request);
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			// Only the last task still storing a download builds the form, so it reads complete tables once.
			if(--runningTasks == 0 && areMandatoryFieldsFilled()){
				refreshView();
			}
		}
	}

	/**
	 * Requests each mandatory table that is still empty, adding one to missingCount for each. It
	 * then always requests the field-control download, 201806029. An exception ends the loop and
	 * skips that final request.
	 */
	void fetchMissingData(JSONArray array){
		try {
			for(int i=0; i<array.length();i++){
				JSONObject mandatoryKey = array.getJSONObject(i);
				String key = mandatoryKey.keys().next();
				String value = String.valueOf(mandatoryKey.get(key));
				if(countRows(value)==0) {
					missingCount = missingCount + 1;
					requestUpdate(buildRequest(value),AppState.getInstance().isActive());
				}
			}
			requestUpdate(buildRequest(String.valueOf(201806029)),true);
		}catch (Throwable exp){
			exp.printStackTrace();
		}
	}

	public static void handleOfflineData(JSONArray data, BaseRequest request){
		try {
			// Row 0's keys define the table columns. An empty array throws here; the error is
			// caught and logged, and nothing is stored.
			JSONObject row1 = data.getJSONObject(0);
			Iterator<String> keys = row1.keys();
			// Request 201806029 rebuilds fieldControlTable and clears txn_ tables; any other request
			// replaces its own tbl_ table.
			if(request.getReqId().equals(String.valueOf(201806029))){
				// clearTransactions drops the field-control table and empties every txn_ table.
				// The table is then recreated from row 0 and refilled, and txn tables are created
				// for the first item's company id.
				clearTransactions(DatabaseHelper.fieldControlTable);
				createTable(DatabaseHelper.fieldControlTable,keys);
				insertRows(DatabaseHelper.fieldControlTable, data);
				createTxnTables(AppState.getInstance().getItems().get(0).getCompanyId());
			}else{
				// Old _v1 tables are dropped first. The current tbl_X then survives as tbl_X_v1
				// while a fresh tbl_X is created, emptied and filled with every row.
				dropOldTables();
				renameTable(request.getReqId(), AppState.getInstance().isActive(), true);
				createRequestTable(request.getReqId(),keys);
				clearRequestTable(request);
				insertRequestRows(request.getReqId(),data);
			}
		} catch (Throwable exp) {
			Crashlytics.logException(exp);
			exp.printStackTrace();
			System.out.println("Request code Exception getofflinedata : " + request.getReqId());
		}
	}

	private static void createRequestTable(String req_id, Iterator<String> keys){
		if(keys!=null && keys.hasNext()) {
			DatabaseHelper dbHelper = DatabaseHelper.getInstance();
			dbHelper.createTblTable(req_id,keys);
		}
	}

	private static void insertRequestRows(String req_id, JSONArray data) throws JSONException {
		for(int i=0;i<data.length();i++) {
			JSONObject jsonObject = data.getJSONObject(i);
			Iterator<String> keys = jsonObject.keys();
			ContentValues val = new ContentValues();
			while (keys.hasNext()) {
				String key = keys.next();
				val.put(key, jsonObject.get(key).toString());
			}
			DatabaseHelper.getInstance().insertValues("tbl_"+req_id, val);
		}
	}

	/**
	 * The argument is a full table name: that table is dropped, while txn_ tables are only emptied
	 * and keep their structure.
	 */
	private static void clearTransactions(String req_id){
		try{
			DatabaseHelper dbHelper = DatabaseHelper.getInstance();
			dbHelper.deleteFromTable(req_id);
			dbHelper.dropTable(req_id);
			String table_names =  dbHelper.getTableNames();
			if(table_names!=null && !table_names.isEmpty()){
				String[] tables = table_names.split(",");
				if(tables!=null && tables.length>0){
					for(int i=0; i<tables.length;i++){
						if(tables[i].startsWith("txn_")){
							dbHelper.deleteFromTable(tables[i]);
						}
					}
				}
			}
		}catch (Exception exp){
			Crashlytics.logException(exp);
			exp.printStackTrace();
		}
	}

	private static void createTxnTables(String co_id){
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		dbHelper.createTxnTables(co_id);
	}

	private int countRows(String req_id){
		try{
			// Double quotes in the id are doubled, so the id stays inside the quoted table name.
			// For example, id 42 gives select count(*) from "tbl_42". A missing table or an
			// unparsable count returns 0.
			String query = "select count(*) from \"tbl_"+req_id.replace("\"","\"\"")+"\"";
			DatabaseHelper dbHelper = DatabaseHelper.getInstance();
			String[][] data = dbHelper.queryArray(query, 1);
			if (data != null && data.length > 0) {
				int count =0;
				try{
					count =Integer.parseInt(data[0][0]);
				} catch (Exception e){
					e.printStackTrace();
				}
				return count;
			}
			return 0;
		}catch (Exception exp){
			exp.printStackTrace();
			return 0;
		}
	}

	//*******************************   END DATABASE CALLS *******************************************//

	private BaseRequest buildRequest(String reqCode){
		// A new SessionManager is built on every call, using the current active flag from
		// AppState.
		return new SessionManager(this, AppState.getInstance().isActive()).createRequest(reqCode);
	}
}
