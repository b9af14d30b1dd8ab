package com.belririo.ergosportive.second.utils;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

/**
 * BLE scans find nothing while location is off, so the screens check it before scanning.
 */
public class LocationUtilSec {

    /**
     * The location switch on API 28 and later; before that, whether GPS or network location is
     * on.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return manager.isLocationEnabled();
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
