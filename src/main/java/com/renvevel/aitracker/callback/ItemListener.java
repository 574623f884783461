package com.renvevel.aitracker.callback;

/**
 * Four no-argument callbacks plus showMessage; an implementer must define all five.
 */
public interface ItemListener {
  void onNext();
  void onBack();
  void onCancel();
  void onDone();
  void showMessage(String msg);
}
