/*
 * Reports the current connection's speed as a string. Wi-Fi takes priority and yields the link
 * speed as a bare number. Mobile data yields a fixed label for the radio subtype. Any other case
 * gives "". getInstance keeps the first Context, but the constructor is public, so other instances
 * can exist.
 */
package com.renvevel.aitracker.image;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class NetworkTypeDetector {
          static NetworkTypeDetector instance;
          Context context;

          public NetworkTypeDetector(Context pContext) {
                    this.context = pContext;
          }

          public static NetworkTypeDetector getInstance(Context context) {
                    if (instance == null) {
                              instance = new NetworkTypeDetector(context);
                    }
                    return instance;
          }

          public String getNetworkSpeed() {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    // Checked before mobile, so a device on both reports only its Wi-Fi link
                    // speed.
                    if (wifiNetworkInfo.isConnectedOrConnecting()) {
                              WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                              WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                              if (wifiInfo != null) {
                                        // WifiInfo.getLinkSpeed is in Mbps, and it is returned as
                                        // a bare number without a "Mobile" style label.
                                        return String.valueOf(wifiInfo.getLinkSpeed());
                              }
                    } else if (mobileNetworkInfo != null && mobileNetworkInfo.isConnectedOrConnecting()) {
                              // Each listed subtype returns a fixed range label. Several labels
                              // end with a space, so callers that compare them must include it.
                              switch (mobileNetworkInfo.getSubtype()) {
                                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                                                  return "Mobile : 50-100 kbps"; // ~ 50-100 kbps
                                        case TelephonyManager.NETWORK_TYPE_CDMA:
                                                  return "Mobile : 14-64 kbps"; // ~ 14-64 kbps
                                        case TelephonyManager.NETWORK_TYPE_EDGE:
                                                  return "Mobile : 50-100 kbps"; // ~ 50-100 kbps
                                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                                  return "Mobile : 400-1000 kbps"; // ~ 400-1000 kbps
                                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                                  return "Mobile : 600-1400 kbps"; // ~ 600-1400 kbps
                                        case TelephonyManager.NETWORK_TYPE_GPRS:
                                                  return "Mobile : 100 kbps"; // ~ 100 kbps
                                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                                                  return "Mobile : 2-14 Mbps"; // ~ 2-14 Mbps
                                        case TelephonyManager.NETWORK_TYPE_HSPA:
                                                  return "Mobile : 700-1700 kbps"; // ~ 700-1700 kbps
                                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                                                  return "Mobile : 1-23 Mbps"; // ~ 1-23 Mbps
                                        case TelephonyManager.NETWORK_TYPE_UMTS:
                                                  return "Mobile : 400-7000 kbps "; // ~ 400-7000 kbps
                                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                                                  return "Mobile : 400-7000 kbps "; // ~ 400-7000 kbps
                                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                                  return "Mobile : 5 Mbps "; // ~ 5 Mbps
                                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                                                  return "Mobile : 10-20 Mbps "; // ~ 10-20 Mbps
                                        case TelephonyManager.NETWORK_TYPE_IDEN:
                                                  return "Mobile : 25 kbps ";
                                        // ~25 kbps
                                        case TelephonyManager.NETWORK_TYPE_LTE:
                                                  return "Mobile : 10+ Mbps ";
                                                  // ~ 10+ Mbps
                                        // Unknown
                                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                                                  // Unknown or unlisted subtypes break out of the
                                                  // switch and fall to the final return, giving "".
                                                  break;
                                        default:
                                                  break;
                              }
                    } else {
                              return "";
                    }
                    // Also reached when Wi-Fi is connected but getConnectionInfo returns null.
                    return "";
          }
}
