package com.renvevel.aitracker.callback;

import com.renvevel.aitracker.model.ColumnOneRecord;
import com.renvevel.aitracker.model.ReportRow;

/**
 * A customer or a product picked from a list.
 */
public interface ResultCallback {
  void onResult(ColumnOneRecord customer);
  void onResult(ReportRow product);
}
