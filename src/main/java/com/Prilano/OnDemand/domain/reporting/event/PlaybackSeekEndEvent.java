/*
 * Marks the end of a seek with RMD metadata in a mutable public field.
 */
package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

public final class PlaybackSeekEndEvent<RMD extends ReportingMetaData> {

    public RMD metaData;

    public PlaybackSeekEndEvent(RMD metaData) {
        this.metaData = metaData;
    }
}
