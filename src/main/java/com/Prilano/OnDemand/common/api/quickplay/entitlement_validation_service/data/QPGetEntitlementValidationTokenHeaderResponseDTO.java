/*
 * Read side of the response header: a code, a message and a list of error entries typed as the
 * concrete Gson error class.
 */
package com.Prilano.OnDemand.common.api.quickplay.entitlement_validation_service.data;

import com.Prilano.OnDemand.common.api.quickplay.entitlement_validation_service.data.gson.QPGetEntitlementValidationTokenResponseErrorGSON;

import java.util.List;

public interface QPGetEntitlementValidationTokenHeaderResponseDTO {
    String getCode();

    String getMessage();

    List<QPGetEntitlementValidationTokenResponseErrorGSON> getErrors();
}
