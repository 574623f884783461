/*
 * PermissionRequester calls this with the request code once every requested permission is already
 * granted.
 */
package com.renvevel.aitracker.permission;

public interface PermissionCallback {
  public void onPermissionsReady(int requestCode);
}
