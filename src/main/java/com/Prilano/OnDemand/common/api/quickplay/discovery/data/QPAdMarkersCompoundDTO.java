/*
 * Read-only view of one ad marker: whole-number start and end positions, plus provider, provider
 * URL, type and position as text.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data;

public interface QPAdMarkersCompoundDTO {

    int getStartPosition();

    int getEndPosition();

    String getAdProvider();

    String getAdProviderUrl();

    String getType();

    String getPosition();
}
