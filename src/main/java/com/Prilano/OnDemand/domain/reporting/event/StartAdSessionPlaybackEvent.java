/*
 * Starts an ad session event with initial RMD metadata in a public field that callers may
 * overwrite afterwards.
 */
package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

public final class StartAdSessionPlaybackEvent<RMD extends ReportingMetaData> {

    private final String eventName = "Start Ad Session Playback Event";

    public RMD metaData;

    public StartAdSessionPlaybackEvent(RMD initialMetaData) {
        this.metaData = initialMetaData;
    }
}
