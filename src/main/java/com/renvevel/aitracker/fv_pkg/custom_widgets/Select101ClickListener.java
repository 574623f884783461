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
final class Select101ClickListener implements View.OnClickListener {
    final Context context;
    final FormField dealer;
    final LinearLayout layout;

    Select101ClickListener(Context context, FormField dealer, LinearLayout layout){
        this.context= context;
        this.dealer= dealer;
        this.layout= layout;
    }

    @Override
    public void onClick(View view) {
        ItemClickListener listener= (ItemClickListener) context;
        listener.onItemClick(dealer, layout, 101);
    }
}
