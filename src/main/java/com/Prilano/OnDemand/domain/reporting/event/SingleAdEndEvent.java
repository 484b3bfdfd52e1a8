package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

public final class SingleAdEndEvent<RMD extends ReportingMetaData> {

    public RMD metaData;
    /**
     * The index is stored as given; negative values are not rejected.
     */
    public int index;

    public SingleAdEndEvent(RMD metaData, int index) {
        this.metaData = metaData;
        this.index = index;
    }
}
