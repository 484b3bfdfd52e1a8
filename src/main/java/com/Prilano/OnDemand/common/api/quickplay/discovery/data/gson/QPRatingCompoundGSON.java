/*
 * Gson-mapped holder for one rating entry: the JSON keys ratingCode, ratingValue and name fill the
 * matching fields, which are read back only through the getters because there are no setters.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPRatingCompoundGSON {
    @Expose
    @SerializedName("ratingCode")
    private String ratingCode;

    @Expose
    @SerializedName("ratingValue")
    private String ratingValue;

    @Expose
    @SerializedName("name")
    private String name;

    public String getRatingCode() {
        return ratingCode;
    }

    public String getRatingValue() {
        return ratingValue;
    }

    public String getName() {
        return name;
    }
}
