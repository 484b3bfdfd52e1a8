package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

public final class PlaybackBufferingEndEvent<RMD extends ReportingMetaData> {

    public RMD metaData;
    /**
     * Milliseconds as a long; for example, 1500 is one and a half seconds.
     */
    public long timestampMillis;

    public PlaybackBufferingEndEvent(RMD metaData, long timestampMillis) {
        this.metaData = metaData;
        this.timestampMillis = timestampMillis;
    }
}
