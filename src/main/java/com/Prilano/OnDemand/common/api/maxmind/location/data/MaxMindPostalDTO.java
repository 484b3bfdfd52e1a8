/*
 * Read-only view of the postal code of a location lookup.
 */
package com.Prilano.OnDemand.common.api.maxmind.location.data;

public interface MaxMindPostalDTO {
    String getCode();
}
