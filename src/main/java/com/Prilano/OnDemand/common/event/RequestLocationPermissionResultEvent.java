package com.Prilano.OnDemand.common.event;

import com.Prilano.OnDemand.common.controller.PermissionRequester;

/**
 * Reports whether location permission was granted, paired with the requester the result concerns.
 * Both values are public final fields.
 */
public class RequestLocationPermissionResultEvent {

    public final boolean permissionGranted;
    public final PermissionRequester permissionRequester;

    public RequestLocationPermissionResultEvent(boolean permissionGranted, PermissionRequester permissionRequester) {
        this.permissionGranted = permissionGranted;
        this.permissionRequester = permissionRequester;
    }
}
