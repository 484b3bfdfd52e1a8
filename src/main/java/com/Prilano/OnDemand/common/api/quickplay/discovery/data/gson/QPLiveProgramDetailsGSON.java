/*
 * Gson mapping of live program details. Text fields pass through unchanged, while the episode and
 * season counters and the release year are primitives that read as 0 when their key is absent.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPLiveProgramDetailsDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPLiveProgramDetailsGSON implements QPLiveProgramDetailsDTO {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("shortDescription")
    private String shortDescription;

    @Expose
    @SerializedName("programType")
    private String programType;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("episodeNumber")
    private int episodeNumber;

    @Expose
    @SerializedName("episodeTitle")
    private String episodeTitle;

    /**
     * Read from the "seasonNumber" key and returned by getSessionNumber, so the getter name and
     * the JSON key differ.
     */
    @Expose
    @SerializedName("seasonNumber")
    private int seasonNumber;

    @Expose
    @SerializedName("programReleaseYear")
    private long programReleaseYear;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getShortDescription() {
        return shortDescription;
    }

    @Override
    public String getProgramType() {
        return programType;
    }

    @Override
    public String getImage() {
        return image;
    }

    @Override
    public int getEpisodeNumber() {
        return episodeNumber;
    }

    /**
     * Returns the value read from the "episodeTitle" key; the method name is spelled as the
     * interface declares it.
     */
    @Override
    public String getEpisodeTtile() {
        return episodeTitle;
    }

    @Override
    public int getSessionNumber() {
        return seasonNumber;
    }

    @Override
    public long getProgramReleaseYear() {
        return programReleaseYear;
    }
}
