/*
 * Starts the app's landing screen for the signed-in user's role. launchByConfig reads the role id
 * of the first item in AppState and builds an Intent through IntentBuilder with a fixed action and
 * extras. It then starts the chosen activity from the application context. IntentBuilder needs
 * setComponent first: without an Intent, every setter is a no-op. It also skips extras holding -1
 * or empty strings.
 */
package com.renvevel.aitracker.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.renvevel.aitracker.FieldViewApplication;
import com.renvevel.aitracker.HomeSuperiorActivity;
import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.feature.activity.offline.ComputeActivity02;
import com.renvevel.aitracker.feature.activity.online.ScheduleActivity;

import java.io.Serializable;

public class ScreenLauncher {
    static ScreenLauncher instance;

    public static ScreenLauncher getInstance() {
        if (instance == null) {
            instance = new ScreenLauncher();
        }
        return instance;
    }

    public static IntentBuilder newBuilder() {
        return new IntentBuilder();
    }

    /**
     * isBaseActivity goes straight to start(): true also sets FLAG_ACTIVITY_CLEAR_TASK, so the new
     * screen replaces the activities already in its task.
     */
    public void launchByConfig(boolean isBaseActivity) {

        // The application context is not an Activity, which is why start always adds
        // FLAG_ACTIVITY_NEW_TASK.
        Context appContext = FieldViewApplication.getInstance().getApplicationContext();

        // Role ids 1 to 8 pick a screen. Any other id only shows a toast and starts nothing.
        switch (Integer.parseInt(AppState.getInstance().getItems().get(0).getRoleId())) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                newBuilder()
                        .setComponent(appContext, HomeSuperiorActivity.class)
                        .setAction("CALL_FROM_BASE")
                        .putString("source", "SOURCE_SERVICE")
                        .putInt("screen_type", 3)
                        .putInt("screen_id", 7)
                        .start(isBaseActivity);
                break;
            case 6:
                newBuilder()
                        .setComponent(appContext, ScheduleActivity.class)
                        .setAction("CALL_FROM_BASE")
                        .putString("source", "SOURCE_SERVICE")
                        .putInt("screen_type", 3)
                        .putInt("screen_id", 7)
                        .start(isBaseActivity);
                break;
            // Roles 7 and 8 open the same screen with the same extras, except that 7 passes
            // "SOURCE_BASE" as the source instead of "SOURCE_SERVICE".
            case 7:
                newBuilder()
                        .setComponent(appContext, ComputeActivity02.class)
                        .setAction("CALL_FROM_BASE")
                        .putString("source", "SOURCE_BASE")
                        .putInt("screen_type", 2)
                        .putInt("screen_id", 7)
                        .start(isBaseActivity);
                break;
            case 8:
                newBuilder()
                        .setComponent(appContext, ComputeActivity02.class)
                        .setAction("CALL_FROM_BASE")
                        .putString("source", "SOURCE_SERVICE")
                        .putInt("screen_type", 2)
                        .putInt("screen_id", 7)
                        .start(isBaseActivity);
                break;
            default:
                Toast.makeText(appContext, "You are not configured for Mobile Terminal", Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Declares no methods. IntentBuilder implements it alongside LaunchRequest.
     */
    public interface LaunchMarker {
    }

    /**
     * setComponent returns this type, so a chain started from newBuilder can only call these
     * methods after it.
     */
    public interface LaunchRequest {
        LaunchRequest setAction(String action);

        LaunchRequest putSerializable(String key, Serializable value);

        void startForResult(int requestCode);

        void start(boolean baseActivity);

        LaunchRequest putInt(String key, int value);

        LaunchRequest putString(String key, String value);
    }

    public static class IntentBuilder implements LaunchMarker, LaunchRequest {
        private Context context;
        private Intent intent;

        /**
         * A null activity class leaves intent unset, which turns every later setter into a no-op.
         * start would then fail on the null Intent.
         */
        public LaunchRequest setComponent(Context pContext, Class<? extends Activity> pActivity) {
            this.context = pContext;
            if (pActivity != null) {
                this.intent = new Intent(pContext, pActivity);
            }
            return this;
        }

        @Override
        public LaunchRequest setAction(String pAction) {
            if (this.intent != null && pAction != null) {
                this.intent.setAction(pAction);
            }
            return this;
        }

        @Override
        public LaunchRequest putSerializable(String pKey, Serializable pValue) {
            if (this.intent != null && pKey != null && !pKey.isEmpty() && pValue != null) {
                this.intent.putExtra(pKey, pValue);
            }
            return this;
        }

        @Override
        public void startForResult(int pRequestCode) {
            ((Activity) context).startActivityForResult(this.intent, pRequestCode);
        }

        @Override
        public void start(boolean pIsBaseActivity) {
            // setFlags replaces any flags already on the Intent. CLEAR_TASK together with NEW_TASK
            // empties the target task before the activity starts.
            if (pIsBaseActivity) {
                this.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else {
                this.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(this.intent);

        }

        @Override
        public LaunchRequest putInt(String pKey, int pValue) {
            // -1 is skipped, so putInt(key, -1) adds nothing and the receiving screen sees its own
            // default for that key.
            if (this.intent != null && pKey != null && !pKey.isEmpty() && pValue != -1) {
                this.intent.putExtra(pKey, pValue);
            }
            return this;
        }

        @Override
        public LaunchRequest putString(String pKey, String pValue) {
            // Null or empty values are skipped, so the key is absent rather than set to "".
            if (this.intent != null && pKey != null && !pKey.isEmpty() && pValue != null && !pValue.isEmpty()) {
                this.intent.putExtra(pKey, pValue);
            }
            return this;
        }
    }
}
