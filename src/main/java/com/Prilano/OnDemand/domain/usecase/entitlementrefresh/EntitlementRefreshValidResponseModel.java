/*
 * Carries the linear channels an entitlement refresh returned for the account as the valid branch
 * of EntitlementRefreshResponse. Callers branch on it through accept, which passes this object to
 * the visitor's onRefreshValid. Results compare by value through equals and hashCode over the
 * channel list, which is stored as given and not copied.
 */
package com.Prilano.OnDemand.domain.usecase.entitlementrefresh;

import com.Prilano.OnDemand.domain.data.channel.linear.LinearChannel;
import com.Prilano.OnDemand.domain.usecase.ResponseModel;
import java.util.List;

/**
 * The account's entitled channels after the refresh.
 */
public final class EntitlementRefreshValidResponseModel extends ResponseModel implements EntitlementRefreshResponse {
    public final List<LinearChannel> channels;

    public EntitlementRefreshValidResponseModel(List<LinearChannel> channels) {
        this.channels = channels;
    }

    @Override
    public <R> R accept(EntitlementRefreshResponseVisitor<R> visitor) {
        return visitor.onRefreshValid(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EntitlementRefreshValidResponseModel that = (EntitlementRefreshValidResponseModel) o;
        // Two results are equal when both lists are null or when List.equals holds, which compares
        // elements pairwise in order.
        return (channels != null ? channels.equals(that.channels) : that.channels == null);
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (channels != null ? channels.hashCode() : 0);
        return result;
    }
}
