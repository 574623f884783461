/*
 * Holds two version strings, each made from an int constant by String.valueOf.
 */
package com.renvevel.aitracker.config;

public interface AppVersions {
  String VERSION_MAIN = String.valueOf(201806029);
  String VERSION_ALT = String.valueOf(201806003);
}
