/*
 * The result when a refresh returns a null or empty channel list; visitors get it through
 * onRefreshEmpty with the instance itself, and all its instances are equal.
 */
package com.Prilano.OnDemand.domain.usecase.entitlementrefresh;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

/**
 * The refresh found no entitled channels.
 */
public final class EntitlementRefreshEmptyResponseModel extends ResponseModel implements EntitlementRefreshResponse {

    public EntitlementRefreshEmptyResponseModel() {
    }

    @Override
    public <R> R accept(EntitlementRefreshResponseVisitor<R> visitor) {
        return visitor.onRefreshEmpty(this);
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
