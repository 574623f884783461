package com.renvevel.aitracker.callback;

/**
 * Setup steps that BaseDrawerActivity.initActivity runs on its host, in the order readExtras,
 * findViews, bindListeners, initData, bindObservers.
 */
public interface ActionListener {
  void bindListeners();
  void bindObservers();
  void initData();
  void readExtras();
  void findViews();
}
