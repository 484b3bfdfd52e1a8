/*
 * Gson target for the data object of the response. Gson fills token and status by reflection, and
 * either field stays null when its key is missing from the JSON.
 */
package com.Prilano.OnDemand.common.api.quickplay.entitlement_validation_service.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.entitlement_validation_service.data.QPGetEntitlementValidationTokenDataResponseDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPGetEntitlementValidationTokenResponseDataGSON implements QPGetEntitlementValidationTokenDataResponseDTO{
    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("status")
    private String status;

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getStatus() {
        return status;
    }


}
