package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

/**
 * Wraps metadata only; no position value is stored alongside it.
 */
public final class PositionEnvelope<RMD extends ReportingMetaData> {

    public RMD metaData;

    public PositionEnvelope(RMD metaData) {
        this.metaData = metaData;
    }
}
