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
    final FormField dealer;
    final Button button;

    ButtonSelectClickListener(Context context, FormField dealer, Button button){
        this.context= context;
        this.dealer= dealer;
        this.button= button;
    }

    @Override
    public void onClick(View v) {
        // The context must implement ItemClickListener. The field's data type string is parsed as
        // the int argument, so a non-numeric value throws.
        ItemClickListener listener= (ItemClickListener) context;
        listener.onItemClick(dealer, button, Integer.parseInt(dealer.getDataType()));
    }
}
