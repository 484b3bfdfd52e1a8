/*
 * Reporting event for the start of an ad break, generic over its ReportingMetaData type. The
 * constructor takes its arguments in the same order as AdBreakEndEvent and AdStartEvent.
 */
package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

/**
 * Every field is public and mutable, so callers can change any of them after construction.
 */
public final class AdBreakStartEvent<RMD extends ReportingMetaData> {

    public RMD metaData;
    public String adId;
    public String adType;
    public String adUrl;
    public String adTrackingId;
    /**
     * No unit is applied here; the value is stored as passed.
     */
    public long adStartTime;
    public String qualitySettings;

    public AdBreakStartEvent(RMD metaData, String adId, String adType, String adUrl, String adTrackingId, long adStartTime, String qualitySettings) {
        this.metaData = metaData;
        this.adId = adId;
        this.adType = adType;
        this.adUrl = adUrl;
        this.adTrackingId = adTrackingId;
        this.adStartTime = adStartTime;
        this.qualitySettings = qualitySettings;
    }
}
