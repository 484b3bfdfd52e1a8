/*
 * Declares the reporting operations called by the app's playback, ad, login, network and error
 * paths, with no implementation. Most playback and ad calls take a
 * ContentReportingPlaybackMetadata builder rather than a built object. The ad resume, ad started
 * and ad session started calls take an AdReportingPlaybackMetadata builder instead. Apart from
 * report calls, it declares a timestamp setter with a matching startup-time calculation, a
 * started-playback query, and a get/set pair for whether reporting data should be prepared.
 */
package com.Prilano.OnDemand.common.reporting;

import com.Prilano.OnDemand.domain.reporting.ErrorDomain;
import com.Prilano.OnDemand.domain.reporting.PlaybackStatistics;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;

/**
 * ReportingController calls reportNetworkChange, reportTimeToVstbInit and the ten-argument
 * reportError. Changing any of those signatures affects it.
 */
public interface ReportingManager {

    /**
     * Takes no argument, and calculatePlaybackStartupTime takes none either. Any link between the
     * timestamp and the startup time therefore lives in the implementation's own state.
     */
    void setPlaybackInitializationTimestamp();

    void reportAppStart(String lastPage, long appLaunchTime);

    void reportTermsAndConditions(boolean accepted);

    /**
     * ReportingController skips the first network notification and passes the type it saw last
     * together with the new one. Both values are raw ints and may be equal.
     */
    void reportNetworkChange(int prevNetworkType, int newNetworkType);

    /**
     * The first flag tells success from failure, and the second marks a login made without user
     * action.
     */
    void reportLogin(boolean loginSuccess, boolean silentLogin);

    /**
     * Takes the usual error fields and the metadata builder, and adds hasNetworkConnectivity as
     * the last argument.
     */
    void reportErrorForLoginEvent(ErrorDomain domain, String errorParameters, String errorCode, String errorDescription, String internalCode, String additionalInformation, PlaybackStatistics playbackStatistics, ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder contentReportingPlaybackMetadataBuilder, int retryCount, String channelName, boolean hasNetworkConnectivity);

    void reportLogout();

    void reportEnterForeground();

    void reportExitForeground();

    /**
     * The error form carries the request and response texts, while the failed form below carries
     * only a response code and xtfStatus.
     */
    void reportSetSponsorshipError(String statusCode, String errorCode, String request, String response, String xtfStatus);

    void reportSetSponsorshipFailed(String responseCode, String xtfStatus);

    void reportPlaybackPrepared(ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder contentReportingPlaybackMetadataBuilder);

    void reportPlaybackStarted(ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder contentReportingPlaybackMetadataBuilder, String assetId);

    void reportPlaybackInProgress(ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder contentReportingPlaybackMetadataBuilder, String assetId);

    void reportPlaybackPaused(ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder contentReportingPlaybackMetadataBuilder);

    void reportPlaybackBufferingEnd(ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder contentReportingPlaybackMetadataBuilder);

    void reportPlaybackBufferingStart(ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder contentReportingPlaybackMetadataBuilder);

    /**
     * Seek start and seek end take int positions and an int total duration. The units are not
     * fixed by these signatures.
     */
    void reportPlaybackSeekStart(ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder contentReportingPlaybackMetadataBuilder, int currentPosition, int totalDuration);

    void reportPlaybackSeekEnd(ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder contentReportingPlaybackMetadataBuilder, int currentPosition, int totalDuration);

    /**
     * totalDuration is a double here, while the ad start and ad end calls take their durations as
     * long.
     */
    void reportAdSessionStart(ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder contentReportingPlaybackMetadataBuilder, int activeAdIndex, double totalDuration);

    void reportThirdpartySighup(String cpCustomerId, String thirdpartyAppName);

    /**
     * The break start and break end calls pass a long time (adStartTime, adEndTime) where
     * reportAdStart and reportAdEnd pass adDuration.
     */
    void reportAdBreakStart(ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder contentReportingPlaybackMetadataBuilder, String adId, String adType, String adUrl, String adTrackingId, long adStartTime, String qualitySettings);

    void reportPlaybackResumed(ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder contentReportingPlaybackMetadataBuilder);

    void reportPlaybackStopped(ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder contentReportingPlaybackMetadataBuilder);

    void calculatePlaybackStartupTime();

    /**
     * Single-ad and session-end calls identify the ad only by activeAdIndex, together with the
     * content builder.
     */
    void reportSingleAdStart(ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder contentReportingPlaybackMetadataBuilder, int activeAdIndex);

    void reportAdStart(ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder contentReportingPlaybackMetadataBuilder, String adId, String adType, String adUrl, String adTrackingId, long adDuration, String qualitySettings);

    /**
     * Pause takes no data, progress takes an int position, and resume takes an ad builder. These
     * differ from the long position used by reportPlaybackProgress.
     */
    void reportAdPaused();

    void reportAdPlaybackProgress(int position);

    void reportAdResumed(AdReportingPlaybackMetadata.AdReportingPlaybackMetadataBuilder adPlaybackMetadataBuilder);

    void reportSingleAdEnd(ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder contentReportingPlaybackMetadataBuilder, int activeAdIndex);

    void reportAdEnd(ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder contentReportingPlaybackMetadataBuilder, String adId, String adType, String adUrl, String adTrackingId, long adDuration, String qualitySettings);

    void reportAdSessionEnd(ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder contentReportingPlaybackMetadataBuilder, int activeAdIndex);

    void reportAdBreakEnd(ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder contentReportingPlaybackMetadataBuilder, String adId, String adType, String adUrl, String adTrackingId, long adEndTime, String qualitySettings);

    /**
     * This group of calls takes either an ad builder or no arguments, unlike the content-builder
     * ad calls above it.
     */
    void reportVideoPlaybackStarted(ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder contentReportingPlaybackMetadataBuilder);

    void reportVideoPlaybackStopped();

    void reportAdSessionStarted(AdReportingPlaybackMetadata.AdReportingPlaybackMetadataBuilder adPlaybackMetadataBuilder);

    void reportAdStarted(AdReportingPlaybackMetadata.AdReportingPlaybackMetadataBuilder adPlaybackMetadataBuilder);

    void reportDatasponsorEnd();

    void reportAdEnded();

    void reportAdSessionEnded();

    void reportDatasponsorStart();

    /**
     * The short overload carries only the error strings. The long one adds domain, statistics,
     * metadata, action, channel name and error details.
     */
    void reportPlaybackError(String channelName, String contentType, String errorCode, String errorDescription, String contentName);

    /**
     * The long form adds ErrorInfo, NetworkErrorInfo and additionalDetails. Its action is an int,
     * actionTaken.
     */
    void reportPlaybackError(ErrorDomain domain, String errorParameters, String errorCode, String errorDescription, String internalCode, String additionalInfo, PlaybackStatistics playbackStatistics, ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder contentReportingPlaybackMetadataBuilder, int actionTaken, String channelName, ErrorInfo errorInfo, NetworkErrorInfo networkErrorInfo, String additionalDetails);

    void reportPlaybackEnded();

    void reportPlayBackComplete(ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder contentReportingPlaybackMetadataBuilder);

    void reportPlaybackSearch(String searchString);

    /**
     * Adds whether the app is in the foreground and whether the user paused playback to the usual
     * error fields.
     */
    void reportPauseError(ErrorDomain domain, String errorParameters, String errorCode, String errorDescription, String internalCode, String additionalInfo, PlaybackStatistics playbackStatistics, ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder contentReportingPlaybackMetadataBuilder, int actionTaken, String channelName, boolean applicationInForeground, boolean playbackPausedByUser);

    /**
     * Identical to the ten-argument form below, plus errorApiSource and errorApiCode at the end.
     */
    void reportError(ErrorDomain domain, String errorSource, String errorCode, String errorType, String errorDetail, String errorNumber, PlaybackStatistics playbackStatistics, ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder contentReportingPlaybackMetadataBuilder, int retryCount, String channelName, String errorApiSource, int errorApiCode);

    /**
     * ReportingController uses this form with empty strings, empty statistics, a null builder and
     * retry count 0 for library errors and warnings.
     */
    void reportError(ErrorDomain domain, String errorSource, String errorCode, String errorType, String errorDetail, String errorNumber, PlaybackStatistics playbackStatistics, ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder contentReportingPlaybackMetadataBuilder, int retryCount, String channelName);

    /**
     * ReportingController passes a long difference in milliseconds, which Java widens to float. A
     * float holds whole numbers exactly only up to 16,777,216, so larger values, such as a full
     * epoch time, are rounded.
     */
    void reportTimeToVstbInit(float timeToVstbInit);

    void reportClickThrough(String contentName, String carouselName, String containerName, String tabName);

    void reportPlaybackStart(ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder contentReportingPlaybackMetadataBuilder);

    void reportVariantChange(ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder contentReportingPlaybackMetadataBuilder);

    /**
     * A read-only query; this interface declares no setter for it.
     */
    boolean isPlaybackStarted();

    /**
     * Paired with setShouldReportingDataBePrepared below, whose parameter is named
     * isVideoStartTracked.
     */
    boolean shouldDataBePrepared();

    void setShouldReportingDataBePrepared(boolean isVideoStartTracked);

    void reportID3Tag(String tag);

    /**
     * Unload takes no data, while loaded takes the content builder.
     */
    void reportPlaybackUnload();

    void reportPlaybackLoaded(ContentReportingPlaybackMetadata.ContentReportingPlaybackMetadataBuilder contentReportingPlaybackMetadataBuilder);

    /**
     * The position is a long here, unlike the int positions used by seek and ad progress.
     */
    void reportPlaybackProgress(long currentPosition);

    /**
     * Takes no arguments. What it stops is decided by the implementation.
     */
    void stopReportingPlaybackEvents();
}
