/*
 * Wrapper exposing the single series details resource object.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data;

public interface QPVODTVSeriesDetailsDTO {

    QPVODTVSeriesDetailsResourceDTO getVodTVSeriesDetails();
}
