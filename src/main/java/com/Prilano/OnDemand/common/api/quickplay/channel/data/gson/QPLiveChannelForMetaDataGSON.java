/*
 * Gson-mapped metadata for a live channel. Each field takes the JSON key in its SerializedName and
 * has only a getter, so its value comes solely from deserialisation; a key absent from the JSON
 * leaves the field null.
 */
package com.Prilano.OnDemand.common.api.quickplay.channel.data.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPLiveChannelForMetaDataGSON {

    @SerializedName(value = "name")
    @Expose
    private String name;

    @SerializedName(value = "playbackId")
    @Expose
    private String playbackId;

    @SerializedName(value = "shortDescription")
    @Expose
    private String shortDescription;

    @SerializedName(value = "longDescription")
    @Expose
    private String longDescription;

    @SerializedName(value = "image")
    @Expose
    private String image;

    @SerializedName(value = "callSign")
    @Expose
    private String callSign;

    /**
     * This JSON key starts with a capital D, unlike the other keys, and the match is
     * case-sensitive.
     */
    @SerializedName(value = "DistributionRights")
    @Expose
    private String distributionRights;

    /**
     * Explicit no-argument constructor, which Gson can use to create the instance before it fills
     * the fields.
     */
    public QPLiveChannelForMetaDataGSON() {
    }

    public String getName() {
        return name;
    }

    public String getPlaybackId() {
        return playbackId;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public String getImage() {
        return image;
    }

    public String getCallSign() {
        return callSign;
    }

    public String getDistributionRights() {
        return distributionRights;
    }
}
