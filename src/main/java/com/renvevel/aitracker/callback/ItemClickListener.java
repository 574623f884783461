/*
 * Reports a click on a form field along with its view and list position.
 */
package com.renvevel.aitracker.callback;

import android.view.View;

import com.renvevel.aitracker.model.FormField;

public interface ItemClickListener {
  void onItemClick(FormField item, View view, int position);
}
