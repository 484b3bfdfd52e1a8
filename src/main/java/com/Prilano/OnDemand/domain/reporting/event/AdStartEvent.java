package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

/**
 * Start of one ad; adDuration is its length. The constructor takes its values in the same order as AdBreakStartEvent.
 */
public final class AdStartEvent<RMD extends ReportingMetaData> {

    public final RMD metaData;
    public final String adId;
    public final String adType;
    public final String adUrl;
    public final String adTrackingId;
    public final long adDuration;
    public final String qualitySettings;

    public AdStartEvent(RMD metaData, String adId, String adType, String adUrl, String adTrackingId, long adDuration, String qualitySettings) {
        this.metaData = metaData;
        this.adId = adId;
        this.adType = adType;
        this.adUrl = adUrl;
        this.adTrackingId = adTrackingId;
        this.adDuration = adDuration;
        this.qualitySettings = qualitySettings;
    }
}
