/*
 * Gson model of one program rating entry, mapping the JSON keys ratingCode, ratingBody and name to
 * fields exposed through QPLiveProgramRatingDTO; QPLiveProgramGSON keeps a list of these under the
 * "rating" key and hands them out through that interface.
 */
package com.Prilano.OnDemand.common.api.quickplay.program.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.playback.data.QPLiveProgramRatingDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPLiveProgramRatingGSON implements QPLiveProgramRatingDTO {

    /**
     * code representing the TV program rating
     */
    @Expose
    @SerializedName(value = "ratingCode")
    private String ratingCode;

    /**
     * rating body
     */
    @Expose
    @SerializedName(value = "ratingBody")
    private String ratingBody;

    /**
     * Name of the TV rating
     */
    @Expose
    @SerializedName(value = "name")
    private String name;

    @Override
    public String getRatingCode() {
        return ratingCode;
    }

    @Override
    public String getRatingBody() {
        return ratingBody;
    }

    @Override
    public String getName() {
        return name;
    }
}
