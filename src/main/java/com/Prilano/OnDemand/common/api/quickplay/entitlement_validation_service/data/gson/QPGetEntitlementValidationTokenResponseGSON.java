/*
 * Gson target for the whole response, holding a header object and a data object read from the keys
 * of those names.
 */
package com.Prilano.OnDemand.common.api.quickplay.entitlement_validation_service.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.entitlement_validation_service.data.QPGetEntitlementValidationTokenDataResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.entitlement_validation_service.data.QPGetEntitlementValidationTokenResponseDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPGetEntitlementValidationTokenResponseGSON implements QPGetEntitlementValidationTokenResponseDTO {
    @Expose
    @SerializedName("header")
    private QPGetEntitlementValidationTokenResponseHeaderGSON header;

    @Expose
    @SerializedName("data")
    private QPGetEntitlementValidationTokenResponseDataGSON data;

    /**
     * Narrows the declared return type to the concrete Gson header class, which must therefore
     * implement the header DTO interface.
     */
    @Override
    public QPGetEntitlementValidationTokenResponseHeaderGSON getHeader() {
        return header;
    }

    /**
     * Returns null when the response JSON has no data key.
     */
    @Override
    public QPGetEntitlementValidationTokenDataResponseDTO getData() {
        return data;
    }
}
