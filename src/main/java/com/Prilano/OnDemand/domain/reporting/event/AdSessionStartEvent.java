/*
 * Pairs reporting metadata with a tier and a total duration when an ad session starts.
 */
package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

public final class AdSessionStartEvent<RMD extends ReportingMetaData> {

    public RMD metaData;
    private int tier;
    /**
     * Kept as a double exactly as given, with no range check.
     */
    public double totalDuration;

    public AdSessionStartEvent(RMD metaData, int tier, double totalDuration) {
        this.metaData = metaData;
        this.tier = tier;
        this.totalDuration = totalDuration;
    }
}
