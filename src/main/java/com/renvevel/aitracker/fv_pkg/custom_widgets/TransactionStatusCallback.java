/*
 * Retrofit callback for a transaction request: when a response has a body whose status is not
 * "-1", it writes the result into the stored transaction data through two FormHelper updates.
 * Failures are only logged.
 */
package com.renvevel.aitracker.fv_pkg.custom_widgets;

import android.content.Context;

import com.renvevel.aitracker.api.model.TransactionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.crashlytics.android.Crashlytics;

/**
 * Callback for the transaction API response; updates the stored transaction status
 */
final class TransactionStatusCallback implements Callback<TransactionResponse> {
    final Context context;

    TransactionStatusCallback(Context context) {
        this.context= context;
    }

    @Override
    public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response)
    {
        // A status of "-1" leaves the stored transaction rows untouched.
        if(response!= null && response.body()!= null)
        {
            // getStatus must be non-null here, or equals throws; for example, status "1" triggers
            // both updates, while "-1" does nothing.
            if(!response.body().getStatus().equals("-1")) {
                TransactionResponse tr = response.body();
                // The table status is updated before the transaction status, and both calls use
                // the same response body.
                FormHelper.updateTxnTableStatus(context, tr);
                FormHelper.updateTransactionStatus(context, tr);
            }
        }
    }

    @Override
    public void onFailure(Call<TransactionResponse> call, Throwable t) {
        // Failures are only sent to Crashlytics; nothing is retried or written to the stored data.
        Crashlytics.logException(t);
    }
}
