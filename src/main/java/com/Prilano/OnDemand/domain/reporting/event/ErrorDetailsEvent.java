/*
 * Fills the base error event's optional fields in one of two ways: from a failed request with its
 * retry count and ad placement, or from the player's detailed error info. Every string argument
 * ends up passing through orEmpty, here or in the super constructor, so a null becomes "", and
 * fields a constructor leaves unset keep their base defaults.
 */
package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.reporting.ErrorDomain;
import com.Prilano.OnDemand.domain.reporting.PlaybackStatistics;
import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

/**
 * An error event built by the reporting manager. The short form adds the retry count, the channel
 * playing, the request url and the ad placement (0 none, 1 pre-roll, 2 mid-roll, 3 post-roll); the
 * long form adds the player's error info.
 */
public final class ErrorDetailsEvent<M extends ReportingMetaData> extends ErrorEvent2 {

    /**
     * Only the long constructor sets this; after the short one it stays "".
     */
    public String displayErrorCode = "";

    public ErrorDetailsEvent(ErrorDomain errorDomain, String errorMessage, String errorDescription, String extendedErrorInfo,
                             String userMessage, String errorCode, PlaybackStatistics playbackStatistics, M metaData,
                             int retryCount, String channelName, String urlPath, int adSession) {
        // The super constructor takes errorCode before errorMessage, the reverse of this
        // constructor's order, so the two are swapped here.
        super(errorDomain, errorCode, errorMessage, errorDescription, extendedErrorInfo, userMessage,
                playbackStatistics, metaData, urlPath);
        this.retryCount = retryCount;
        this.channelName = orEmpty(channelName);
        // Example: adSession 2 gives "MID ROLL"; 0, 4 or -1 leave adType as "".
        this.adType = adSession == 1 ? "PRE ROLL" : adSession == 2 ? "MID ROLL" : adSession == 3 ? "POST ROLL" : "";
    }

    public ErrorDetailsEvent(ErrorDomain errorDomain, String errorMessage, String errorDescription, String contentId,
                             String userMessage, String errorCode, PlaybackStatistics playbackStatistics, M metaData,
                             int playerErrorCode, String channelName, int publicErrorCode, String encryptedErrorCode,
                             String playbackErrorDomain, String publicErrorDescription, String displayErrorCode,
                             String internalErrorJson, String networkErrorDescription, String urlPath) {
        // The long form passes no extended info, so getExtendedErrorInfo returns "" for it.
        super(errorDomain, errorCode, errorMessage, errorDescription, "", userMessage, playbackStatistics, metaData, urlPath);
        this.contentId = orEmpty(contentId);
        this.channelName = orEmpty(channelName);
        // Stored as text: a player code of -3 becomes "-3".
        this.playbackPlayerErrorCode = String.valueOf(playerErrorCode);
        // The int public code goes into playbackErrorCode, while the encrypted string goes into
        // playbackPublicErrorCode.
        this.playbackErrorCode = publicErrorCode;
        this.playbackPublicErrorCode = orEmpty(encryptedErrorCode);
        this.playbackErrorDomain = orEmpty(playbackErrorDomain);
        this.playbackErrorDescription = orEmpty(publicErrorDescription);
        this.displayErrorCode = orEmpty(displayErrorCode);
        this.playbackInternalErrorDesc = orEmpty(internalErrorJson);
        this.playbackHttpError = orEmpty(networkErrorDescription);
    }
}
