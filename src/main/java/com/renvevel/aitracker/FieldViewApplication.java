/*
 * Keeps a static reference to the running application object, set in onCreate, so code without a
 * Context can reach it.
 */
package com.renvevel.aitracker;

public class FieldViewApplication extends android.support.multidex.MultiDexApplication {

    private static FieldViewApplication instance;

    /**
     * Returns null if called before onCreate has run.
     */
    public static FieldViewApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
