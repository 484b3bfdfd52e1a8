/*
 * Routes a buffering-end event through the reporting visitor: accept calls
 * visitPlaybackBufferingEnd with this model and returns that method's result.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.PlaybackBufferingEndEvent;

/**
 * Request model for the end of playback buffering. It wraps a PlaybackBufferingEndEvent that alone defines
 * equality and hash.
 */
public class PlaybackBufferingEndRequestModel extends ReportingRequestModel<PlaybackBufferingEndEvent> {
    /**
     * Not final, so code in this package can reassign it; that changes equals and hashCode for an
     * instance already stored in a hash collection.
     */
    PlaybackBufferingEndEvent payload;

    public PlaybackBufferingEndRequestModel(PlaybackBufferingEndEvent payload) {
        this.payload = payload;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitPlaybackBufferingEnd(this);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            // The exact class check makes null and subclass instances return false before the
            // cast.
            if (o == null || getClass() != o.getClass()) {
                result = false;
            } else {
                PlaybackBufferingEndRequestModel that = (PlaybackBufferingEndRequestModel) o;

                // If this payload is null, the models are equal only when that payload is also
                // null.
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
        return (this.payload != null ? this.payload.hashCode() : 0);
    }
}
