/*
 * Holds RMD metadata for a playback start next to a constant private label; the metadata stays
 * mutable.
 */
package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

public final class StartPlaybackEvent<RMD extends ReportingMetaData> {

    private final String eventName = "Start Playback Event";

    public RMD metaData;

    public StartPlaybackEvent(RMD metaData) {
        this.metaData = metaData;
    }
}
