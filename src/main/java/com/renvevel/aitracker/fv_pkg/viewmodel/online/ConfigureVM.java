package com.renvevel.aitracker.fv_pkg.viewmodel.online;

import android.arch.lifecycle.ViewModel;

/**
 * Declares no fields or methods, so it adds nothing to ViewModel.
 */
public class ConfigureVM extends ViewModel
{
}
