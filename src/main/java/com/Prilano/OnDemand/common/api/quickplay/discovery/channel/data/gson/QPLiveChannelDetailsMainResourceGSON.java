/*
 * Maps the JSON "mainResource" object, whose "resource" member holds the channel details, and
 * returns that member as a QPLiveChannelDetailsDTO.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.channel.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.data.QPLiveChannelDetailsDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.data.QPLiveChannelDetailsMainResourceDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The type Qp live channel details main resource gson.
 */
public class QPLiveChannelDetailsMainResourceGSON implements QPLiveChannelDetailsMainResourceDTO {

    /**
     * Starts as an empty resource, so the getter still returns an object when the "resource" key
     * is absent from the JSON.
     */
    @Expose
    @SerializedName("resource")
    private QPLiveChannelDetailsResourceGSON resource = new QPLiveChannelDetailsResourceGSON();

    @Override
    public QPLiveChannelDetailsDTO getLiveChannelDetailsResource() {
        return resource;
    }
}
