/*
 * Gson-bound postal entry filled from the JSON key code and returned by getCode, or null when that
 * key is absent.
 */
package com.Prilano.OnDemand.common.api.maxmind.location.data.gson;

import com.Prilano.OnDemand.common.api.maxmind.location.data.MaxMindPostalDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MaxMindPostalGSON implements MaxMindPostalDTO {

    @Expose
    @SerializedName(value = "code")
    private String postalCode;

    @Override
    public String getCode() {
        return postalCode;
    }
}
