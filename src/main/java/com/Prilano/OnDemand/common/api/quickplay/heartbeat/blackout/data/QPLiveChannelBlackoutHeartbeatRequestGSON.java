/*
 * Holds the JSON body of a live-channel blackout heartbeat request, serialized by Gson. The four
 * identity fields are fixed at construction. eventStartTime and offsetMs are set only by the
 * six-argument constructor, which turns its long inputs into decimal strings, so with the
 * four-argument constructor both stay null.
 */
package com.Prilano.OnDemand.common.api.quickplay.heartbeat.blackout.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPLiveChannelBlackoutHeartbeatRequestGSON {

    /**
     * Sent under the JSON key callSign, not externalId.
     */
    @Expose
    @SerializedName("callSign")
    final String externalId;

    @Expose
    @SerializedName("deviceType")
    final String deviceType;

    @Expose
    @SerializedName("deviceId")
    final String deviceId;

    @Expose
    @SerializedName("zipCode")
    final String zipCode;

    /**
     * Null unless the six-argument constructor ran; Gson by default leaves null fields out of the
     * output.
     */
    @Expose
    @SerializedName("eventStartTime")
    String eventStartTime;

    @Expose
    @SerializedName("offsetMs")
    String offsetMs;

    public QPLiveChannelBlackoutHeartbeatRequestGSON(final String externalId,
                                                     final String deviceType,
                                                     final String deviceId,
                                                     final String zipCode) {
        this.externalId = externalId;
        this.deviceType = deviceType;
        this.deviceId = deviceId;
        this.zipCode = zipCode;
    }

    public QPLiveChannelBlackoutHeartbeatRequestGSON(final String externalId,
                                                     final String deviceType,
                                                     final String deviceId,
                                                     final String zipCode,
                                                     final long eventStartTime,
                                                     final long offsetMs) {

        // Delegates first so the final fields are assigned, then stringifies the timing values;
        // e.g. offsetMs 1500 is sent as the string "1500".
        this(externalId, deviceType, deviceId, zipCode);
        this.eventStartTime = Long.toString(eventStartTime);
        this.offsetMs = Long.toString(offsetMs);
    }
}
