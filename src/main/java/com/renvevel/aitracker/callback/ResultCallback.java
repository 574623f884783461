package com.renvevel.aitracker.callback;

import com.renvevel.aitracker.model.ColumnOneRecord;
import com.renvevel.aitracker.model.ReportRow;

/**
 * Two overloads of onResult, so a bare null argument needs a cast to choose one.
 */
public interface ResultCallback {
  void onResult(ColumnOneRecord modelItem);
  void onResult(ReportRow modelRow);
}
