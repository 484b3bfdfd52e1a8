/*
 * Carries RMD metadata for a resume, in a public, reassignable field.
 */
package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

public final class PlaybackResumedEvent<RMD extends ReportingMetaData> {

    public RMD metaData;

    public PlaybackResumedEvent(RMD metaData) {
        this.metaData = metaData;
    }
}
