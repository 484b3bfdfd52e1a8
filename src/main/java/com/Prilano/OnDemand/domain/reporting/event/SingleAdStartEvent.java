package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

public final class SingleAdStartEvent<RMD extends ReportingMetaData> {

    public RMD metaData;
    /**
     * The ad id is not range-checked and may be reassigned later.
     */
    public int adId;

    public SingleAdStartEvent(RMD metaData, int adId) {
        this.metaData = metaData;
        this.adId = adId;
    }
}
