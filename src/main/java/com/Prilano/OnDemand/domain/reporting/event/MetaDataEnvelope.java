package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

/**
 * Holds one reporting metadata value; the field stays reassignable after construction.
 */
public final class MetaDataEnvelope<RMD extends ReportingMetaData> {

    public RMD metaData;

    public MetaDataEnvelope(RMD metaData) {
        this.metaData = metaData;
    }
}
