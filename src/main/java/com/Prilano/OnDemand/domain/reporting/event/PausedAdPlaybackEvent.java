/*
 * Argument-free event holding just a constant private label; RMD only parameterizes the type.
 */
package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

public final class PausedAdPlaybackEvent<RMD extends ReportingMetaData> {

    private final String eventName = "Paused Ad Playback Event";
}
