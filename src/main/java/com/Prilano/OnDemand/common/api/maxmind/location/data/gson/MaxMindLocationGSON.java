/*
 * Gson-bound coordinates read from the latitude, longitude, time_zone and accuracy_radius keys;
 * only the two coordinates are exposed through MaxMindLocationDTO.
 */
package com.Prilano.OnDemand.common.api.maxmind.location.data.gson;

import com.Prilano.OnDemand.common.api.maxmind.location.data.MaxMindLocationDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MaxMindLocationGSON implements MaxMindLocationDTO {

    @Expose
    @SerializedName(value = "latitude")
    private Double latitude;

    @Expose
    @SerializedName(value = "longitude")
    private Double longitude;

    @Expose
    @SerializedName(value = "time_zone")
    private String timeZone;

    @Expose
    @SerializedName(value = "accuracy_radius")
    private Integer accuracyRadius;

    @Override
    public double getLatitude() {
        // Unboxing the Double to double throws NullPointerException when the JSON lacked latitude,
        // and getLongitude behaves the same way.
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }


}
