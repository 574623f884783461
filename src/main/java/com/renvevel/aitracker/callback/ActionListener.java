package com.renvevel.aitracker.callback;

/**
 * Five no-argument callbacks; an implementer must define all five, even as empty bodies.
 */
public interface ActionListener {
  void onShow();
  void onHide();
  void onRefresh();
  void onLoad();
  void onError();
}
