/*
 * Forwards a click on a picker-style EditText to the host context as an ItemClickListener call
 * with the field, the edit text and the field's data type parsed as an int.
 */
package com.renvevel.aitracker.fv_pkg.custom_widgets;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.renvevel.aitracker.callback.ItemClickListener;
import com.renvevel.aitracker.model.FormField;

/**
 * Edit text click listener that forwards the click to the hosting screen
 */
final class PickerFieldClickListener implements View.OnClickListener
 {
     final Context context;
     final FormField field;
     final EditText editText;

    PickerFieldClickListener(Context context, FormField field, EditText editText) {
        this.context = context;
        this.field= field;
        this.editText= editText;
    }

    @Override
     public void onClick(View v) {
        ItemClickListener listener= (ItemClickListener) context;
        // The context must implement ItemClickListener, and the data type must parse as an int;
        // otherwise the click throws ClassCastException or NumberFormatException.
        listener.onItemClick(field, editText, Integer.parseInt(field.getDataType()));
    }
}
