/*
 * Carries RMD metadata for a pause, kept in a mutable public field.
 */
package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

public final class PlaybackPausedEvent<RMD extends ReportingMetaData> {

    public RMD metaData;

    public PlaybackPausedEvent(RMD metaData) {
        this.metaData = metaData;
    }
}
