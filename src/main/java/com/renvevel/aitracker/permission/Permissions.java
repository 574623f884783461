/*
 * Builds a PermissionRequester through a chain of step interfaces, so callers set the context,
 * pick permissions, call next, set the callback and the activity, then build. Builder implements
 * every step and returns itself from each, so all calls write into one object; the step return
 * types only limit which call may come next. Each permission call appends, so repeating one adds a
 * duplicate entry.
 */
package com.renvevel.aitracker.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class Permissions {
  // Step builder: context, permissions, callback, activity, then build.
  public static ContextStep builder() {
    return new Permissions.Builder();
  }

  public static class Builder implements ContextStep, PermissionSelector,
          CallbackStep, ActivityStep, Finisher {
    private PermissionCallback callback;
    private Activity activity;
    private Fragment fragment;
    private Context context;
    private List<String> permissions;

    /**
     * Private, so builder() is the only way in; the permission list starts empty.
     */
    private Builder() {
      permissions = new ArrayList<>();
    }

    /**
     * Ends permission selection. If no permission was chosen, the requester checks an empty list
     * and reports ready at once on any API level.
     */
    @Override public CallbackStep next() {
      return this;
    }

    @Override public ActivityStep withCallback(PermissionCallback callback) {
      this.callback = callback;
      return this;
    }

    @Override public Finisher withActivity(Activity activity) {
      this.activity = activity;
      return this;
    }

    @Override public PermissionSelector withCamera() {
      permissions.add(Manifest.permission.CAMERA);
      return this;
    }

    @Override public PermissionSelector withContext(Context context) {
      this.context = context;
      return this;
    }

    @Override public PermissionSelector withLocation() {
      permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
      return this;

    }

    @Override public PermissionSelector withCoarseLocation() {
      permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
      return this;
    }

    @Override public PermissionSelector withNetworkState() {
      permissions.add(Manifest.permission.ACCESS_NETWORK_STATE);
      return this;
    }

    @Override public PermissionRequester build() {
      return new PermissionRequester(this);
    }

    @Override public PermissionSelector withStorage() {
      // Storage adds two entries, read and write, so both are checked and requested together.
      permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
      permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
      return this;

    }

    public Activity getActivity() {
      return activity;
    }

    public Context getContext() {
      return context;
    }

    public Fragment getFragment() {
      return fragment;
    }

    public PermissionCallback getCallback() {
      return callback;
    }

    /**
     * Returns the live list; PermissionRequester copies it into its own ArrayList, so later
     * changes here do not reach a built requester.
     */
    public List<String> getPermissions() {
      return permissions;
    }
  }
  public interface CallbackStep {
    ActivityStep withCallback(PermissionCallback callback);
  }

  public interface Finisher {
    PermissionRequester build();
  }

  public interface ActivityStep {
    Finisher withActivity(Activity activity);
  }

  public interface ContextStep {
    PermissionSelector withContext(Context context);
  }

  public interface PermissionSelector {
    CallbackStep next();
    PermissionSelector withCamera();
    PermissionSelector withLocation();
    PermissionSelector withCoarseLocation();
    PermissionSelector withNetworkState();
    PermissionSelector withStorage();
  }
}
