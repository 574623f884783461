package com.renvevel.aitracker.callback;

/**
 * Receives the selected and the allowed flags through separate calls, one value each.
 */
public interface ToggleListener {
  void setSelected(boolean value);
  void setAllowed(boolean value);
}
