/*
 * Carries the initial RMD metadata for an ad playback start; the public field can later be
 * replaced.
 */
package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

public final class StartAdPlaybackEvent<RMD extends ReportingMetaData> {

    private final String eventName = "Start Ad Playback Event";

    public RMD metaData;

    public StartAdPlaybackEvent(RMD initialMetaData) {
        this.metaData = initialMetaData;
    }
}
