/*
 * Spinner selection listener that only prints the chosen item's label to standard output; nothing
 * in the form changes.
 */
package com.renvevel.aitracker.fv_pkg.custom_widgets;

import android.view.View;
import android.widget.AdapterView;

import com.renvevel.aitracker.model.OptionItem;

final class LogSelectionListener implements AdapterView.OnItemSelectedListener
{
    public void onItemSelected(AdapterView<?> parent, View v, int position, long arg3)
    {
        // The adapter's items must be OptionItem instances, or this cast throws.
        OptionItem item= (OptionItem) parent.getAdapter().getItem(position);
        System.out.println("selected value : "+item.getLabel());
    }

    public void onNothingSelected(AdapterView<?> parent)  {
        // empty default implementation
    }
}
