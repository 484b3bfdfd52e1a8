/*
 * Read-only view of the country in a location lookup, by its code.
 */
package com.Prilano.OnDemand.common.api.maxmind.location.data;

public interface MaxMindCountryDTO {
    String getCode();
}
