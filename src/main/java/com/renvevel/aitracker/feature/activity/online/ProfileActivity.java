/*
 * Shows the signed-in user's profile: the name, a set of counts that depends on the role, and a
 * home-location label coloured by whether geo data is set. Tapping the avatar opens a context
 * menu. Its Camera entry takes a photo, saves it to the MediaStore, and uploads it through
 * UploadDownloadVM with this activity as the upload delegate. The new image is shown in the avatar
 * at once. When the upload reports completion, the profile header is refreshed. Profile data
 * changes reach the UI through a HomeLocationObserver registered on ProfileVM.
 */
package com.renvevel.aitracker.feature.activity.online;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import aitracker.renvevel.com.aitracker.R;

import com.renvevel.aitracker.image.ImageUtils;
import com.renvevel.aitracker.image.TutorialHelper;
import com.renvevel.aitracker.model.Attachment;
import com.renvevel.aitracker.feature.activity.BaseDrawerActivity;
import com.renvevel.aitracker.fv_pkg.viewmodel.online.ProfileVM;
import com.renvevel.aitracker.fv_pkg.viewmodel.online.UploadDownloadVM;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.LinkedHashMap;
import java.util.Map;

import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadStatusDelegate;

public class ProfileActivity extends BaseDrawerActivity implements UploadStatusDelegate {

    CircleImageView avatarView;
    TextView prefText;
    TextView assistText;
    ProfileVM profileVM;
    public String intentAction = "";
    private TextView nameText, detailsText, customerText,
            serviceText, newRequestText, totalVisitText;
    private LinearLayout assistLayout;
    private UploadDownloadVM uploadVM;

    private Attachment pendingImage;

    private Map<String, View> tutorialViews;

    /**
     * The "scr_prof" flag is written before the tutorial is shown. So the coach marks appear at
     * most once, even if showing them throws. LinkedHashMap keeps insertion order: the location
     * hint is added first, then the avatar hint.
     */
    private void showCoachMarks() {
        try {
            if (!prefs.getBoolean("scr_prof")) {
                prefs.putBoolean("scr_prof", true);
                tutorialViews = new LinkedHashMap<>();
                tutorialViews.put("tap to change your home location", prefText);
                tutorialViews.put("tap change your profile imageDetails", avatarView);
                new TutorialHelper(this, tutorialViews, true).show();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the layout is built without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dy_activity_profile);
        initActivity(this, false, false, false, false, false);
    }


    @Override
    public void bindListeners() {
        // Relies on avatarView, prefText and assistLayout having been assigned in findViews.
        registerForContextMenu(avatarView);
        avatarView.setOnClickListener(new ContextMenuClickListener(this));
        prefText.setOnClickListener(new HomeLocationClickListener(this));
        assistLayout.setOnClickListener(new ResetClickListener(this));
    }

    @Override
    public void bindObservers() {
        // The observer is tied to this activity's lifecycle. LiveData delivers updates only while
        // the activity is started and drops the observer when it is destroyed.
        profileVM.getProfileData().observe(this,
                new HomeLocationObserver(this));
    }

    @Override
    public void initData() {
        super.initData();
        showCoachMarks();
        // Both view models are fetched here. bindObservers and onActivityResult use them, so they must
        // not run before this.
        profileVM = ViewModelProviders.of(this).get(ProfileVM.class);

        uploadVM = ViewModelProviders.of(this).get(UploadDownloadVM.class);
    }

    @Override
    public void readExtras() {
        try {
            // This replaces the "" default with the launching intent's action. Android returns
            // null when no action was set.
            intentAction = getIntent().getAction();
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void findViews() {
        // Every view field is looked up here. Handlers in bindListeners and the upload path depend on
        // these assignments.
        avatarView = findViewById(R.id.cv_user_profile);
        nameText = findViewById(R.id.tv_profile_name);
        detailsText = findViewById(R.id.tv_details);
        prefText = findViewById(R.id.tv_pref);
        customerText = findViewById(R.id.tv_new_cust_text);
        serviceText = findViewById(R.id.tv_srv_text);
        newRequestText = findViewById(R.id.tv_new_req_text);
        totalVisitText = findViewById(R.id.tv_total_visit);
        assistLayout = findViewById(R.id.ll_assist);
        assistText = findViewById(R.id.tv_assist);
        ImageUtils.setFontAwesomeTypeface(prefText, this);
        ImageUtils.setFontAwesomeTypeface(assistText, this);

        ((TextView) findViewById(R.id.tv_total_visit_title)).setText("Total Orders");
        ((TextView) findViewById(R.id.tv_srv_title)).setText("Pending Orders");
        ((TextView) findViewById(R.id.tv_new_req_title)).setText("Raised Tickets");

        // The role id is compared as the string "8". Role 8 gets three counts and no customer
        // count. Every other role also fills customerText.
        if (currentUser.getRoleId().equals(String.valueOf(8)))
        {
            totalVisitText.setText("10");
            newRequestText.setText("7");
            serviceText.setText("5");
        } else
        {
            totalVisitText.setText("10");
            customerText.setText("9");
            newRequestText.setText("7");
            serviceText.setText("18");
        }
        nameText.setText(currentUser.getEnterpriseName());

        // When geo data is null, prefText keeps the visibility set in the layout. When it is
        // exactly "," or empty, the label turns red.
        if ((currentUser.getGeoData() != null)){
            prefText.setVisibility(View.VISIBLE);
            if(currentUser.getGeoData().equalsIgnoreCase(",") || currentUser.getGeoData().equalsIgnoreCase("")){
                prefText.setTextColor(getResources().getColor(R.color.red));
            }
            else {
                prefText.setTextColor(getResources().getColor(R.color.theme_color));
            }
        }
        // The same role check hides the ll_details panel for role 8 only.
        if (currentUser.getRoleId().equals(String.valueOf(8)))
        {
            findViewById(R.id.ll_details).setVisibility(View.GONE);
        } else
            {
            findViewById(R.id.ll_details).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and launchByConfig(true) runs after it.
        super.onBackPressed();
        launchByConfig(true);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Item ids 1 and 2 are the values that onContextItemSelected matches.
        menu.add(Menu.NONE, 1, Menu.NONE, "Camera");
        menu.add(Menu.NONE, 2, Menu.NONE, "Gallery");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // This returns true for ids 1 and 2, and false for any other id so other handlers can
        // process it.
        if (item.getItemId() == 1) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // If no app can take pictures, resolveActivity returns null and nothing is launched.
            // This avoids an ActivityNotFoundException.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Request code 1002 is the value onActivityResult checks for the camera result.
                startActivityForResult(takePictureIntent, 1002);
            }
        } else if (item.getItemId() == 2) {

        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onCancelled(Context context, UploadInfo uploadInfo) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {

            } else if (requestCode == 1002) {
                // ACTION_IMAGE_CAPTURE without an output URI returns only a small thumbnail
                // Bitmap, in the "data" extra.
                Bundle extras = data.getExtras();
                Bitmap bitmap = (Bitmap) extras.get("data");
                // The thumbnail is saved to the MediaStore so a file path can be resolved from its
                // Uri for the attachment.
                Uri uri = ImageUtils.saveBitmapToMediaStore(getApplicationContext(), bitmap);
                pendingImage = new Attachment(1l, "Camera", ImageUtils.getRealPathFromUri(this, uri), false);
                try {
                    // Passing this as the delegate routes upload progress, completion, errors and
                    // cancellation to the UploadStatusDelegate methods below.
                    uploadVM.uploadImage(pendingImage, currentUser.getEnterpriseId(), "u", "", "", this);
                    // Glide shows the local file as soon as the upload is queued, without waiting
                    // for onCompleted. If uploadImage throws, this line is skipped and the toast
                    // is shown instead.
                    Glide.with(this)
                            .load(pendingImage.getPath())
                            .into(avatarView);
                } catch (Exception ex) {
                    Log.d("Exception", String.valueOf(ex.getMessage()));
                    Toast.makeText(this, "Failed to upload imageDetails, Retry", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse backendResponse) {
        // This runs only after the server has answered the upload.
        updateProfileHeader();

    }

    @Override
    public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {

    }

    @Override
    public void onProgress(Context context, UploadInfo uploadInfo) {

    }
}
