/*
 * Gson target for a single movie resource in a discovery response. Each exposed field binds to the
 * JSON key named in its annotation. The no-argument constructor pre-fills every list and sets
 * fast-forward eligibility to true, so a key missing from the JSON leaves those defaults in place.
 * The getters reshape the raw fields into the DTO view: they copy GSON-typed lists into lists
 * typed as DTO interfaces, take the first entry of the rating, content provider and reporting id
 * lists (falling back to "" when a list is empty), and pick a release timestamp out of the release
 * list.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.QPCastMemberDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.gson.QPCastMemberGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPAdMarkersCompoundDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPChannelLogoDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPEntitlementsCompoundAttributeDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPImageCompoundDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPAdMarkersCompoundGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPBasicResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPBrandingChannelLogoGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPContentProviderCompoundGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPEntitlementsCompoundAttributeGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPImageCompoundGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPRatingCompoundGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data.QPVODMovieDetailsDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A brainless class that serves the purpose of mapping the GSON representation of VOD resource
 * to the {@link QPVODMovieDetailsDTO} object.
 */
public class QPVODMovieDetailsResourceGSON extends QPBasicResponseGSON implements QPVODMovieDetailsDTO {
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("resourceType")
    private String resourceType;

    @Expose
    @SerializedName("locale")
    private String locale;

    @Expose
    @SerializedName("attrTag")
    private String attrTag;

    @Expose
    @SerializedName("creationDateTime")
    private long creationDateTime;

    @Expose
    @SerializedName("images")
    private List<QPImageCompoundGSON> movieImages;

    @Expose
    @SerializedName("releaseYear")
    private int releaseYear;

    /**
     * Kept separately from title; each has its own getter, and neither falls back to the other.
     */
    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("playbackId")
    private int playbackId;

    @Expose
    @SerializedName("shortDescription")
    private String shortDescription;

    @Expose
    @SerializedName("longDescription")
    private String longDescription;

    /**
     * Bound from the JSON key runningTime and returned as-is by getRunningTimeSeconds.
     */
    @Expose
    @SerializedName("runningTime")
    private int runningTimeSeconds;

    /**
     * Read by both getAirDate and getReleaseDateTimestamp, which choose their entries differently.
     */
    @Expose
    @SerializedName("release")
    private List<QPVODMovieReleaseInfoCompoundGSON> releaseInfo;

    /**
     * Only the first entry's rating code is ever returned; any later entries are ignored.
     */
    @Expose
    @SerializedName("rating")
    private List<QPRatingCompoundGSON> contentRating;

    @Expose
    @SerializedName("cast")
    private List<QPCastMemberGSON> cast;

    @Expose
    @SerializedName("contentGenre")
    private List<String> contentGenre;

    @Expose
    @SerializedName("dtvRatings")
    private List<String> dtvRatings;

    @Expose
    @SerializedName("network")
    private List<String> network;

    @Expose
    @SerializedName("adMarkers")
    private List<QPAdMarkersCompoundGSON> adMarkers;

    @Expose
    @SerializedName("adTargetingType")
    private String adTargetingType;

    @Expose
    @SerializedName("adEnabled")
    private boolean adEnabled;

    @Expose
    @SerializedName("adContentId")
    private String adContentId;

    @Expose
    @SerializedName("freewheelVideoAssetId")
    private String freewheelVideoAssetId;

    @Expose
    @SerializedName("audienceMeasurementSDK")
    private List<String> audienceMeasurementSDK;

    /**
     * Read by getFWNetworkId, getSectionBrandId and getProviderName, and each of them uses only
     * the first entry.
     */
    @Expose
    @SerializedName("contentProvider")
    private List<QPContentProviderCompoundGSON> contentProviders;

    @Expose
    @SerializedName("entitlements")
    private List<QPEntitlementsCompoundAttributeGSON> entitlements;

    /**
     * Its first entry, not anything in contentProviders, is what getContentProviderName returns.
     */
    @Expose
    @SerializedName("reportingId")
    private List<String> reportingId;

    @Expose
    @SerializedName("isFastForwardEligible")
    private boolean isFastForwardEligible;
    
    @Expose
    @SerializedName("brandingChannelLogo")
    private List<QPBrandingChannelLogoGSON> channelLogo;

    /**
     * Gson builds the object through this constructor, so any list key absent from the JSON stays
     * an empty list. The getters that call isEmpty, size or get on these lists depend on that.
     * Fast-forward eligibility defaults to true unless the JSON says otherwise.
     */
    public QPVODMovieDetailsResourceGSON() {
        movieImages = new ArrayList<>();
        releaseInfo = new ArrayList<>();
        network = new ArrayList<>();
        contentRating = new ArrayList<>();
        cast = new ArrayList<>();
        contentGenre = new ArrayList<>();
        dtvRatings = new ArrayList<>();
        adMarkers = new ArrayList<>();
        audienceMeasurementSDK = new ArrayList<>();
        contentProviders = new ArrayList<>();
        entitlements = new ArrayList<>();
        reportingId = new ArrayList<>();
        isFastForwardEligible = true;
        channelLogo = new ArrayList<>();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getResourceType() {
        return resourceType;
    }

    @Override
    public String getLocale() {
        return locale;
    }

    @Override
    public String getAttrTag() {
        return attrTag;
    }

    /**
     * Copies into a new list typed as the DTO interface, because a List of the GSON type cannot be
     * returned as a List of the interface type. Changes made to the returned list do not reach
     * this object.
     */
    @Override
    public List<QPImageCompoundDTO> getImages() {
        return new ArrayList<QPImageCompoundDTO>(movieImages);
    }

    @Override
    public int getReleaseYear() {
        return releaseYear;
    }

    @Override
    public long getAirDate() {
        // Starts from the first entry's timestamp, and a later entry typed "Year" replaces it. For
        // example, with entries Premiere 100, Year 200 and Year 300, the result is 300. With only
        // Premiere 100, it is 100. With no entries at all, it is 0.
        long releaseDate = 0;
        if (!releaseInfo.isEmpty()) {
            releaseDate = releaseInfo.get(0).getReleaseDateTimestamp();

            // The last release entry of type "Year" wins over the first entry
            for (QPVODMovieReleaseInfoCompoundGSON release : releaseInfo) {
                releaseDate = release.getType().equals("Year") ? release.getReleaseDateTimestamp() : releaseDate;
            }
        }
        return releaseDate;
    }

    @Override
    public long getReleaseDateTimestamp() {
        // Always takes the first entry, whatever its type. With entries Premiere 100 and Year 300,
        // this returns 100 while getAirDate returns 300.
        return releaseInfo.isEmpty() ? 0 : releaseInfo.get(0).getReleaseDateTimestamp();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getPlaybackId() {
        return playbackId;
    }

    @Override
    public String getLongDescription() {
        return longDescription;
    }

    @Override
    public String getShortDescription() { return shortDescription; }

    @Override
    public int getRunningTimeSeconds() {
        return runningTimeSeconds;
    }

    @Override
    public String getContentRating() {
        // Returns "" rather than null when the JSON has no rating entries.
        return contentRating.size() > 0 ? contentRating.get(0).getRatingCode() : "";
    }

    /**
     * Copies the list into a DTO-typed list in the same way getImages does, so the caller gets a
     * separate list.
     */
    @Override
    public List<QPCastMemberDTO> getCast() {
        final List<QPCastMemberDTO> castMemberDTOs = new ArrayList<QPCastMemberDTO>();
        castMemberDTOs.addAll(cast);
        return castMemberDTOs;
    }

    @Override
    public List<String> getContentGenres() {
        // Returns the field itself rather than a copy, so a caller that changes the list changes
        // this object. The same holds for the dtvRatings, network and audience SDK getters.
        return contentGenre;
    }

    @Override
    public List<String> getDtvRatings() {
        return dtvRatings;
    }

    @Override
    public List<String> getNetwork() {
        return network;
    }

    @Override
    public List<QPAdMarkersCompoundDTO> getAdMarkers() {
        final List<QPAdMarkersCompoundDTO> adMarkersCompoundDTOs = new ArrayList<QPAdMarkersCompoundDTO>();
        adMarkersCompoundDTOs.addAll(adMarkers);
        return adMarkersCompoundDTOs;
    }

    @Override
    public String getAdTargetingType() {
        return adTargetingType;
    }

    @Override
    public boolean isAdEnabled() {
        return adEnabled;
    }

    @Override
    public String getAdContentId() {
        return adContentId;
    }

    /**
     * Takes the Freewheel network id from the first content provider, or returns "" when there is
     * none.
     */
    @Override
    public String getFWNetworkId() {
        return contentProviders.size() > 0 ? contentProviders.get(0).getFreewheelNetworkId() : "";
    }

    @Override
    public String getSectionBrandId() {
        return contentProviders.size() > 0 ? contentProviders.get(0).getFreewheelVODSiteSectionBrandId() : "";
    }

    @Override
    public String getFreewheelVideoAssetId() {
        return freewheelVideoAssetId;
    }

    @Override
    public List<String> getAudienceMeasurementSDK() {
        return audienceMeasurementSDK;
    }

    @Override
    public List<QPEntitlementsCompoundAttributeDTO> getEntitlements() {
        // Returns a copy, so callers cannot add or remove entries in this object's list.
        return new ArrayList<>(entitlements);
    }

    @Override
    public String getContentProviderName() {
        // Reads the reporting id list, while getProviderName reads the content provider list. The
        // two names can therefore differ for the same movie.
        return !reportingId.isEmpty() ? reportingId.get(0) : "";
    }

    @Override
    public long getCreationDateTime() {
        return creationDateTime;
    }

    @Override
    public boolean isFastForwardEligible() {
        return isFastForwardEligible;
    }
    
    @Override
    public List<QPChannelLogoDTO> getChannelLogo() {
    	return new ArrayList<QPChannelLogoDTO>(channelLogo);
    }

	@Override
	public String getProviderName() {
		// Takes the first content provider's name, or returns "" when the list is empty.
		return contentProviders.size() > 0 ? contentProviders.get(0).getProviderName() : "";
	}
}
