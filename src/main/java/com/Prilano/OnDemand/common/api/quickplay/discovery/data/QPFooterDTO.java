/*
 * Marker type for the response footer; it declares no accessors, so a footer exposes no data.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data;

public interface QPFooterDTO {
//currently empty
}
