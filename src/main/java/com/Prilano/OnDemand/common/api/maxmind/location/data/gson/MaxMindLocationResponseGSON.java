/*
 * Top-level Gson model of a location lookup, mapping the location, country and postal JSON objects
 * to their Gson classes behind MaxMindLocationResponseDTO.
 */
package com.Prilano.OnDemand.common.api.maxmind.location.data.gson;

import com.Prilano.OnDemand.common.api.maxmind.location.data.MaxMindLocationDTO;
import com.Prilano.OnDemand.common.api.maxmind.location.data.MaxMindLocationResponseDTO;
import com.Prilano.OnDemand.common.api.maxmind.location.data.MaxMindPostalDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MaxMindLocationResponseGSON implements MaxMindLocationResponseDTO {

    @Expose
    @SerializedName(value = "location")
    private MaxMindLocationGSON location;

    @Expose
    @SerializedName(value = "country")
    private MaxMindCountryGSON country;

    @Expose
    @SerializedName(value = "postal")
    private MaxMindPostalGSON postal;

    @Override
    public MaxMindLocationDTO getLocation() {
        // Null when the JSON lacks a location object, as with country and postal.
        return location;
    }

    @Override
    public MaxMindCountryGSON getCountry() { return country; }

    @Override
    public MaxMindPostalDTO getPostal() {
        return postal;
    }

}
