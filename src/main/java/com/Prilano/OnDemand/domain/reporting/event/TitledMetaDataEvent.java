package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

/**
 * Metadata is fixed at construction, but the title can be replaced later.
 */
public final class TitledMetaDataEvent<RMD extends ReportingMetaData> {

    public final RMD metaData;
    public String title;

    public TitledMetaDataEvent(RMD metaData, String title) {
        this.metaData = metaData;
        this.title = title;
    }
}
