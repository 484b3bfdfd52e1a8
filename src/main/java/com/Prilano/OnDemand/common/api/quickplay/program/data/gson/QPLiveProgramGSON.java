/*
 * Gson model for one live program that also serves as its QPLiveProgramDTO. Gson fills the private
 * fields from JSON keys, some under other names ("release" fills releaseInfo and "rating" fills
 * contentRating), and the getters hand them out. Scalar getters return the stored values directly.
 * The cast, rating and image getters copy their Gson-typed lists into new lists of the DTO
 * interface types, while release info and genres are returned as the stored lists. List fields
 * start as empty ArrayLists, so a key absent from the JSON leaves an empty list rather than null.
 */
package com.Prilano.OnDemand.common.api.quickplay.program.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.QPCastMemberDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.gson.QPCastMemberGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPImageCompoundDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPImageCompoundGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data.gson.QPVODMovieReleaseInfoCompoundGSON;
import com.Prilano.OnDemand.common.api.quickplay.playback.data.QPLiveProgramRatingDTO;
import com.Prilano.OnDemand.common.api.quickplay.program.data.QPLiveProgramDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QPLiveProgramGSON implements QPLiveProgramDTO {

    /**
     * Program id
     */
    @Expose
    @SerializedName(value = "id")
    private String id;

    /**
     * Resource type
     */
    @Expose
    @SerializedName(value = "resourceType")
    private String resourceType;

    /**
     * attribute tag
     */
    @Expose
    @SerializedName(value = "attrTag")
    private String attrTag;

    /**
     * Represents the creation date and time of the program
     */
    @Expose
    @SerializedName(value = "creationDateTime")
    private long creationDateTime;

    /**
     * Represents the updation date and time of the program
     */
    @Expose
    @SerializedName(value = "updatedDateTime")
    private long updatedDateTime;

    /**
     * name of the program
     */
    @Expose
    @SerializedName(value = "name")
    private String name;

    /**
     * short name of program
     */
    @Expose
    @SerializedName(value = "shortName")
    private String shortName;

    /**
     * series id
     */
    @Expose
    @SerializedName(value = "seriesId")
    private String seriesId;

    /**
     * external id
     */
    @Expose
    @SerializedName(value = "externalId")
    private String externalId;

    /**
     * Short description of the program
     */
    @Expose
    @SerializedName(value = "shortDescription")
    private String shortDescription;

    /**
     * color code
     */
    @Expose
    @SerializedName(value = "colorCode")
    private String colorCode;

    /**
     * audio language
     */
    @Expose
    @SerializedName(value = "originalAudioLanguage")
    private String originalAudioLanguage;

    /**
     * Source type
     */
    @Expose
    @SerializedName(value = "sourceType")
    private String sourceType;

    /**
     * original airing date
     */
    @Expose
    @SerializedName(value = "originalAirDate")
    private long originalAirDate;

    /**
     * release info
     */
    @Expose
    @SerializedName(value = "release")
    private List<QPVODMovieReleaseInfoCompoundGSON> releaseInfo = new ArrayList<>();

    /**
     * Program type
     */
    @Expose
    @SerializedName(value = "programType")
    private String programType;

    /**
     * content genre
     */
    @Expose
    @SerializedName(value = "contentGenre")
    private List<String> contentGenre = new ArrayList<>();

    /**
     * cast
     */
    @Expose
    @SerializedName(value = "cast")
    private List<QPCastMemberGSON> cast = new ArrayList<>();

    /**
     * content rating
     */
    @Expose
    @SerializedName(value = "rating")
    private List<QPLiveProgramRatingGSON> contentRating = new ArrayList<>();

    /**
     * Program image details
     */
    @Expose
    @SerializedName(value = "images")
    private List<QPImageCompoundGSON> images = new ArrayList<>();

    /**
     * number of sub resources
     */
    @Expose
    @SerializedName(value = "numOfSubResources")
    private int numOfSubResources;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getResourceType() {
        return resourceType;
    }

    @Override
    public String getAttrTag() {
        return attrTag;
    }

    @Override
    public long getCreationDateTime() {
        // long field: an absent key leaves 0, and the same applies to updatedDateTime and
        // originalAirDate.
        return creationDateTime;
    }

    @Override
    public long getUpdatedDateTime() {
        return updatedDateTime;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getShortName() {
        return shortName;
    }

    @Override
    public String getSeriesId() {
        return seriesId;
    }

    @Override
    public String getExternalId() {
        return externalId;
    }

    @Override
    public String getShortDescription() {
        return shortDescription;
    }

    @Override
    public String getColorCode() {
        return colorCode;
    }

    @Override
    public String getOriginalAudioLanguage() {
        return originalAudioLanguage;
    }

    @Override
    public String getSourceType() {
        return sourceType;
    }

    @Override
    public long getOriginalAirDate() {
        return originalAirDate;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this
     * object; the field is filled from the JSON key "release".
     */
    @Override
    public List<QPVODMovieReleaseInfoCompoundGSON> getReleaseInfo() {
        return releaseInfo;
    }

    @Override
    public String getProgramType() {
        return programType;
    }

    @Override
    public List<String> getContentGenre() {
        // This is also the stored list rather than a copy, so edits made by callers show up here.
        return contentGenre;
    }

    @Override
    public List<QPCastMemberDTO> getCast() {
        // A List<QPCastMemberGSON> is not a List<QPCastMemberDTO> under Java generics, so the
        // elements are copied into a new list of the interface type; only the list is new, and the
        // cast member objects are shared.
        List<QPCastMemberDTO> castDTO = new ArrayList<>();
        castDTO.addAll(cast);
        return castDTO;
    }

    @Override
    public List<QPLiveProgramRatingDTO> getRating() {
        // Copies contentRating, which is filled from the JSON key "rating", into a new list typed
        // by the DTO interface that QPLiveProgramRatingGSON implements; changes to the returned
        // list leave the field untouched.
        return new ArrayList<>(contentRating);
    }

    @Override
    public List<QPImageCompoundDTO> getImages() {
        // Uses the same widening copy as cast and rating: a new QPImageCompoundDTO list holding
        // the same image objects.
        return new ArrayList<>(images);
    }

    @Override
    public int getNumOfSubResources() {
        // int field: an absent key leaves 0.
        return numOfSubResources;
    }
}
