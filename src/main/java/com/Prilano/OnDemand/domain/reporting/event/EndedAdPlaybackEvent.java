/*
 * Generic over RMD but stores only a fixed private label, so construction takes no arguments.
 */
package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

public final class EndedAdPlaybackEvent<RMD extends ReportingMetaData> {

    private final String eventName = "Ended Ad Playback Event";
}
