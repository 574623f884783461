/*
 * Singleton LocationListener that keeps the device's latest fix and cached latitude/longitude. It
 * is built through getInstance rather than started by the system, and it requests a location in
 * its constructor. requestLocation first checks for mock locations via MockLocationDetector, then
 * reads provider state, registers this object for network and GPS updates and takes the last known
 * fix, preferring the network provider. Results reach the ToggleListener as
 * setLocationAllowed(false) or setGpsEnabled(false). onLocationChanged stores each new fix, and
 * the getters re-query when a coordinate reads 0.0.
 */
package com.renvevel.aitracker.image;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.crashlytics.android.Crashlytics;

import com.renvevel.aitracker.FieldViewApplication;
import com.renvevel.aitracker.callback.ToggleListener;

public class LocationTracker extends Service implements LocationListener {
          /**
           * Created once. Later getInstance calls ignore their arguments, and only setListener can
           * change the listener afterwards.
           */
          private static LocationTracker instance;
          protected LocationManager locationManager;
          /**
           * Starts as the constructor's Context but is replaced by the application context on each
           * isLocationBlocked call.
           */
          private Context context;
          private ToggleListener listener;
          /**
           * Written by requestLocation from getLastKnownLocation and by onLocationChanged. It is
           * null until a fix arrives.
           */
          private Location lastLocation;
          private boolean isGPSEnabled = false;
          private boolean isNetworkEnabled = false;
          private boolean canGetLocation = false;
          /**
           * Cached values returned by the getters. They stay 0.0 until a fix has been read.
           */
          private double latitude = 0.0;
          private double longitude = 0.0;

          private LocationTracker(Context pContext, ToggleListener pListener) {
                    this.context = pContext;
                    this.listener = pListener;
                    requestLocation();
          }

          public static LocationTracker getInstance(Context pContext, ToggleListener pListener) {
                    if (instance == null) {
                              instance = new LocationTracker(pContext, pListener);
                    }
                    return instance;
          }

          /**
           * Function to get latitude
           */
          public double getLatitude() {
                    // With no fix yet, this triggers a request, which may fill latitude from a
                    // last known fix. Otherwise the cached value is returned unchanged.
                    if (lastLocation == null) {
                              requestLocation();
                    } else if (lastLocation != null) {
                              // getupdated data if lat - long is 0.0
                              if (lastLocation.getLatitude() == 0.0) {
                                        // An exact 0.0 latitude is treated as "not yet valid", so
                                        // a new request is made before the value is read again.
                                        requestLocation();
                              }
                              latitude = lastLocation.getLatitude();
                    }
                    // return latitude
                    return latitude;
          }

          public void setListener(ToggleListener pListener) {
                    this.listener = pListener;
          }

          /**
           * Returns null in three cases: a mocked location is detected (listener gets
           * setLocationAllowed(false)), both providers are off (listener gets setGpsEnabled(false)), or
           * neither location permission is granted. Otherwise it returns the last known fix.
           */
          public Location requestLocation() {
                    // Reset on every call and set true only when a provider is enabled and a fix
                    // remains at the end.
                    canGetLocation = false;
                    try {
                              locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                              try {
                                        // Runs before any provider check, so a mocked location
                                        // stops the request even when GPS is on. Exceptions from
                                        // the check are swallowed, and the flow continues as if
                                        // nothing were blocked.
                                        if (isLocationBlocked()) {
                                                  if (listener != null) {
                                                            listener.setLocationAllowed(false);
                                                  }
                                                  try {
                                                            locationManager.removeTestProvider(LocationManager.GPS_PROVIDER);
                                                  } catch (Exception e) {/* a mocked location is refused even so */}
                                                  return null;
                                        }
                              } catch (Exception e) {/* do nothing */} catch (Throwable throwable) {
                                        throwable.printStackTrace();
                              }
                              // Provider state is read fresh on each call. The empty onProvider
                              // callbacks below leave this to the next request.
                              isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                              // getting network status
                              isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                              if (!isGPSEnabled && !isNetworkEnabled) {
                                        try {
                                                  if (listener != null) {
                                                            listener.setGpsEnabled(false);
                                                  }
                                        } catch (Throwable throwable) {
                                                  throwable.printStackTrace();
                                        }
                              } else {
                                        this.canGetLocation = true;
                                        // First get location from Network Provider
                                        if (isNetworkEnabled) {
                                                  // The check is reached only on the network path.
                                                  // Lacking both fine and coarse permission returns
                                                  // null and leaves lastLocation as it was.
                                                  if (android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                                            android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                                              return null;
                                                    }
                                                  if (locationManager != null) {
                                                            // Registers this object for network updates at most
                                                            // every 15000 ms and after moving at least 1 m. New
                                                            // fixes arrive in onLocationChanged.
                                                            locationManager.requestLocationUpdates(
                                                                      LocationManager.NETWORK_PROVIDER,
                                                                      15000,
                                                                      1, this);
                                                            // May be null if the provider has no cached fix. In
                                                            // that case the GPS branch below gets a chance.
                                                            lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                                                            if (lastLocation != null) {
                                                                      latitude = lastLocation.getLatitude();
                                                                      longitude = lastLocation.getLongitude();
                                                            }
                                                  }
                                        }
                                        //get the location by gps
                                        if (isGPSEnabled) {
                                                  // GPS is queried only when the network provider gave
                                                  // no fix, so the network fix wins when both exist.
                                                  if (lastLocation == null) {
                                                            if (locationManager != null) {
                                                                      locationManager.requestLocationUpdates(
                                                                                LocationManager.GPS_PROVIDER,
                                                                                15000,
                                                                                1, this);
                                                                      lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                                                                      if (lastLocation != null) {
                                                                                latitude = lastLocation.getLatitude();
                                                                                longitude = lastLocation.getLongitude();
                                                                      }
                                                            }
                                                  }
                                        }
                              }
                    } catch (Exception e) {
                              Crashlytics.logException(e);
                              e.printStackTrace();
                    }
                    if (lastLocation == null) {
                              canGetLocation = false;
                    }
                    return lastLocation;
          }

          /**
           * Function to get longitude
           */
          public double getLongitude() {
                    if (lastLocation == null) {
                              requestLocation();
                    } else if (lastLocation != null) {
                              // getupdated data if lat - long is 0.0
                              if (lastLocation.getLongitude() == 0.0) {
                                        requestLocation();
                              }
                              longitude = lastLocation.getLongitude();
                    }
                    // return longitude
                    return longitude;
          }

          /**
           * Checks whether the location may be mocked; otherwise removes the GPS test provider.
           *
           * @return boolean
           */
          public boolean isLocationBlocked() {
                    // Overwrites the stored context with the application context before the
                    // MockLocationDetector checks.
                    context = FieldViewApplication.getInstance().getApplicationContext();
                    try {
                              // Blocked when the device's mock-location setting is on or the
                              // current fix itself is flagged as mocked. lastLocation may still be
                              // null on the first call.
                              if (MockLocationDetector.isMockSettingEnabled(context) || MockLocationDetector.isMockLocation(context, lastLocation)) {
                                        return true;
                              }
                              // Reached only when nothing is blocked. Removing a GPS test provider
                              // that does not exist throws, which is swallowed, and the method
                              // returns false.
                              locationManager.removeTestProvider(LocationManager.GPS_PROVIDER);
                    } catch (Exception e) {/* do nothing */} catch (Throwable throwable) {
                              throwable.printStackTrace();
                    }
                    return false;
          }

          @Override
          public IBinder onBind(Intent intent) {
                    // Returns null, so the service cannot be bound. The app uses it only through
                    // getInstance.
                    return null;
          }

          @Override
          public void onLocationChanged(Location location) {
                    // The getters then refresh the cached coordinates, and they call
                    // requestLocation again only if a coordinate is exactly 0.0.
                    this.lastLocation = location;
                    // Use latitude and longitude
                    this.getLatitude();
                    this.getLongitude();
          }

          @Override
          public void onProviderDisabled(String provider) {
          }

          @Override
          public void onProviderEnabled(String provider) {
          }

          @Override
          public void onStatusChanged(String provider, int status, Bundle extras) {
          }
}
