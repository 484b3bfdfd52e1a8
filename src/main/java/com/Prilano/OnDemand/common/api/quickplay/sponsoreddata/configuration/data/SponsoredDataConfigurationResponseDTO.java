package com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.configuration.data;

/**
 * Contract which defines the response data of a Sponsored Data Configuration request.
 */
public interface SponsoredDataConfigurationResponseDTO {

    /**
     * The converter dereferences this result without a null check.
     */
    SponsoredDataConfigurationDataResponseDTO getSponsoredDataConfigurationDTO();
}
