/*
 * Subtype of ReportingMetaData that adds no methods of its own.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

public interface PlaybackReportingMetaData extends ReportingMetaData {

}
