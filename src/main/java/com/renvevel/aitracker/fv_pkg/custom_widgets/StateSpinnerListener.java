package com.renvevel.aitracker.fv_pkg.custom_widgets;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.renvevel.aitracker.model.OptionItem;

import java.util.ArrayList;

/**
 * Item selection listener for the state spinner; reloads the city spinner
 */
final class StateSpinnerListener implements AdapterView.OnItemSelectedListener {
    final Context context;
    final Spinner spinner;

    StateSpinnerListener(Context context, Spinner spinner) {
        this.context= context;
        this.spinner= spinner;
    }

    public void onItemSelected(AdapterView<?> parent, View v, int position, long arg3)
    {

        OptionItem item= (OptionItem) parent.getAdapter().getItem(position);
        // quotes are doubled so the state name cannot break out of the SQL literal
        String sql= "select scid, city, city from tbl_20170313 where state = '"+String.valueOf(item.getName()).replace("'", "''")+"'";
        // This also runs for the initial selection. The city adapter is always replaced, so cities
        // from the previous state never remain.
        ArrayList<OptionItem> options= FormHelper.loadOptions(context, sql,3);
        ArrayAdapter<OptionItem> arrayAdapter= new ArrayAdapter<OptionItem>(this.context, android.R.layout.simple_spinner_dropdown_item, options);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
    }

    public void onNothingSelected(AdapterView<?> parent)  {
        // empty default implementation
    }
}
