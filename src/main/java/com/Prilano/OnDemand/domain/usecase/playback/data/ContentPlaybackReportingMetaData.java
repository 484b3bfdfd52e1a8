/*
 * Getters for content playback reporting values: ids, names, flags and URLs as Strings; duration,
 * bandwidth, bit rate and the timing values as floats; seek position and playback percent as ints;
 * and genres as a list.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

import java.util.List;

public interface ContentPlaybackReportingMetaData extends ReportingMetaData {

    String getContentId();

    ContentType getContentType();

    String getContentProviderName();

    String getChannelName();

    float getObservedConnectionBandwidth();

    String getMediaPlayerName();

    /**
     * This flag is returned as a String, as is getIsCloseCaptionEnabled, not as a boolean.
     */
    String getRestartLookbackFlag();

    float getContentDuration();

    List<String> getContentGenre();

    String getPlaybackUrl();

    float getPlaybackCurrentBitRate();

    float getTotalPlaybackTimeInSeconds();

    float getPlaybackStartedTimeDeltaInSeconds();

    String getDRMName();

    String getDRMVersion();

    int getSeekPosition();

    int getPlaybackPercent();

    String getIsCloseCaptionEnabled();

    String getReportingParamName();

    String getReportingSeriesName();

    String getPublisherName();
}
