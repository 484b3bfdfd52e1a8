/*
 * Top-level details response: the main resource holding the series details, plus its season list.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data;

import java.util.List;

public interface QPVODTVSeriesDetailsResponseDTO {

    QPVODTVSeriesDetailsMainResourceDTO getVODTVSeriesDetailsMainResource();

    List<QPVODTVSeriesSeasonDTO> getSeasons();
}
