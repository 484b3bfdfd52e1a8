/*
 * Gson target for the header of the entitlement validation token answer: the result code and
 * message as strings plus the list of error entries, read through the DTO interface. Any field
 * absent from the JSON stays null, the errors list included.
 */
package com.Prilano.OnDemand.common.api.quickplay.entitlement_validation_service.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.entitlement_validation_service.data.QPGetEntitlementValidationTokenHeaderResponseDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "header" object of the entitlement token answer: a result code, its message and the errors.
 */
public class QPGetEntitlementValidationTokenResponseHeaderGSON implements QPGetEntitlementValidationTokenHeaderResponseDTO {
    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Typed to the Gson error class so Gson knows what to build for each entry; getErrors returns
     * this same list instance.
     */
    @Expose
    @SerializedName("errors")
    private List<QPGetEntitlementValidationTokenResponseErrorGSON> errors;

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public List<QPGetEntitlementValidationTokenResponseErrorGSON> getErrors() {
        return errors;
    }
}
