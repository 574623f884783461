/*
 * Collects the device's build and OS details and uploads them once per call as a
 * DeviceInfoRequest. The reporter is a lazily created singleton that keeps the first Context it is
 * given. AppVersionCallback later reads that Context to store the app version. reportDeviceInfo
 * also resolves the API level's code name by reflection and appends it to the release name sent as
 * the kernel field. Any failure while building or sending the request is logged, and nothing is
 * sent.
 */
package com.renvevel.aitracker.image;

import android.content.Context;
import android.os.Build;

import com.crashlytics.android.Crashlytics;

import com.renvevel.aitracker.model.UserProfile;
import com.renvevel.aitracker.api.model.DeviceInfoRequest;

import java.lang.reflect.Field;

public class DeviceInfoReporter {
          /**
           * Created on the first getInstance call. Later calls return it and ignore their Context
           * argument.
           */
          static DeviceInfoReporter instance = null;
          String logTag = "Device Details ";
          /**
           * Read by AppVersionCallback to open AppPreferences when the upload gets a response.
           */
          Context context;

          private DeviceInfoReporter(Context pContext) {
                    this.context = pContext;
          }

          public static DeviceInfoReporter getInstance(Context context) {
                    if (instance == null) {
                              instance = new DeviceInfoReporter(context);
                    }
                    return instance;
          }

          public void reportDeviceInfo(UserProfile pUserProfile) {
                    // Only printed to stdout. The request is filled from the separate variables
                    // below.
                    String debugInfo = "Debug-infos: ";
                    debugInfo += "OS Version: " + System.getProperty("os.version") + "(" + Build.VERSION.INCREMENTAL + ")";
                    debugInfo += " OS API Level: " + Build.VERSION.SDK_INT;

                    debugInfo += " Device: " + Build.DEVICE;
                    debugInfo += " Model : " + Build.MODEL;
                    debugInfo += " Product : " + Build.PRODUCT;
                    debugInfo += " Manufacture : " + Build.MANUFACTURER;
                    debugInfo += " Hardware : " + Build.HARDWARE;
                    debugInfo += " Display : " + Build.DISPLAY;

                    String osVersion = System.getProperty("os.version") + "(" + Build.VERSION.INCREMENTAL + ")";
                    String osApiLevel = String.valueOf(Build.VERSION.SDK_INT);
                    String device = Build.DEVICE;
                    String model = Build.MODEL;
                    String product = Build.PRODUCT;
                    String manufacturer = Build.MANUFACTURER;
                    String hardware = Build.HARDWARE;
                    String display = Build.DISPLAY;
                    String releaseName = Build.VERSION.RELEASE;

                    StringBuilder buildVersion = new StringBuilder();
                    buildVersion.append(" android : ").append(Build.VERSION.RELEASE);
                    // Scans the public constants of Build.VERSION_CODES for those whose value
                    // equals SDK_INT. Each match is appended to buildVersion and releaseName, so
                    // several matches would all be appended. For example, release "9" at level 28
                    // gives kernel "9-P-28".
                    for (Field field : Build.VERSION_CODES.class.getFields()) {
                              String codeName = field.getName();
                              int apiLevel = -1;
                              try {
                                        // The fields are static, so the object argument is
                                        // ignored. A non-int field throws
                                        // IllegalArgumentException, apiLevel stays -1, and the
                                        // field can never match SDK_INT.
                                        apiLevel = field.getInt(new Object());
                              } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                              } catch (IllegalAccessException e) {
                                        e.printStackTrace();
                              } catch (NullPointerException e) {
                                        e.printStackTrace();
                              }
                              if (apiLevel == Build.VERSION.SDK_INT) {
                                        buildVersion.append(" : ").append(codeName).append(" : ").append("sdk=").append(apiLevel);
                                        releaseName += "-" + codeName + "-" + apiLevel;
                              }
                    }

                    System.out.println("Device details : " + debugInfo + buildVersion.toString());
                    try {
                              DeviceInfoRequest request = new DeviceInfoRequest();
                              request.setReqId(String.valueOf(201806045));
                              // A null profile throws here. The catch below logs it, and no
                              // request is sent.
                              request.setUserId(pUserProfile.getEnterpriseId());
                              request.setAppId("1");
                              request.setCoId(pUserProfile.getCompanyId());

                              request.setDevice(device);
                              request.setApiLevel(osApiLevel);

                              request.setKernel(releaseName);
                              request.setModelNo(model);
                              request.setDisplay(display);
                              request.setHardware(hardware);
                              request.setExtra("");
                              request.setOsVersion(osVersion);
                              request.setManufacturer(manufacturer);
                              request.setProduct(product);

                              // When no service is available, nothing is sent and no callback
                              // runs.
                              ApiService apiService = ApiClient.getService();
                              if (apiService != null) {
                                        apiService.submitDeviceInfo(request)
                                                  .enqueue(new AppVersionCallback(DeviceInfoReporter.this));
                              }
                    } catch (Exception e) {
                              Crashlytics.logException(e);
                              e.printStackTrace();
                    }
          }
}
