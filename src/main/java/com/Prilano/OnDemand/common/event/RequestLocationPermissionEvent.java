/*
 * Asks for location permission on behalf of the given requester. The requester is exposed as a
 * public final field, not through a getter.
 */
package com.Prilano.OnDemand.common.event;

import com.Prilano.OnDemand.common.controller.PermissionRequester;

public class RequestLocationPermissionEvent {
    public final PermissionRequester permissionRequester;

    public RequestLocationPermissionEvent(PermissionRequester permissionRequester) {
        this.permissionRequester = permissionRequester;
    }
}
