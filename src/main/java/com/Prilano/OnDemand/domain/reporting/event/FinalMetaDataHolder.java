package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

public final class FinalMetaDataHolder<RMD extends ReportingMetaData> {

    /**
     * The reference is final, but the metadata object itself may still change.
     */
    public final RMD metaData;

    public FinalMetaDataHolder(RMD metaData) {
        this.metaData = metaData;
    }
}
