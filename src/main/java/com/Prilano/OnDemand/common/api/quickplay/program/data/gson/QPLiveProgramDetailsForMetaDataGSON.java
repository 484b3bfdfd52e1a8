/*
 * Gson model of a program's display details: name, short and long descriptions, episode title,
 * episode and season numbers, program type and a single image string. It has only getters and no
 * setters, so its values come solely from deserialization. Unlike the program and rating models
 * beside it, it implements no DTO interface.
 */
package com.Prilano.OnDemand.common.api.quickplay.program.data.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPLiveProgramDetailsForMetaDataGSON {

    /**
     * program name
     */
    @Expose
    @SerializedName(value = "name")
    private String name;

    /**
     * short description
     */
    @Expose
    @SerializedName(value = "shortDescription")
    private String shortDescription;

    /**
     * long description
     */
    @Expose
    @SerializedName(value = "longDescription")
    private String longDescription;

    /**
     * episode title
     */
    @Expose
    @SerializedName(value = "episodeTitle")
    private String episodeTitle;

    /**
     * episode number
     */
    @Expose
    @SerializedName(value = "episodeNumber")
    private int episodeNumber;

    /**
     * season number
     */
    @Expose
    @SerializedName(value = "seasonNumber")
    private int seasonNumber;

    /**
     * program type
     */
    @Expose
    @SerializedName(value = "programType")
    private String programType;

    /**
     * program image
     */
    @Expose
    @SerializedName(value = "image")
    private String image;

    public String getName() {
        return name;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public String getProgramType() {
        return programType;
    }

    /**
     * Primitive int: when the key is absent the value stays 0, so 0 can mean either a missing
     * number or an explicit zero; the same holds for the season number.
     */
    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public String getImage() {
        return image;
    }
}
