/*
 * Carries RMD reporting metadata for a loaded playback in a public, non-final field that holders
 * may replace.
 */
package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

public final class LoadedPlaybackEvent<RMD extends ReportingMetaData> {

    private final String eventName = "Loaded Playback Event";

    public RMD metaData;

    public LoadedPlaybackEvent(RMD metaData) {
        this.metaData = metaData;
    }
}
