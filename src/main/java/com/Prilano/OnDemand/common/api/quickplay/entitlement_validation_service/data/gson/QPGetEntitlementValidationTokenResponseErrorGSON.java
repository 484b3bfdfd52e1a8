/*
 * Gson target for one error entry, read from the code and description keys. A missing key leaves
 * its field null, and the converter then hands that null to the error builder, which passes it
 * through Nulls.orEmpty.
 */
package com.Prilano.OnDemand.common.api.quickplay.entitlement_validation_service.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.entitlement_validation_service.data.QPGetEntitlementValidationTokenErrorResponseDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPGetEntitlementValidationTokenResponseErrorGSON implements QPGetEntitlementValidationTokenErrorResponseDTO {
    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("description")
    private String description;

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
