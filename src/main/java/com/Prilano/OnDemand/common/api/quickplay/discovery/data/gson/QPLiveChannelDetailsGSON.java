/*
 * Gson mapping of live channel details; each key is read into a String and returned unchanged by
 * its getter.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPLiveChannelsDetailsDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPLiveChannelDetailsGSON implements QPLiveChannelsDetailsDTO {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("network")
    private String network;
    @Expose
    @SerializedName("playbackId")
    private String playbackId;
    @Expose
    @SerializedName("image")
    private String image;
    /**
     * This key is capitalized, unlike the rest of the keys in this class.
     */
    @Expose
    @SerializedName("DistributionRights")
    private String distributionRights;
    /**
     * Kept as raw text; nothing here converts it to a boolean, so callers compare or parse it
     * themselves.
     */
    @Expose
    @SerializedName("streamEnabled")
    private String streamEnabled;
    @Expose
    @SerializedName("callSign")
    private String callSign;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getNetwork() {
        return network;
    }

    @Override
    public String getPlaybackId() {
        return playbackId;
    }

    @Override
    public String getImage() {
        return image;
    }

    @Override
    public String getDistributionRights() {
        return distributionRights;
    }

    @Override
    public String getStreamEnabled() {
        return streamEnabled;
    }

    @Override
    public String getCallSign() {
        return callSign;
    }
}
