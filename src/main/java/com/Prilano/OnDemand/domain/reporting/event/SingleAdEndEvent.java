package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

public final class SingleAdEndEvent<RMD extends ReportingMetaData> {

    public RMD metaData;
    /**
     * The ad id is stored as given; negative values are not rejected.
     */
    public int adId;

    public SingleAdEndEvent(RMD metaData, int adId) {
        this.metaData = metaData;
        this.adId = adId;
    }
}
