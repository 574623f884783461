/*
 * Passes each click to the hosting screen's onItemClick with the stored form field and layout and
 * the code 101, which differs from the 100 and 102 the sibling listeners send through the same
 * callback.
 */
package com.renvevel.aitracker.fv_pkg.custom_widgets;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.renvevel.aitracker.callback.ItemClickListener;
import com.renvevel.aitracker.model.FormField;

/**
 * Same as the type 100 listener, but it always reports 101. The context must be an
 * ItemClickListener.
 */
final class AddVideoClickListener implements View.OnClickListener {
    final Context context;
    final FormField field;
    final LinearLayout layout;

    AddVideoClickListener(Context context, FormField field, LinearLayout layout){
        this.context= context;
        this.field= field;
        this.layout= layout;
    }

    @Override
    public void onClick(View view) {
        ItemClickListener listener= (ItemClickListener) context;
        // The layout captured at construction is passed, not the view that was clicked.
        listener.onItemClick(field, layout, 101);
    }
}
