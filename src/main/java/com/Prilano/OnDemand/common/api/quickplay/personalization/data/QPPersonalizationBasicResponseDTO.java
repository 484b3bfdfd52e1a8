package com.Prilano.OnDemand.common.api.quickplay.personalization.data;

/**
 * Interface for a handler holding the basic response data for the QuickPlay Personalization Resume API implementations.
 */
public interface QPPersonalizationBasicResponseDTO {

    /**
     * Retrieve the header data from the OD API response.
     *
     * @return the header data
     */
    QPPersonalizationHeaderDTO getHeader();

}
