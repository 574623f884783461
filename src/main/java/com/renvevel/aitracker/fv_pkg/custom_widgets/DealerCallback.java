package com.renvevel.aitracker.fv_pkg.custom_widgets;

import android.content.Context;

import com.renvevel.aitracker.api.model.TransactionResponse;

import f.b_2;
import f.d_2;
import f.u;

/**
 * Callback for the transaction API response; updates the stored transaction status
 */
final class DealerCallback implements d_2<TransactionResponse> {
    final Context context;

    DealerCallback(Context context) {
        this.context= context;
    }

    @Override
    public void a(b_2<TransactionResponse> call, u<TransactionResponse> response)
    {
        // Both the response and its a() result must be non-null, and so must the status. A status
        // of "-1" leaves the stored transaction rows untouched.
        if(response!= null && response.a()!= null)
        {
            if(!response.a().getStatus().equals("-1")) {
                TransactionResponse tr = response.a();
                // The table status is written before the transaction status, both from the same
                // response object.
                FormHelper.updateTxnTableStatus(context, tr);
                FormHelper.updateTransactionStatus(context, tr);
            }
        }
    }

    @Override
    public void a(b_2<TransactionResponse> call, Throwable t) {
        // A failure is only reported; no stored status changes.
        b.b.a.a_2.a(t);
    }
}
