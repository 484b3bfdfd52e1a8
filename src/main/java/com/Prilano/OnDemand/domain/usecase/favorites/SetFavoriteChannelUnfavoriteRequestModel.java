/*
 * Requests that one channel be removed from the favorites, carrying the channel id and the channel
 * reporting parameters. Equality needs both fields to match, so the same channel with other
 * reporting parameters is a different request.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.reporting.data.FavoriteChannelReportingParams;

/**
 * Asks to remove one channel; reportingParams describe it for the watchlist reports.
 */
public final class SetFavoriteChannelUnfavoriteRequestModel extends SetFavoritesUnfavoriteRequestModel {
    public final ChannelId channelId;
    public final FavoriteChannelReportingParams reportingParams;

    public SetFavoriteChannelUnfavoriteRequestModel(ChannelId channelId, FavoriteChannelReportingParams reportingParams) {
        this.channelId = channelId;
        this.reportingParams = reportingParams;
    }

    @Override
    public <R> R accept(SetFavoriteVisitor<R> visitor) {
        // The overload of visit is resolved at compile time from this class's type. Without this
        // override, a visitor could not tell a channel removal apart from other requests.
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SetFavoriteChannelUnfavoriteRequestModel that = (SetFavoriteChannelUnfavoriteRequestModel) o;
        return (channelId != null ? channelId.equals(that.channelId) : that.channelId == null)
                && (reportingParams != null ? reportingParams.equals(that.reportingParams) : that.reportingParams == null);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Fields combine in order: 31 * hash(channelId) + hash(reportingParams). For example, 2
        // and 9 give 71, and null contributes 0.
        result = 31 * result + (channelId != null ? channelId.hashCode() : 0);
        result = 31 * result + (reportingParams != null ? reportingParams.hashCode() : 0);
        return result;
    }
}
