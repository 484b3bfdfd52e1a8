package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

/**
 * Metadata holder whose field callers may replace after construction.
 */
public final class AdEnvelope<RMD extends ReportingMetaData> {

    public RMD metaData;

    public AdEnvelope(RMD metaData) {
        this.metaData = metaData;
    }
}
