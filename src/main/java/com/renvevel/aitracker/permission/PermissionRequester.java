/*
 * Checks a fixed list of runtime permissions, then either reports them ready through the callback
 * or asks the system for them. The constructor copies the builder's permission list and takes its
 * context, callback, activity and fragment. request checks every permission. If any is missing,
 * the whole list is requested, from the fragment when one is set and otherwise from the activity.
 */
package com.renvevel.aitracker.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.content.ContextCompat;

public class PermissionRequester {
  private Activity activity;
  private Fragment fragment;
  private Context context;
  private PermissionCallback callback;
  private int requestCode;
  private List<String> permissions;

  PermissionRequester(Permissions.Builder builder) {
    context = builder.getContext();
    permissions = new ArrayList<>();
    permissions.addAll(builder.getPermissions());
    callback = builder.getCallback();
    activity = builder.getActivity();
    fragment = builder.getFragment();
  }

  private boolean hasPermissions(Context context, List<String> permissions) {
    // Below API 23 the loop is skipped and true is returned, because permissions are granted at
    // install time there; an empty list also yields true.
    if (Build.VERSION.SDK_INT >= 23) {
      for(String permission : permissions) {
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
          return false;
        }
      }
    }
    return true;
  }

  private void requestPermissions(int requestCode) {
    // A fragment takes precedence over the activity; with neither set, nothing is requested and
    // the callback is not called.
    if (fragment != null) {
      fragment.requestPermissions(permissions.toArray(new String[permissions.size()]), requestCode);
    } else if (activity != null) {
      ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]), requestCode);
    }
  }

  private void checkAndRequest(int requestCode) {
    if (hasPermissions(context, permissions)) {
      callback.onPermissionsReady(requestCode);
    } else {
      requestPermissions(requestCode);
    }
  }

  public void request(int requestCode) {
    this.requestCode = requestCode;
    checkAndRequest(requestCode);
  }
}
