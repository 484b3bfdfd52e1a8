/*
 * Carries RMD metadata when ad playback resumes, alongside a constant private label; the metadata
 * field stays public and reassignable.
 */
package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

public final class ResumedAdPlaybackEvent<RMD extends ReportingMetaData> {

    private final String eventName = "Resumed Ad Playback Event";

    public RMD metaData;

    public ResumedAdPlaybackEvent(RMD metaData) {
        this.metaData = metaData;
    }
}
