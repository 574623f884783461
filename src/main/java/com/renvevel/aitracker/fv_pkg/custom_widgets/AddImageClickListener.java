/*
 * Forwards a click on an image-adding view to the host context, which must implement
 * ItemClickListener, passing the form field, its layout and the fixed code 100.
 */
package com.renvevel.aitracker.fv_pkg.custom_widgets;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.renvevel.aitracker.callback.ItemClickListener;
import com.renvevel.aitracker.model.FormField;

final class AddImageClickListener implements View.OnClickListener {
    final Context context;
    final FormField field;
    final LinearLayout layout;

    AddImageClickListener(Context context, FormField field, LinearLayout layout){
        this.context= context;
        this.field= field;
        this.layout= layout;
    }

    @Override
    public void onClick(View view) {
        // This cast throws ClassCastException on the click if the context does not implement
        // ItemClickListener.
        ItemClickListener listener= (ItemClickListener) context;
        listener.onItemClick(field, layout, 100);
    }
}
