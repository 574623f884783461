/*
 * Writes one transaction to the local database. Each product with a non-empty quantity becomes a
 * row in the company's transaction table, holding its quantity, ids, remark, current location, two
 * timestamps and a customer id chosen by the user's role. All rows share one txnid. If at least
 * one row was written, a record naming the table and that txnid, with sync status 0, is added to
 * the sync control table.
 */
package com.renvevel.aitracker.fv_pkg.viewmodel.offline;

import android.arch.lifecycle.ViewModel;
import android.content.ContentValues;
import android.content.Context;

import com.renvevel.aitracker.FieldViewApplication;
import com.renvevel.aitracker.database.DatabaseHelper;
import com.renvevel.aitracker.image.DateUtils;
import com.renvevel.aitracker.image.LocationTracker;
import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.model.ColumnOneRecord;
import com.renvevel.aitracker.model.Product;
import com.renvevel.aitracker.model.ReportRow;
import com.renvevel.aitracker.model.UserProfile;
import com.renvevel.aitracker.api.model.ScheduleListResponse;

import java.util.ArrayList;

public class DatabaseDMLVM extends ViewModel {
    public void saveTransactions(ArrayList<Product> products, UserProfile userProfile, ReportRow product, ColumnOneRecord customer, ScheduleListResponse.ScheduleItem schedule) {
        Context context = FieldViewApplication.getInstance().getApplicationContext();
        // The table name is built from the company id; for example, company 7 gives txn_7_24.
        String tableId = "txn_" + userProfile.getCompanyId() + "_24";
        int productCount = products.size();
        int count = 0;
        DatabaseHelper db = DatabaseHelper.getInstance();
        ArrayList<String> columnArray = db.getSortedColumnNames(tableId);
        // Taken once so every row and the control record share the same txnid.
        long timestamp = System.currentTimeMillis();

        for (int i = 0; i < productCount; i++) {
            Product prod = products.get(i);
            // Products with an empty quantity are skipped and not counted. getQuantity must not
            // return null here.
            if (prod.getQuantity().isEmpty()) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("qty", prod.getQuantity());
            values.put("prodid", prod.getProductId());
            values.put("remark", prod.getRemark());
            if ((columnArray != null) && (columnArray.size() >= 2))  {
                // The column at index 2 of the sorted column list receives the product's item id.
                values.put(columnArray.get(2), prod.getItemId());
            }
            values.put("txnid", userProfile.getEnterpriseId() + timestamp);
            values.put("sync_status", "0");
            values.put("userid", userProfile.getEnterpriseId());
            values.put("txn_latid", LocationTracker.getInstance(context, null).getLatitude());
            values.put("txn_longid", LocationTracker.getInstance(context, null).getLongitude());
            values.put("status", "0");
            values.put("date_gen", DateUtils.formatNow("dd-MM-yyyy HH:mm:ss"));

            String ordCustType = String.valueOf(8);
            // Role 8 uses the user's own id as the customer. For other roles, schedule wins
            // over customer when both are given.
            if (!AppState.getInstance().getItems().get(0).getRoleId().equals(ordCustType)) {
                if (customer != null) {
                    values.put("custid", customer.getId());
                }
                if (schedule != null) {
                    values.put("custid", schedule.getCustId());
                }
            } else {
                values.put("custid", userProfile.getEnterpriseId());
            }
            // A non-null product replaces the prodid set above.
            if (product != null) {
                values.put("prodid", product.getId());
            }
            values.put("txn_date", DateUtils.formatNow("dd-MM-yyyy HH:mm:ss"));

            //Save data to database
            db.insertValues(tableId, values);
            count++;
        }

        String query = "select * from " + tableId;
        int columnCount = DatabaseHelper.getInstance().getSortedColumnNames(tableId).size();
        db.queryArray(query, columnCount);
        db.isSupported();

        //Set the transaction as pending sync
        if (count > 0) {
            ContentValues values = new ContentValues();
            values.put("scrnid", tableId);
            values.put("txnid", userProfile.getEnterpriseId() + timestamp);
            values.put("sync_status", "0");
            values.put("sync_date", "");
            values.put("syn_status_msg", "");
            db.insertValues(DatabaseHelper.syncControlTable, values);
        }
    }
}
