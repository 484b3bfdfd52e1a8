package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

public final class PlaybackBufferingEndEvent<RMD extends ReportingMetaData> {

    public RMD metaData;
    /**
     * Whole seconds as a long; for example, 90 is a minute and a half.
     */
    public long bufferingTimeInSeconds;

    public PlaybackBufferingEndEvent(RMD metaData, long bufferingTimeInSeconds) {
        this.metaData = metaData;
        this.bufferingTimeInSeconds = bufferingTimeInSeconds;
    }
}
