/*
 * Reporting event for the end of one ad. AdStartEvent has a field of the same name, but there it
 * is final.
 */
package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

/**
 * Same fields as AdBreakStartEvent, with adDuration in place of adStartTime; all public and
 * reassignable after construction.
 */
public final class AdEndEvent<RMD extends ReportingMetaData> {

    public RMD metaData;
    public String adId;
    public String adType;
    public String adUrl;
    public String adTrackingId;
    /**
     * No unit is applied here. There is no equals override, so two events with the same values are
     * still unequal.
     */
    public long adDuration;
    public String qualitySettings;

    public AdEndEvent(RMD metaData, String adId, String adType, String adUrl, String adTrackingId, long adDuration, String qualitySettings) {
        this.metaData = metaData;
        this.adId = adId;
        this.adType = adType;
        this.adUrl = adUrl;
        this.adTrackingId = adTrackingId;
        this.adDuration = adDuration;
        this.qualitySettings = qualitySettings;
    }
}
