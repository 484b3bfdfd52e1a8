package com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels;

import com.Prilano.OnDemand.domain.usecase.RequestModel;

/**
 * Asks for the channels the account (token) is entitled to. forceRefresh asks the server to
 * rebuild the list, clearCache drops the cached one first; lastUpdateTime is the time of the list
 * the caller holds (0 for none).
 */
public final class EntitlementChannelsAiringChannelsRequestModel extends RequestModel {
    public final String token;
    public final boolean forceRefresh;
    public final boolean clearCache;

    public EntitlementChannelsAiringChannelsRequestModel(String token, boolean forceRefresh, boolean clearCache) {
        this.token = token;
        this.forceRefresh = forceRefresh;
        this.clearCache = clearCache;
    }

    public long lastUpdateTime;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EntitlementChannelsAiringChannelsRequestModel that = (EntitlementChannelsAiringChannelsRequestModel) o;
        return (token != null ? token.equals(that.token) : that.token == null)
                && forceRefresh == that.forceRefresh
                && clearCache == that.clearCache;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (token != null ? token.hashCode() : 0);
        result = 31 * result + (forceRefresh ? 1 : 0);
        result = 31 * result + (clearCache ? 1 : 0);
        return result;
    }
}
