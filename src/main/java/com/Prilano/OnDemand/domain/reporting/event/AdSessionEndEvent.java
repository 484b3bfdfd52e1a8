/*
 * Holds the reporting metadata and ad id for an ad session's end; both fields stay public and
 * mutable.
 */
package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

public final class AdSessionEndEvent<RMD extends ReportingMetaData> {

    public RMD metaData;
    public int adId;

    public AdSessionEndEvent(RMD metaData, int adId) {
        this.metaData = metaData;
        this.adId = adId;
    }
}
