/*
 * Carries final RMD metadata for a stopped playback, set once in the constructor.
 */
package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

public final class PlaybackStoppedEvent<RMD extends ReportingMetaData> {

    public final RMD metaData;

    public PlaybackStoppedEvent(RMD metaData) {
        this.metaData = metaData;
    }
}
