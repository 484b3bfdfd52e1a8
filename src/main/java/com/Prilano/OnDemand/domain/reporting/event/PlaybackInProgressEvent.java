package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

/**
 * Metadata is fixed at construction, but the quality settings can be replaced later.
 */
public final class PlaybackInProgressEvent<RMD extends ReportingMetaData> {

    public final RMD metaData;
    public String qualitySettings;

    public PlaybackInProgressEvent(RMD metaData, String qualitySettings) {
        this.metaData = metaData;
        this.qualitySettings = qualitySettings;
    }
}
