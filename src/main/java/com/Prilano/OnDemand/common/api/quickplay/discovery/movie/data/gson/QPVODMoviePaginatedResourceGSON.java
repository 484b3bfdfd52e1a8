/*
 * Holds one movie record as Gson fills it from a discovery response, and exposes it through the
 * movie DTO interface. Gson writes each JSON key named in @SerializedName into the matching field,
 * and the getters then read those fields. Some getters return a field directly, some copy a nested
 * list into a new list of the DTO element type, and some pick the first entry of a list with a
 * fallback. The release, rating, content-provider and reporting lists each supply single values
 * this way, giving 0 or an empty string when the list has no entries. The object keeps no other
 * state and needs no particular order of calls.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.QPCastMemberDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.gson.QPCastMemberGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPAdMarkersCompoundDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPChannelLogoDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPEntitlementsCompoundAttributeDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPImageCompoundDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPAdMarkersCompoundGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPBrandingChannelLogoGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPContentProviderCompoundGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPEntitlementsCompoundAttributeGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPExtendedAttributesGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPImageCompoundGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPRatingCompoundGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data.QPVODMovieDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QPVODMoviePaginatedResourceGSON implements QPVODMovieDTO {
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
    private List<QPImageCompoundGSON> movieImages = new ArrayList<>();
    @Expose
    @SerializedName("longDescription")
    private String longDescription;
    @Expose
    @SerializedName("shortDescription")
    private String shortDescription;
    @Expose
    @SerializedName("releaseYear")
    private int releaseYear;
    @Expose
    @SerializedName("release")
    private List<QPVODMovieReleaseInfoCompoundGSON> releaseInfo = new ArrayList<>();
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("playbackId")
    private int playbackId;
    @Expose
    @SerializedName("runningTime")
    private int runningTimeSeconds;
    @Expose
    @SerializedName("network")
    private List<String> network = new ArrayList<>();
    @Expose
    @SerializedName("rating")
    private List<QPRatingCompoundGSON> contentRating = new ArrayList<>();
    @Expose
    @SerializedName("cast")
    private List<QPCastMemberGSON> castMembers = new ArrayList<>();
    @Expose
    @SerializedName("contentGenre")
    private List<String> contentGenre = new ArrayList<>();
    @Expose
    @SerializedName("adMarkers")
    private List<QPAdMarkersCompoundGSON> adMarkers = new ArrayList<>();
    @Expose
    @SerializedName("adContentId")
    private String adContentId;
    @Expose
    @SerializedName("adEnabled")
    private boolean adEnabled;
    @Expose
    @SerializedName("adTargetingType")
    private String adTargetingType;
    @Expose
    @SerializedName("audienceMeasurementSDK")
    private List<String> audienceMeasurementSDK = new ArrayList<>();
    @Expose
    @SerializedName("contentProvider")
    private List<QPContentProviderCompoundGSON> contentProviders = new ArrayList<>();
    @Expose
    @SerializedName("entitlements")
    private List<QPEntitlementsCompoundAttributeGSON> entitlements = new ArrayList<>();
    @Expose
    @SerializedName("extendedAttributes")
    private QPExtendedAttributesGSON QPExtendedAttributesGSON;
    @Expose
    @SerializedName("freewheelVideoAssetId")
    private String freewheelVideoAssetId;
    @Expose
    @SerializedName("reportingId")
    private List<String> reportingId = new ArrayList<>();
    @Expose
    @SerializedName("isFastForwardEligible")
    private boolean isFastForwardEligible = true;
    @Expose
    @SerializedName("brandingChannelLogo")
    private List<QPBrandingChannelLogoGSON> channelLogo = new ArrayList<>();

    @Override
    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResourceType() {
        return this.resourceType;
    }

    @Override
    public String getLocale() {
        return this.locale;
    }

    @Override
    public String getAttrTag() {
        return this.attrTag;
    }

    @Override
    public List<QPImageCompoundDTO> getImages() {
        // Copies into a fresh list, so callers that change the result do not touch this object.
        // The raw-typed constructor lets the list of image GSON objects be returned as a list of
        // the DTO interface.
        return new ArrayList(this.movieImages);
    }

    @Override
    public String getLongDescription() {
        return this.longDescription;
    }

    @Override
    public String getShortDescription() {
        return this.shortDescription;
    }

    @Override
    public int getReleaseYear() {
        return this.releaseYear;
    }

    @Override
    public long getAirDate() {
        // Returns 0 when there are no release entries. Otherwise it starts from the first entry,
        // then takes the timestamp of the last entry whose type is exactly "Year". For example,
        // entries [Type "Theatrical", Date 100] and [Type "Year", Date 200] give 200, while a list
        // with no "Year" entry gives the first entry's 100.
        long timeStamp = 0;
        if (!this.releaseInfo.isEmpty()) {
            timeStamp = this.releaseInfo.get(0).getReleaseDateTimestamp();
            for (QPVODMovieReleaseInfoCompoundGSON singleRelease : this.releaseInfo) {
                if (singleRelease.getType().equals("Year")) {
                    timeStamp = singleRelease.getReleaseDateTimestamp();
                }
            }
        }
        return timeStamp;
    }

    @Override
    public long getReleaseDateTimestamp() {
        // Unlike getAirDate, this ignores entry types and uses the first release entry, or returns
        // 0 for an empty list.
        if (this.releaseInfo.isEmpty()) {
            return 0;
        }
        return this.releaseInfo.get(0).getReleaseDateTimestamp();
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public int getPlaybackId() {
        return this.playbackId;
    }

    @Override
    public int getRunningTimeSeconds() {
        return this.runningTimeSeconds;
    }

    @Override
    public String getContentRating() {
        // Only the first rating's code is used; an empty rating list gives an empty string, not
        // null.
        return this.contentRating.size() > 0 ? this.contentRating.get(0).getRatingCode() : "";
    }

    @Override
    public List<QPCastMemberDTO> getCast() {
        // Builds a new list of the DTO interface type from the cast GSON objects, because a list
        // of the concrete class cannot be returned directly as a list of the interface;
        // getAdMarkers does the same.
        List<QPCastMemberDTO> gsonCast = new ArrayList<>();
        gsonCast.addAll(this.castMembers);
        return gsonCast;
    }

    @Override
    public List<String> getContentGenre() {
        // Returns the backing list itself, so changes the caller makes show up in this object;
        // getNetwork and getAudienceMeasurementSDK do the same.
        return this.contentGenre;
    }

    @Override
    public List<String> getNetwork() {
        return this.network;
    }

    @Override
    public List<QPAdMarkersCompoundDTO> getAdMarkers() {
        List<QPAdMarkersCompoundDTO> gsonAdMarkers = new ArrayList<>();
        gsonAdMarkers.addAll(this.adMarkers);
        return gsonAdMarkers;
    }

    @Override
    public String getAdTargetingType() {
        return this.adTargetingType;
    }

    @Override
    public boolean isAdEnabled() {
        return this.adEnabled;
    }

    @Override
    public String getAdContentId() {
        return this.adContentId;
    }

    @Override
    public String getFWNetworkId() {
        // Reads the first content provider only; with no providers, this method and
        // getSectionBrandId return an empty string.
        return this.contentProviders.size() > 0 ? this.contentProviders.get(0).getFreewheelNetworkId() : "";
    }

    @Override
    public String getSectionBrandId() {
        return this.contentProviders.size() > 0 ? this.contentProviders.get(0).getFreewheelVODSiteSectionBrandId() : "";
    }

    @Override
    public List<String> getAudienceMeasurementSDK() {
        return this.audienceMeasurementSDK;
    }

    @Override
    public List<QPEntitlementsCompoundAttributeDTO> getEntitlements() {
        return new ArrayList(this.entitlements);
    }

    @Override
    public String getFreewheelVideoAssetId() {
        return this.freewheelVideoAssetId;
    }

    @Override
    public String getContentProviderName() {
        // Takes the first reporting id as the provider name, or an empty string when the list is
        // empty.
        return !this.reportingId.isEmpty() ? this.reportingId.get(0) : "";
    }

    @Override
    public long getCreationDateTime() {
        return this.creationDateTime;
    }

    @Override
    public boolean isFastForwardEligible() {
        return this.isFastForwardEligible;
    }

    @Override
    public List<QPChannelLogoDTO> getChannelLogo() {
        return new ArrayList(this.channelLogo);
    }
}
