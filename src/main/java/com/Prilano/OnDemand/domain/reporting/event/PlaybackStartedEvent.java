package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

public final class PlaybackStartedEvent<RMD extends ReportingMetaData> {

    public final RMD metaData;
    /**
     * The quality settings are not final and may be changed after construction.
     */
    public String qualitySettings;

    public PlaybackStartedEvent(RMD metaData, String qualitySettings) {
        this.metaData = metaData;
        this.qualitySettings = qualitySettings;
    }
}
