/*
 * A separate reply shape with a numeric status, API version and revision strings, and a numeric
 * system time.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data;

public interface QPBasicVstbResponseDTO {

    long getStatus();

    String getApiVersion();

    String getApiRevision();

    long getSystemTime();
}
