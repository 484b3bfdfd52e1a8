/*
 * Holds RMD metadata for a playback start; the field is final, so it is fixed at construction.
 */
package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

public final class PlaybackStartEvent<RMD extends ReportingMetaData> {

    public final RMD metaData;

    public PlaybackStartEvent(RMD metaData) {
        this.metaData = metaData;
    }
}
