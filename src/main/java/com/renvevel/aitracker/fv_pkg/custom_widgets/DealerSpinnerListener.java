/*
 * Links two spinners in a form. When an item is picked in the parent spinner, the listener finds
 * the child field's view by tag inside layout. It then loads new options keyed by the value of the
 * chosen item and replaces the child spinner's adapter with them.
 */
package com.renvevel.aitracker.fv_pkg.custom_widgets;

import aitracker.renvevel.com.aitracker.R;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.renvevel.aitracker.model.FormField;
import com.renvevel.aitracker.model.OptionItem;

import java.util.ArrayList;

/**
 * Item selection listener that reloads the options of the child spinner
 */
final class DealerSpinnerListener implements AdapterView.OnItemSelectedListener {
    /**
     * Parent field; getChild holds the tag of the child view to refresh, and null or empty means
     * there is nothing to update.
     */
    final FormField field;
    /**
     * Searched with findViewWithTag, so the child view must sit inside this layout and be tagged
     * with exactly the child string.
     */
    final LinearLayout layout;
    final Context context;

    DealerSpinnerListener(FormField field, LinearLayout layout,Context context) {
        this.field= field;
        this.layout= layout;
        this.context= context;
    }

    @Override public void onItemSelected(AdapterView<?> parent, View v, int position, long arg3) {
        // Changing adapter for child
        if(field.getChild()!= null && !field.getChild().isEmpty()) {
            View childView= layout.findViewWithTag(field.getChild());

            // If no view carries the tag, the update is skipped without any error.
            if(childView!= null) {
                // The child view must contain a Spinner with id dealer_drop_down tagged with its
                // FormField, or the cast or the getDopRequestId call fails.
                Spinner childSpinner= (Spinner) childView.findViewById(R.id.dealer_drop_down);
                FormField childField= (FormField) childSpinner.getTag();

                OptionItem item= (OptionItem) parent.getAdapter().getItem(position);
                // Options are loaded from the child's request id together with the value of the
                // parent item, not its label.
                ArrayList<OptionItem> options= FormHelper.loadOptions(context, childField.getDopRequestId(), item.getValue());
                // A new adapter is built each time, so the child's earlier selection is lost and
                // the spinner moves to the first new option when there is one.
                ArrayAdapter<OptionItem> arrayAdapter= new ArrayAdapter<OptionItem>(this.context, android.R.layout.simple_spinner_dropdown_item, options);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                childSpinner.setAdapter(arrayAdapter);
            }
        }
    }

    public void onNothingSelected(AdapterView<?> parent)  {
        // empty default implementation
    }
}
