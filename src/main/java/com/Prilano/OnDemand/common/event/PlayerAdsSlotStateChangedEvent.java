/*
 * Describes a change of state in an ad slot during playback. It bundles a status string, the ad
 * and ad-session info, tracking and type strings, a URL and optional error info. Each getter falls
 * back to a fixed placeholder when its source object is null: "N/A" for text, -1 for the error
 * code and 0 for times and duration.
 */
package com.Prilano.OnDemand.common.event;

import com.ixletor.ad.AdInfo;
import com.ixletor.ad.AdSessionInfo;
import com.ixletor.core.config.exposed.error.ErrorInfo;

public class PlayerAdsSlotStateChangedEvent {
    private String statusString;
    private String adTrackingId;
    private AdInfo adInfo;
    private AdSessionInfo adSessionInfo;
    private String adType;
    private String adUrl;
    private ErrorInfo errorInfo;

    /**
     * Parameter order differs from field order: adInfo comes before adTrackingId.
     */
    public PlayerAdsSlotStateChangedEvent(String statusString, AdInfo adInfo, String adTrackingId, String adType, String adUrl,
                                          AdSessionInfo adSessionInfo, ErrorInfo errorInfo) {
        this.statusString = statusString;
        this.adTrackingId = adTrackingId;
        this.adInfo = adInfo;
        this.adSessionInfo = adSessionInfo;
        this.adType = adType;
        this.adUrl = adUrl;
        this.errorInfo = errorInfo;
    }

    /**
     * Returns only the status string, so logging this event shows just that status.
     */
    @Override
    public String toString() {
        return statusString;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public String getErrorDomain() {
        return (errorInfo != null) ? errorInfo.getDomain() : "N/A";
    }

    public int getErrorCode() {
        return (errorInfo != null) ? errorInfo.getErrorCode() : -1;
    }

    public String getErrorDescription() {
        return (errorInfo != null) ? errorInfo.getErrorDescription() : "N/A";
    }

    public String getPublicErrorCode() {
        return (errorInfo != null) ? errorInfo.getPublicErrorCode() : "N/A";
    }

    public String getRootErrorDescription() {
        return (errorInfo != null) ? errorInfo.getRootErrorDescription() : "N/A";
    }

    public String getDisplayErrorCode() {
        return (errorInfo != null) ? errorInfo.getDisplayErrorCode() : "N/A";
    }

    public String getAdTrackingId() {
        return adTrackingId;
    }

    public String getAdID() {
        return (adInfo != null) ? adInfo.getId() : "N/A";
    }

    public String getAdSessionID() {
        return (adSessionInfo != null) ? adSessionInfo.getId() : "N/A";
    }

    public long getAdStartTime() {
        return (adSessionInfo != null) ? adSessionInfo.getStartTime() : 0;
    }

    public long getAdEndTime() {
        return (adSessionInfo != null) ? adSessionInfo.getEndTime() : 0;
    }

    public long getAdDuration() {
        return (adInfo != null) ? adInfo.getDuration() : 0;
    }

    /**
     * Resolves the type with rising priority: the constructor value, or "N/A" if that is null;
     * then the ad's placement; then the session's placement. Finally it renames PRE and MID, for
     * example turning a session placement PRE into "PRE ROLL".
     */
    public String getAdType() {
        if (adType == null) {
            adType = "N/A";
        }
        if (adInfo != null && adInfo.getAdPlacement() != null) {
            // The resolved value is written back into the field, so later calls start from the
            // result of the previous one.
            adType = adInfo.getAdPlacement().name();
        }
        if (adSessionInfo != null && adSessionInfo.getAdSessionPlacement() != null) {
            adType = adSessionInfo.getAdSessionPlacement().name();
        }
        if (adType.equals("PRE")) adType = "PRE ROLL";
        if (adType.equals("MID")) adType = "MID ROLL";
        return adType;
    }

    public String getAdUrl() {
        return adUrl;
    }
}
