package com.renvevel.aitracker.image;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;

/**
 * Tells whether mock locations are allowed or a location came from a mock provider.
 */
class MockLocationDetector {

    static boolean isMockSettingEnabled(Context context) {
        String allowed = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
        return allowed != null && !allowed.equals("0");
    }

    static boolean isMockLocation(Context context, Location location) {
        return location != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && location.isFromMockProvider();
    }
}
