/*
 * Runnable scheduled by DatabaseListVM.loadItems that re-runs the item load with the original
 * fetchAll flag and reload set, so a still-empty table triggers no further sync.
 */
package com.renvevel.aitracker.fv_pkg.viewmodel.offline;

class DelayedItemsLoader implements Runnable {
    final DatabaseListVM viewModel;
    final boolean fetchAll;

    DelayedItemsLoader(DatabaseListVM viewModel, boolean fetchAll) {
        this.viewModel = viewModel;
        this.fetchAll = fetchAll;
    }

    @Override
    public void run() {
        viewModel.loadItems(fetchAll, true);
    }
}
