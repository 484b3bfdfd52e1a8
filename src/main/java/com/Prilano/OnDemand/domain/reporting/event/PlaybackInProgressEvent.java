package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

/**
 * Metadata is fixed at construction, but the title can be replaced later.
 */
public final class PlaybackInProgressEvent<RMD extends ReportingMetaData> {

    public final RMD metaData;
    public String title;

    public PlaybackInProgressEvent(RMD metaData, String title) {
        this.metaData = metaData;
        this.title = title;
    }
}
