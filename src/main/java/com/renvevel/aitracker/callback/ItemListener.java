package com.renvevel.aitracker.callback;

/**
 * Toolbar and search bar actions that BaseDrawerActivity passes on to its host.
 */
public interface ItemListener {
  void onNext();
  void onBack();
  void onCancel();
  void onDone();
  void showMessage(String msg);
}
