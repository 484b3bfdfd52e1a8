/*
 * Wraps RMD metadata for a finished playback; the field is public and not final.
 */
package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

public final class PlaybackCompleteEvent<RMD extends ReportingMetaData> {

    public RMD metaData;

    public PlaybackCompleteEvent(RMD metaData) {
        this.metaData = metaData;
    }
}
