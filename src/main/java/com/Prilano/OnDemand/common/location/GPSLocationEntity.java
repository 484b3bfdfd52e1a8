/*
 * Location source bound to the GPS provider: passes GPS_PROVIDER to the shared base logic and
 * names the fine location permission, which isPermissionGranted and the permission validator
 * check.
 */
package com.Prilano.OnDemand.common.location;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;

/**
 * Abstracts the access to the device GPS location.
 */
public class GPSLocationEntity extends LocationEntityAbs {

    public GPSLocationEntity(Context context, LocationManager locationManager) {
        super(context, locationManager, LocationManager.GPS_PROVIDER);
    }

    @Override
    protected String getRequiredPermissionName() {
        return Manifest.permission.ACCESS_FINE_LOCATION;
    }
}
