/*
 * Argument-free event whose only state is a fixed private label; RMD bounds the type only.
 */
package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

public final class EndedAdSessionPlaybackEvent<RMD extends ReportingMetaData> {

    private final String eventName = "Ended Ad Session Playback Event";
}
