package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

/**
 * Holds one reporting metadata value; nothing else is recorded here.
 */
public final class StopAdEnvelope<RMD extends ReportingMetaData> {

    public RMD metaData;

    public StopAdEnvelope(RMD metaData) {
        this.metaData = metaData;
    }
}
