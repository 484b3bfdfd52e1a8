/*
 * Read side of one error entry: a code and a description.
 */
package com.Prilano.OnDemand.common.api.quickplay.entitlement_validation_service.data;

public interface QPGetEntitlementValidationTokenErrorResponseDTO {
    String getCode();
    String getDescription();
}
