/*
 * Getters for clip reporting values. All are Strings except the content type and the genre list,
 * so the length and clip number come back as text, not numbers.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

import java.util.List;

public interface ClipReportingMetaData extends ReportingMetaData {

    ContentType getContentType();

    String getClipNumber();

    List<String> getContentGenre();

    String getLengthMillis();

    String getAssetTitle();

    String getAssetId();

    String getContentProviderName();

    String getMediaPlayerName();

    String getMediaPlayerVersion();

    String getAdvertisingFlag();

    String getStreamType();

    String getReportingParamName();
}
