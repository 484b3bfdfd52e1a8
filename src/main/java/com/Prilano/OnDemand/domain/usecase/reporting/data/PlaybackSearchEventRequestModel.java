/*
 * Wraps a PlaybackSearchEvent as a reporting request that a ReportingRequestModelVisitor handles
 * through visitPlaybackSearchEvent. Two models are equal exactly when their wrapped events are
 * equal or both null, and the hash comes from the event alone.
 */
package com.Prilano.OnDemand.domain.usecase.reporting.data;

import com.Prilano.OnDemand.domain.reporting.event.PlaybackSearchEvent;
import com.Prilano.OnDemand.domain.usecase.reporting.ReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.ReportingRequestModelVisitor;

public class PlaybackSearchEventRequestModel extends ReportingRequestModel<PlaybackSearchEvent> {
    /**
     * Public and reassignable. Changing it while the model sits in a hash set or map key alters
     * its hash.
     */
    public PlaybackSearchEvent event;

    public PlaybackSearchEventRequestModel(PlaybackSearchEvent playbackSearchEvent) {
        this.event = playbackSearchEvent;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> reportingRequestModelVisitor) {
        return reportingRequestModelVisitor.visitPlaybackSearchEvent(this);
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = true;
        if (this == obj) {
            return true;
        }
        // Uses a strict getClass comparison, so this type and a subclass are never equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PlaybackSearchEventRequestModel playbackSearchEventRequestModel = (PlaybackSearchEventRequestModel) obj;
        PlaybackSearchEvent playbackSearchEvent = this.event;
        // Handles a null event on either side: null equals null only.
        if (playbackSearchEvent != null) {
            isEqual = playbackSearchEvent.equals(playbackSearchEventRequestModel.event);
        } else if (playbackSearchEventRequestModel.event != null) {
            isEqual = false;
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        PlaybackSearchEvent playbackSearchEvent = this.event;
        // A null event gives 0, which stays consistent with the null handling in equals.
        return playbackSearchEvent != null ? playbackSearchEvent.hashCode() : 0;
    }
}
