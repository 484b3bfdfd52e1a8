/*
 * Holds the RMD metadata when buffering begins, in a public field that stays reassignable.
 */
package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

public final class PlaybackBufferingStartEvent<RMD extends ReportingMetaData> {

    public RMD metaData;

    public PlaybackBufferingStartEvent(RMD metaData) {
        this.metaData = metaData;
    }
}
