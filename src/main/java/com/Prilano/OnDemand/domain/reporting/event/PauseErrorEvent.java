/*
 * An error report with pause context: its domain, codes and texts, the player's statistics, the
 * content metadata, the retry count, the channel, and whether the app was in the foreground and
 * whether the user had paused. It does not extend ErrorEvent2, and nothing here is defaulted, so a
 * null argument stays null in its field.
 */
package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.reporting.ErrorDomain;
import com.Prilano.OnDemand.domain.reporting.PlaybackStatistics;
import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

/**
 * Identity fields are final; description, metadata, retryCount and channelName stay mutable.
 */
public final class PauseErrorEvent<RMD extends ReportingMetaData> {

    public final ErrorDomain errorDomain;
    public final String errorCode;
    /**
     * category, code and detail are free strings kept alongside errorCode; none of them is derived
     * from it.
     */
    public final String category;
    public final String code;
    public final String detail;
    public String description;
    /**
     * The statistics arrive as the constructor's session argument and are stored as is, with no
     * EMPTY fallback.
     */
    public final PlaybackStatistics session;
    public RMD metaData;
    /**
     * Not bounded; the constructor accepts any int, including negatives.
     */
    public int retryCount;
    public String channelName;
    /**
     * applicationInForeground and playbackPausedByUser are independent; both may be true at once.
     */
    public final boolean applicationInForeground;
    public final boolean playbackPausedByUser;

    public PauseErrorEvent(ErrorDomain errorDomain, String errorCode, String category, String code, String detail, String description, PlaybackStatistics session, RMD metaData, int retryCount, String channelName, boolean applicationInForeground, boolean playbackPausedByUser) {
        this.errorDomain = errorDomain;
        this.errorCode = errorCode;
        this.category = category;
        this.code = code;
        this.detail = detail;
        this.description = description;
        this.session = session;
        this.metaData = metaData;
        this.retryCount = retryCount;
        this.channelName = channelName;
        this.applicationInForeground = applicationInForeground;
        this.playbackPausedByUser = playbackPausedByUser;
    }
}
