/*
 * Robolectric tests for the expense screen, where each entry is a date, a whole-number amount and
 * a purpose added to a list, and save sends the list. enter drives one entry through the date
 * picker, key events on the amount field, the purpose field and the add button. The first test
 * checks the list, the running total, and that each entry is stored as a separate request. The
 * second test checks the refusals for an empty or oversized amount and for a missing purpose, and
 * checks that an empty list is not sent.
 */
package com.renvevel.aitracker.feature.activity.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.widget.TextView;

import aitracker.renvevel.com.aitracker.R;

import com.renvevel.aitracker.AppCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class ExpenseActivityTest extends AppCase {

    private ExpenseActivity open() {
        loginAs("ravi", "ravi123");
        return Robolectric.buildActivity(ExpenseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExpenseActivity.class)).setup().get();
    }

    private static void enter(ExpenseActivity activity, int day, String amount, String purpose) {
        activity.findViewById(R.id.tv_date_icon).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so 2 is March and day 5 is sent as 2024-03-05.
        picker.updateDate(2024, 2, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the amount is typed key by key, as the field's key listener takes it
        TextView amountField = activity.findViewById(R.id.tv_amount);
        amountField.requestFocus();
        // The events come from the virtual keyboard map, so "45.50" arrives as five separate
        // presses and the field decides which of them to keep.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(amount.toCharArray())) {
            amountField.dispatchKeyEvent(key);
        }
        ((TextView) activity.findViewById(R.id.tv_purpose)).setText(purpose);
        activity.findViewById(R.id.tv_add_expense).performClick();
    }

    @Test
    public void entriesAreListedTotalledAndSavedOneRequestEach() throws Exception {
        ExpenseActivity activity = open();
        enter(activity, 5, "120", "Taxi");
        enter(activity, 6, "45.50", "Lunch");
        // the whole-number field refuses the point
        assertEquals("4670", ((TextView) activity.findViewById(R.id.tv_total_amount)).getText().toString());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rcv_receipts)).getAdapter().getItemCount());

        activity.findViewById(R.id.search_button).performClick();
        List<Map<String, String>> expenses = stored("expenses");
        waitFor(() -> expenses.size() == 2);
        // Each saved entry raises its own toast. The two requests may finish in either order, so
        // the last toast may name either amount.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.getTextOfLatestToast().matches("Expense of (120|4550) saved"));
        // The stored order is not fixed either, so the taxi entry is picked out by its purpose.
        Map<String, String> taxi = expenses.get(0).get("purpose").equals("Taxi") ? expenses.get(0) : expenses.get(1);
        assertEquals("2024-03-05", taxi.get("todate"));
        assertEquals("120", taxi.get("qty"));
        // The entry travels with request id 201806027 and user id 106, the id of the logged-in
        // user.
        assertEquals("201806027", taxi.get("reqid"));
        assertEquals("106", taxi.get("userid"));
    }

    @Test
    public void anEntryWithoutAWholeAmountOrPurposeIsRefusedAndAnEmptyListIsNotSent() throws Exception {
        ExpenseActivity activity = open();
        enter(activity, 5, "", "Taxi");
        assertEquals("Please enter date, amount and purpose", ShadowToast.getTextOfLatestToast());
        // A twenty-digit amount is refused in the same way as an empty one.
        enter(activity, 5, "12345678901234567890", "Taxi");
        assertEquals("Please enter date, amount and purpose", ShadowToast.getTextOfLatestToast());
        enter(activity, 5, "120", "");
        assertEquals("Please enter date, amount and purpose", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rcv_receipts)).getAdapter().getItemCount());

        activity.findViewById(R.id.search_button).performClick();
        // Saving with nothing added is refused at once, and no expense reaches the backend.
        assertEquals("No expense in list", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stored("expenses").size());
    }
}
