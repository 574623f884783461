package com.renvevel.aitracker.config;

/**
 * Interface fields are implicitly public static final; both numbers are held as decimal strings.
 */
public interface AppVersions {
  String VERSION_MAIN = String.valueOf(201806029);
  String VERSION_ALT = String.valueOf(201806003);
}
