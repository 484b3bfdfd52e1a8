/*
 * Getters for reporting an airing: its content type, plus asset id and title, air date, ad
 * position and length, each returned as a String.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

public interface AiringReportingMetaData extends ReportingMetaData {

    ContentType getContentType();

    String getAssetId();

    String getAssetTitle();

    String getAirDate();

    String getAdPlaybackPosition();

    String getReportingParamName();

    String getLengthSec();
}
