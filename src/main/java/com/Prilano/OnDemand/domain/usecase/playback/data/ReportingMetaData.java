package com.Prilano.OnDemand.domain.usecase.playback.data;

import java.util.List;

/**
 * Any metadata required for reporting on a stream. Currently includes which components will be required for
 * audience measurement.
 */
public interface ReportingMetaData {
    List<String> getAudienceMeasurementSDK();

    /**
     * A shared empty instance for streams with no reporting needs.
     */
    NullReportingMetaData EMPTY = new NullReportingMetaData();

    enum ContentType {
        LIVE,
        VOD,
        AD,
        /**
         * Used when the content type does not apply.
         */
        NONE
    }
}
