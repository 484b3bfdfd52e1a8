/*
 * Holder returning the series details resource inside a details response.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data;

public interface QPVODTVSeriesDetailsMainResourceDTO {

    QPVODTVSeriesDetailsResourceDTO getVodTVSeriesDetails();
}
