/*
 * Holds one Heartbeat entry: two integer periods and a URL string. The = 0 initializers only
 * restate Java's default, so when either period key is absent the getter returns 0, and a caller
 * cannot tell that from an explicit 0 in the JSON; an absent URL gives null.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationHeartbeatDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPStartupConfigurationHeartbeatGSON implements QPStartupConfigurationHeartbeatDTO {
    @Expose
    @SerializedName("HeartbeatPeriod")
    private int heartbeatPeriod = 0;
    
    @Expose
    @SerializedName("NewRelicHeartbeatPeriod")
    private int newRelicHeartbeatPeriodInSeconds = 0;

    @Expose
    @SerializedName("HeartbeatApiURL")
    private String heartbeatApiURL;

    @Override
    public int getHeartbeatPeriod() {
        return heartbeatPeriod;
    }

    @Override
    public int getNewRelicHeartBeatPeriodInSeconds() {
    	return newRelicHeartbeatPeriodInSeconds;
    }
    
    @Override
    public String getHeartbeatApiURL() {
        return heartbeatApiURL;
    }
}
