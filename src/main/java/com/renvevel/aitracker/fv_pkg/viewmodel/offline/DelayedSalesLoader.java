/*
 * Runnable posted by DatabaseListVM.loadSalesData after an empty result. It repeats the sales load
 * with the saved rememberDate flag and reload true, which prevents another sync or retry.
 */
package com.renvevel.aitracker.fv_pkg.viewmodel.offline;

class DelayedSalesLoader implements Runnable {
    final DatabaseListVM viewModel;
    final boolean rememberDate;

    DelayedSalesLoader(DatabaseListVM viewModel, boolean rememberDate) {
        this.viewModel = viewModel;
        this.rememberDate = rememberDate;
    }

    @Override
    public void run() {
        this.viewModel.loadSalesData(this.rememberDate, true );
    }
}
