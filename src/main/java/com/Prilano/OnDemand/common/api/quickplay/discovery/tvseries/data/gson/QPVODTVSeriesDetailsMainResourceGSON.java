/*
 * Gson mapping for the object under the "mainResource" key of a series details response; it wraps
 * the nested "resource" object and exposes it as a details DTO.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.QPVODTVSeriesDetailsMainResourceDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.QPVODTVSeriesDetailsResourceDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPVODTVSeriesDetailsMainResourceGSON implements QPVODTVSeriesDetailsMainResourceDTO {
    /**
     * Starts as an empty instance, so when the response has no "resource" key the getter returns
     * this default instead of null.
     */
    @Expose
    @SerializedName(value = "resource")
    private QPVODTVSeriesDetailsResourceGSON vodTVSeriesDetailsResourceGSON = new QPVODTVSeriesDetailsResourceGSON();

    @Override
    public QPVODTVSeriesDetailsResourceDTO getVodTVSeriesDetails() {
        return vodTVSeriesDetailsResourceGSON;
    }

}
