package com.Prilano.OnDemand.common.api.quickplay.personalization.data;

/**
 * Interface for a handler holding the personalization header data for the QuickPlay Personalization Resume API implementations.
 */
public interface QPPersonalizationHeaderDTO {

    /**
     * Retrieve the header status code from the OD API response.
     *
     * @return the header status code
     */
    int getCode();

    /**
     * Retrieve the header message from the OD API response.
     *
     * @return the header message
     */
    String getMessage();

    /**
     * Retrieve the header system time from the OD API response.
     *
     * @return the header system time
     */
    long getSystemTime();

}
