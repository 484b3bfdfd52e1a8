/*
 * A generic holder whose one public, non-final field callers may later replace with another RMD.
 */
package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

/**
 * Wraps metadata only.
 */
public final class PlaybackPreparedEvent<RMD extends ReportingMetaData> {

    public RMD metaData;

    public PlaybackPreparedEvent(RMD metaData) {
        this.metaData = metaData;
    }
}
