package com.renvevel.aitracker.callback;

/**
 * Told by LocationTracker when both location providers are off or a mock location is found.
 */
public interface ToggleListener {
  void setGpsEnabled(boolean enabled);
  void setLocationAllowed(boolean allowed);
}
