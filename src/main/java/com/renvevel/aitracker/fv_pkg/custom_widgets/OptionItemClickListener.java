package com.renvevel.aitracker.fv_pkg.custom_widgets;

import android.view.View;
import android.widget.AdapterView;

import com.renvevel.aitracker.model.FormField;
import com.renvevel.aitracker.model.OptionItem;

/**
 * List item click listener for {@link android.widget.AutoCompleteTextView}
 */
final class OptionItemClickListener implements AdapterView.OnItemClickListener {
    final FormField field;

    OptionItemClickListener(FormField field) {
        this.field= field;
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long arg3) {
        // The selection stores the item's value, not its displayed label.
        OptionItem item = (OptionItem) parent.getAdapter().getItem(position);
        field.setSelectedItem(item.getValue());
    }
}
