/*
 * Gson-bound country entry whose only field is filled from the JSON key iso_code and returned by
 * getCode.
 */
package com.Prilano.OnDemand.common.api.maxmind.location.data.gson;

import com.Prilano.OnDemand.common.api.maxmind.location.data.MaxMindCountryDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MaxMindCountryGSON implements MaxMindCountryDTO {

    @Expose
    @SerializedName(value = "iso_code")
    private String isoCode;


    /**
     * Get iso country code
     */
    @Override
    public String getCode() {
        // Null when the JSON has no iso_code key.
        return isoCode;
    }


}
