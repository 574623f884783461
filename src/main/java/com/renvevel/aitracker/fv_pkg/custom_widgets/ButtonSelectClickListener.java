/*
 * Forwards a button click on a form field to the host context as an ItemClickListener call,
 * passing the field, the button and the field's data type as an int.
 */
package com.renvevel.aitracker.fv_pkg.custom_widgets;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.renvevel.aitracker.callback.ItemClickListener;
import com.renvevel.aitracker.model.FormField;

/**
 * Buttons click listener
 */
final class ButtonSelectClickListener implements View.OnClickListener {
    final Context context;
    final FormField field;
    final Button button;

    ButtonSelectClickListener(Context context, FormField field, Button button){
        this.context= context;
        this.field= field;
        this.button= button;
    }

    @Override
    public void onClick(View v) {
        // The context must implement ItemClickListener.
        ItemClickListener listener= (ItemClickListener) context;
        // getDataType must hold a decimal integer string: "4" passes 4, while null or non-numeric
        // text throws NumberFormatException on the click.
        listener.onItemClick(field, button, Integer.parseInt(field.getDataType()));
    }
}
