package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

public final class AdSessionStartEvent<RMD extends ReportingMetaData> {

    public RMD metaData;
    /**
     * Private with no accessor here, so tier is only set through the constructor.
     */
    private int tier;
    public double ratio;

    public AdSessionStartEvent(RMD metaData, int tier, double ratio) {
        this.metaData = metaData;
        this.tier = tier;
        this.ratio = ratio;
    }
}
