/*
 * Reports whether location is switched on: true when either the GPS or the network location
 * provider is enabled. It takes the system service from the BaseApplication instance, so callers
 * pass no Context.
 */
package com.zalroria.tunneltone.Util;

import android.content.Context;
import android.location.LocationManager;

import com.zalroria.tunneltone.base.application.BaseApplication;

public class GPSUtils {
    public static final boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) BaseApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);

        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        return gpsEnabled || networkEnabled;
    }
}
