/*
 * Routes a FavoriteChannelEvent through the reporting visitor: accept calls visitFavoriteChannel
 * with this model and returns the visitor's result unchanged.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.FavoriteChannelEvent;

/**
 * Favorite-channel request model wrapping a final FavoriteChannelEvent. Equality is by payload.
 */
public class FavoriteChannelReportingRequestModel extends ReportingRequestModel<FavoriteChannelEvent> {
    final FavoriteChannelEvent payload;

    public FavoriteChannelReportingRequestModel(FavoriteChannelEvent payload) {
        this.payload = payload;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitFavoriteChannel(this);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            // The exact runtime class must match, so null and subclass instances both give false.
            if (o == null || getClass() != o.getClass()) {
                result = false;
            } else {
                FavoriteChannelReportingRequestModel that = (FavoriteChannelReportingRequestModel) o;
                // A non-null payload delegates to FavoriteChannelEvent.equals; a null payload
                // stays equal only when the other payload is also null.
                if (this.payload != null) {
                    result = this.payload.equals(that.payload);
                } else if (that.payload != null) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Equal payloads give equal hashes; a null payload gives 0.
        return (this.payload != null ? this.payload.hashCode() : 0);
    }
}
