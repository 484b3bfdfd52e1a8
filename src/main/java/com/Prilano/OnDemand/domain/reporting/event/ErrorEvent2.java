package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.reporting.ErrorDomain;
import com.Prilano.OnDemand.domain.reporting.PlaybackStatistics;
import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

/**
 * An error to report: where it arose (errorDomain), its code and texts, and, for playback errors,
 * the player's statistics and the content's metadata. The playback fields stay empty unless a
 * subclass fills them from the player's error info.
 */
public class ErrorEvent2 {

    public final ErrorDomain errorDomain;
    public final String errorCode;
    public final String errorMessage;
    public final String errorDescription;
    public final String userMessage;
    public final PlaybackStatistics playbackStatistics;
    public final ReportingMetaData metaData;

    public String contentId = "";
    public String channelName = "";
    public int retryCount;
    public int playbackErrorCode;
    public String playbackErrorDescription = "";
    public String playbackErrorDomain = "";
    public String playbackPublicErrorCode = "";
    public String playbackPlayerErrorCode = "";
    public String playbackHttpError = "";
    public String playbackInternalErrorDesc = "";
    public String playbackMinorErrors = "";

    protected String extendedErrorInfo;
    protected String requestUrl;
    protected String adType = "";

    public ErrorEvent2(ErrorDomain errorDomain, String errorCode, String errorMessage, String errorDescription,
                       String extendedErrorInfo, String userMessage, PlaybackStatistics playbackStatistics,
                       ReportingMetaData metaData, String requestUrl) {
        this.errorDomain = errorDomain;
        this.errorCode = orEmpty(errorCode);
        this.errorMessage = orEmpty(errorMessage);
        this.errorDescription = orEmpty(errorDescription);
        this.extendedErrorInfo = orEmpty(extendedErrorInfo);
        this.userMessage = orEmpty(userMessage);
        this.playbackStatistics = playbackStatistics != null ? playbackStatistics : PlaybackStatistics.EMPTY;
        this.metaData = metaData != null ? metaData : ReportingMetaData.EMPTY;
        this.requestUrl = orEmpty(requestUrl);
    }

    public String getExtendedErrorInfo() {
        return extendedErrorInfo;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    /**
     * "PRE ROLL", "MID ROLL" or "POST ROLL" for an error during an ad, else "".
     */
    public String getAdType() {
        return adType;
    }

    static String orEmpty(String value) {
        return value != null ? value : "";
    }
}
