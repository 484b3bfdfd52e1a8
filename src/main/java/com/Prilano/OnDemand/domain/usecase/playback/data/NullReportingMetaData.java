/*
 * Implements ReportingMetaData with no data: getAudienceMeasurementSDK returns null, not an empty
 * list.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

import java.util.List;

public final class NullReportingMetaData implements ReportingMetaData {

    @Override
    public final List<String> getAudienceMeasurementSDK() {

        return null;
    }
}
