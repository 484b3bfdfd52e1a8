/*
 * Holds one person's details as Gson reads them from the "resource" object of a person-details
 * response, and serves them through QPPersonDetailsDTO. The getters return the parsed values
 * unchanged. Absent string and list keys come back as null.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.QPPersonDetailsDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPImageDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

class QPPersonDetailsResourceGSON implements QPPersonDetailsDTO {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("firstName")
    private String firstName;

    @Expose
    @SerializedName("lastName")
    private String lastName;

    /**
     * Because this is a primitive long, a missing "dob" key leaves it at 0, which getDateOfBirth
     * cannot tell apart from a real 0 value.
     */
    @Expose
    @SerializedName("dob")
    private long dob;

    @Expose
    @SerializedName("biography")
    private String biography;

    @Expose
    @SerializedName("images")
    private List<QPImageDTO> images;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    @Override
    public long getDateOfBirth() {
        return dob;
    }

    @Override
    public String getBiography() {
        return biography;
    }

    @Override
    public List<QPImageDTO> getImages() {
        // Returns null, not an empty list, when the payload has no "images" key.
        return images;
    }
}
