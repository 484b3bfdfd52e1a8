/*
 * Maps the two response DTO shapes onto the domain EntitlementResult: a data DTO becomes a valid
 * token, and an error DTO becomes a validation error. The argument's declared type picks the
 * overload at compile time, and a null argument throws NullPointerException at its first getter.
 */
package com.Prilano.OnDemand.common.api.quickplay.entitlement_validation_service.data;

import com.Prilano.OnDemand.domain.data.entitlements.EntitlementResult;

public class QPEntitlementValidationTokenDTOToEntitlementValidationTokenConverter{

    public EntitlementResult convert(QPGetEntitlementValidationTokenDataResponseDTO responseDTO) {
        return new QPEntitlementValidationToken.Builder()
                .setStatus(responseDTO.getStatus())
                .setToken(responseDTO.getToken())
                .build();
    }

    public EntitlementResult convert(QPGetEntitlementValidationTokenErrorResponseDTO responseDTO) {
        return new QPEntitlementValidationError.Builder()
                .setCode(responseDTO.getCode())
                .setDescription(responseDTO.getDescription())
                .build();
    }

}
