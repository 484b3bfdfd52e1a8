package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.reporting.ErrorDomain;
import com.Prilano.OnDemand.domain.reporting.PlaybackStatistics;
import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

/**
 * Identity fields are final; description, metadata, retryCount and message stay mutable.
 */
public final class PauseErrorEvent<RMD extends ReportingMetaData> {

    public final ErrorDomain errorDomain;
    public final String source;
    public final String category;
    public final String code;
    public final String detail;
    public String description;
    public final PlaybackStatistics session;
    public RMD metaData;
    /**
     * Not bounded; the constructor accepts any int, including negatives.
     */
    public int retryCount;
    public String message;
    /**
     * isFatal and isRetryable are independent; both may be true at once.
     */
    public final boolean isFatal;
    public final boolean isRetryable;

    public PauseErrorEvent(ErrorDomain errorDomain, String source, String category, String code, String detail, String description, PlaybackStatistics session, RMD metaData, int retryCount, String message, boolean isFatal, boolean isRetryable) {
        this.errorDomain = errorDomain;
        this.source = source;
        this.category = category;
        this.code = code;
        this.detail = detail;
        this.description = description;
        this.session = session;
        this.metaData = metaData;
        this.retryCount = retryCount;
        this.message = message;
        this.isFatal = isFatal;
        this.isRetryable = isRetryable;
    }
}
