/*
 * Read side of the whole response, split into a header part and a data part.
 */
package com.Prilano.OnDemand.common.api.quickplay.entitlement_validation_service.data;

public interface QPGetEntitlementValidationTokenResponseDTO {
    QPGetEntitlementValidationTokenHeaderResponseDTO getHeader();

    QPGetEntitlementValidationTokenDataResponseDTO getData();
}
