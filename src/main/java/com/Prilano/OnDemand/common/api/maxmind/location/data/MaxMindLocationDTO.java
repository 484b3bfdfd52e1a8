/*
 * Read-only view of a geographic point as latitude and longitude.
 */
package com.Prilano.OnDemand.common.api.maxmind.location.data;

public interface MaxMindLocationDTO {
    double getLatitude();

    double getLongitude();
}
