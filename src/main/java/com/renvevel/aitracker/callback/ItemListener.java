package com.renvevel.aitracker.callback;

/**
 * Toolbar and search bar actions that BaseDrawerActivity passes on to its host.
 */
public interface ItemListener {
  void onInfo();
  void onOrderPreview();
  void onSave();
  void onCart();
  void onSearch(String query);
}
