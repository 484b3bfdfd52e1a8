package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

public final class SingleAdStartEvent<RMD extends ReportingMetaData> {

    public RMD metaData;
    /**
     * The offset is not range-checked and may be reassigned later.
     */
    public int offset;

    public SingleAdStartEvent(RMD metaData, int offset) {
        this.metaData = metaData;
        this.offset = offset;
    }
}
