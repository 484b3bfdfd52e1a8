/*
 * Location source bound to the network provider: passes NETWORK_PROVIDER to the shared base logic
 * and names the coarse location permission, which isPermissionGranted and the permission validator
 * check.
 */
package com.Prilano.OnDemand.common.location;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;

/**
 * Abstracts the access to the device network location.
 */
public class NetworkLocationEntity extends LocationEntityAbs {

    public NetworkLocationEntity(Context context, LocationManager locationManager) {
        super(context, locationManager, LocationManager.NETWORK_PROVIDER);
    }

    @Override
    protected String getRequiredPermissionName() {
        return Manifest.permission.ACCESS_COARSE_LOCATION;
    }
}
