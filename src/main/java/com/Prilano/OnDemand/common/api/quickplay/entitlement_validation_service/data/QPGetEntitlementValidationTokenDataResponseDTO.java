/*
 * Read side of the success payload: a token and its status.
 */
package com.Prilano.OnDemand.common.api.quickplay.entitlement_validation_service.data;

public interface QPGetEntitlementValidationTokenDataResponseDTO {
    String getToken();
    String getStatus();

}
