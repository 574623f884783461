/*
 * An empty view model that adds no state or behaviour to ViewModel.
 */
package com.renvevel.aitracker.fv_pkg.viewmodel.online;

import android.arch.lifecycle.ViewModel;

public class ConfigureVM extends ViewModel
{
}
