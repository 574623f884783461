package com.renvevel.aitracker.fv_pkg.custom_widgets;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AutoCompleteTextView;

import com.renvevel.aitracker.model.FormField;

/**
 * Text change listener for {@link AutoCompleteTextView} controls
 */
final class SearchTextWatcher implements TextWatcher {
    /**
     * Clears the stored selection whenever the user types, so the field holds a value only after a
     * dropdown pick.
     */
    final AutoCompleteTextView view;
    final FormField field;

    SearchTextWatcher(AutoCompleteTextView view, FormField field) {
        this.view= view;
        this.field= field;
    }

    public void afterTextChanged(Editable s)
    {
        // empty default implementation
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        // empty default implementation
    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        if (view.isPerformingCompletion()) {
        // An item has been selected from dropdown
            return;
        }
        // Runs on every edit, deletions included, so typed text never keeps an earlier option's
        // value.
        field.setSelectedItem("");
    }
}
