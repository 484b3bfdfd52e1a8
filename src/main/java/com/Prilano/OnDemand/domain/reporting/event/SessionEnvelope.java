package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

/**
 * Wraps metadata in a public field that callers may overwrite.
 */
public final class SessionEnvelope<RMD extends ReportingMetaData> {

    public RMD metaData;

    public SessionEnvelope(RMD metaData) {
        this.metaData = metaData;
    }
}
