/*
 * Gson mapping of the whole series details response: the "mainResource" object holding the series
 * itself, and the "paginatedResources" array read as its seasons.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.QPVODTVSeriesDetailsMainResourceDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.QPVODTVSeriesDetailsResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.QPVODTVSeriesSeasonDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QPVODTVSeriesDetailsResponseGSON implements QPVODTVSeriesDetailsResponseDTO {
    /**
     * Both fields start initialised, so a response missing either key still gives a non-null main
     * resource and an empty season list.
     */
    @Expose
    @SerializedName(value = "mainResource")
    private QPVODTVSeriesDetailsMainResourceGSON vodTVSeriesDetailsMainResourceGSON = new QPVODTVSeriesDetailsMainResourceGSON();

    @Expose
    @SerializedName(value = "paginatedResources")
    private List<QPVODTVSeriesSeasonGSON> seasons = new ArrayList<>();

    @Override
    public QPVODTVSeriesDetailsMainResourceDTO getVODTVSeriesDetailsMainResource() {
        return vodTVSeriesDetailsMainResourceGSON;
    }

    /**
     * Builds a new list of the DTO type on each call, so callers may edit it without touching the
     * parsed seasons.
     */
    @Override
    public List<QPVODTVSeriesSeasonDTO> getSeasons() {
        final List<QPVODTVSeriesSeasonDTO> seasonsCopyList = new ArrayList<>();
        seasonsCopyList.addAll(seasons);
        return seasonsCopyList;
    }

}
