/*
 * Marks the start of a seek, holding RMD metadata in a public, reassignable field.
 */
package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

public final class PlaybackSeekStartEvent<RMD extends ReportingMetaData> {

    public RMD metaData;

    public PlaybackSeekStartEvent(RMD metaData) {
        this.metaData = metaData;
    }
}
