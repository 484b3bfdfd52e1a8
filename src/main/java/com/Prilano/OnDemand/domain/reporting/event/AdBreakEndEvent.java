package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

/**
 * End of an ad break; adEndTime is the break's end position. The constructor takes its values in the same order as AdBreakStartEvent.
 */
public final class AdBreakEndEvent<RMD extends ReportingMetaData> {

    public final RMD metaData;
    public final String adId;
    public final String adType;
    public final String adUrl;
    public final String adTrackingId;
    public final long adEndTime;
    public final String qualitySettings;

    public AdBreakEndEvent(RMD metaData, String adId, String adType, String adUrl, String adTrackingId, long adEndTime, String qualitySettings) {
        this.metaData = metaData;
        this.adId = adId;
        this.adType = adType;
        this.adUrl = adUrl;
        this.adTrackingId = adTrackingId;
        this.adEndTime = adEndTime;
        this.qualitySettings = qualitySettings;
    }
}
