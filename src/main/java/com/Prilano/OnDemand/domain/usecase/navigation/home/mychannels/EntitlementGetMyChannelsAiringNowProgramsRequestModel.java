/*
 * Carries the entitlement token, the channels to look up, the caller's last update time and two
 * refresh flags for a query of what airs now. All five fields take part in equals and hashCode, so
 * the object can serve as a key for identical requests. Two requests that differ only in
 * lastUpdateTime are unequal.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels;

import com.Prilano.OnDemand.domain.data.channel.linear.LinearChannel;
import com.Prilano.OnDemand.domain.usecase.RequestModel;
import java.util.List;

/**
 * Asks what airs on the account's entitled channels.
 */
public final class EntitlementGetMyChannelsAiringNowProgramsRequestModel extends RequestModel {
    public final String token;
    public final List<LinearChannel> channels;
    public final long lastUpdateTime;
    public final boolean forceRefresh;
    public final boolean clearCache;

    public EntitlementGetMyChannelsAiringNowProgramsRequestModel(String token, List<LinearChannel> channels, long lastUpdateTime, boolean forceRefresh, boolean clearCache) {
        this.token = token;
        // The list is stored by reference, so later changes to the caller's list change this
        // object's equality and hash.
        this.channels = channels;
        this.lastUpdateTime = lastUpdateTime;
        this.forceRefresh = forceRefresh;
        this.clearCache = clearCache;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EntitlementGetMyChannelsAiringNowProgramsRequestModel that = (EntitlementGetMyChannelsAiringNowProgramsRequestModel) o;
        return (token != null ? token.equals(that.token) : that.token == null)
                && (channels != null ? channels.equals(that.channels) : that.channels == null)
                && lastUpdateTime == that.lastUpdateTime
                && forceRefresh == that.forceRefresh
                && clearCache == that.clearCache;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (token != null ? token.hashCode() : 0);
        result = 31 * result + (channels != null ? channels.hashCode() : 0);
        // Folds the 64-bit time into an int by XOR of its high and low halves, e.g. 2^32 + 5 gives
        // (2^32 + 5) ^ 1 = 2^32 + 4, whose low 32 bits are 4.
        result = 31 * result + (int) (lastUpdateTime ^ (lastUpdateTime >>> 32));
        result = 31 * result + (forceRefresh ? 1 : 0);
        result = 31 * result + (clearCache ? 1 : 0);
        return result;
    }
}
