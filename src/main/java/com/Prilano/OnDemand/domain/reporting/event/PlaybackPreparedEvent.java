package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

/**
 * Wraps metadata only; no position value is stored alongside it.
 */
public final class PlaybackPreparedEvent<RMD extends ReportingMetaData> {

    public RMD metaData;

    public PlaybackPreparedEvent(RMD metaData) {
        this.metaData = metaData;
    }
}
