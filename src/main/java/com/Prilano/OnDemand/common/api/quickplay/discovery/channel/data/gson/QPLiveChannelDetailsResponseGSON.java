/*
 * Represents the top-level live channel details response, extending QPBasicResponseGSON and
 * mapping "mainResource". The DTO the converter needs is reached through
 * getLiveChannelDetails().getLiveChannelDetailsResource().
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.channel.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.data.QPLiveChannelDetailsMainResourceDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.data.QPLiveChannelDetailsResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPBasicResponseGSON;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The type Qp live channel details response gson.
 */
public class QPLiveChannelDetailsResponseGSON extends QPBasicResponseGSON implements QPLiveChannelDetailsResponseDTO {

    /**
     * Starts as an empty main resource, so the getter still returns an object when "mainResource"
     * is absent.
     */
    @Expose
    @SerializedName("mainResource")
    private QPLiveChannelDetailsMainResourceGSON liveChannelDetailsMainResourceGSON = new QPLiveChannelDetailsMainResourceGSON();

    @Override
    public QPLiveChannelDetailsMainResourceDTO getLiveChannelDetails() {
        return liveChannelDetailsMainResourceGSON;
    }
}
