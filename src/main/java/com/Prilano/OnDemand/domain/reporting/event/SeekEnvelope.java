package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

public final class SeekEnvelope<RMD extends ReportingMetaData> {

    /**
     * The metadata reference is fixed at construction; no other state is held.
     */
    public final RMD metaData;

    public SeekEnvelope(RMD metaData) {
        this.metaData = metaData;
    }
}
