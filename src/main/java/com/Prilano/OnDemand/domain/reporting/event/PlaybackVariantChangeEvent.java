/*
 * Records a variant change with RMD metadata held in a final field set at construction.
 */
package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

public final class PlaybackVariantChangeEvent<RMD extends ReportingMetaData> {

    public final RMD metaData;

    public PlaybackVariantChangeEvent(RMD metaData) {
        this.metaData = metaData;
    }
}
