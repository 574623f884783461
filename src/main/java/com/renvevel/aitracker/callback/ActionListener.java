package com.renvevel.aitracker.callback;

/**
 * Setup steps that BaseDrawerActivity.initActivity runs on its host, in the order onLoad, onError,
 * onShow, onRefresh, onHide.
 */
public interface ActionListener {
  void onShow();
  void onHide();
  void onRefresh();
  void onLoad();
  void onError();
}
