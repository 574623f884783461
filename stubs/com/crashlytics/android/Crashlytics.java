// Stand-in for the Crashlytics SDK (cloud crash reporting, not served): logs what it is given.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    /**
     * Logs a caught, non-fatal throwable. A null throwable is logged as such.
     */
    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "non-fatal exception", throwable);
    }
}
