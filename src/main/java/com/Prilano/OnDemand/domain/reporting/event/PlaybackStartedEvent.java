package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

public final class PlaybackStartedEvent<RMD extends ReportingMetaData> {

    public final RMD metaData;
    /**
     * The label is not final and may be changed after construction.
     */
    public String label;

    public PlaybackStartedEvent(RMD metaData, String label) {
        this.metaData = metaData;
        this.label = label;
    }
}
