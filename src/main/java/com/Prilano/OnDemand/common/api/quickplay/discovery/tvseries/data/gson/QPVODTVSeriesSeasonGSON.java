/*
 * Gson-mapped season record from the discovery service, read only through its getters. Each field
 * is filled from the JSON key named in its @SerializedName. When a key is absent, the two int
 * fields keep their Java default of 0 and the String fields stay null.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.QPVODTVSeriesSeasonDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPVODTVSeriesSeasonGSON implements QPVODTVSeriesSeasonDTO {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("resourceType")
    private String resourceType;

    @Expose
    @SerializedName("locale")
    private String locale;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * The JSON key "series" carries the owning series id, so the JSON name and the field name
     * differ here.
     */
    @Expose
    @SerializedName("series")
    private String seriesId;

    @Expose
    @SerializedName("seasonNumber")
    private int seasonNumber;

    /**
     * This is filled from "numOfSubResources", meaning episodes are counted as the season's
     * sub-resources in the payload.
     */
    @Expose
    @SerializedName("numOfSubResources")
    private int numOfEpisodes;

    @Override
    public String getId() {
        return id;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getLocale() {
        return locale;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSeriesId() {
        return seriesId;
    }

    @Override
    public int getSeasonNumber() {
        return seasonNumber;
    }

    @Override
    public int getNumOfEpisodes() {
        return numOfEpisodes;
    }
}
