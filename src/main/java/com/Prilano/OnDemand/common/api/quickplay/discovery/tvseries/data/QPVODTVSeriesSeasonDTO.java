/*
 * Read-only view of one season: id, number, episode count, series id and name.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data;

public interface QPVODTVSeriesSeasonDTO {
    String getId();

    int getSeasonNumber();

    int getNumOfEpisodes();

    String getSeriesId();

    String getName();
}
