/*
 * Gson mapping of one episode item inside a paginated episodes response, exposed through the
 * episode DTO interface. Most getters return the parsed field as it is, while the Gson-typed lists
 * for images, series image, cast, ad markers, entitlements and channel logos are copied into new
 * lists of their DTO types. Several getters derive a single value from the first element of a
 * list: the content rating from rating; the network, ad network id and section brand id from
 * contentProvider; and the provider name from reportingId. Missing scalar keys leave primitives at
 * 0 or false, except isFastForwardEligible, which stays true.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.gson;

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
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPImageCompoundGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPRatingCompoundGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.QPVODTVSeriesEpisodeDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QPVODTVSeriesEpisodesPaginatedResourceResponseGSON implements QPVODTVSeriesEpisodeDTO {
    @Expose
    @SerializedName(value = "id")
    private String id;
    @Expose
    @SerializedName(value = "name")
    private String name;
    @Expose
    @SerializedName(value = "title")
    private String title;
    @Expose
    @SerializedName(value = "series")
    private String series;
    /**
     * The season is a string kept apart from the numeric seasonNumber; each one is filled from its
     * own key.
     */
    @Expose
    @SerializedName(value = "season")
    private String season;
    @Expose
    @SerializedName(value = "seasonNumber")
    private int seasonNumber;
    @Expose
    @SerializedName(value = "seriesName")
    private String seriesName;
    /**
     * Like seasonNumber, this reads 0 when its key is absent.
     */
    @Expose
    @SerializedName(value = "episodeNumber")
    private int episodeNumber;

    /**
     * Read from the runningTime key and returned by getRunningTimeSeconds, so callers treat it as
     * seconds: a value of 1800 is 30 minutes.
     */
    @Expose
    @SerializedName(value = "runningTime")
    private int runningTimeSeconds;

    @Expose
    @SerializedName(value = "longDescription")
    private String longDescription;

    @Expose
    @SerializedName(value = "shortDescription")
    private String shortDescription;

    @Expose
    @SerializedName(value = "images")
    private List<QPImageCompoundGSON> episodeImages = new ArrayList<QPImageCompoundGSON>();

    @Expose
    @SerializedName(value = "seriesImage")
    private List<QPImageCompoundGSON> seriesImage = new ArrayList<QPImageCompoundGSON>();

    /**
     * A primitive, so a missing key leaves it at 0.
     */
    @Expose
    @SerializedName(value = "playbackId")
    private int playbackId;

    @Expose
    @SerializedName(value = "cast")
    private List<QPCastMemberGSON> cast = new ArrayList<>();

    @Expose
    @SerializedName(value = "rating")
    private List<QPRatingCompoundGSON> contentRating = new ArrayList<>();

    /**
     * A primitive long, so a missing originalAirDate reads as 0.
     */
    @Expose
    @SerializedName(value = "originalAirDate")
    private long originalAirDate;

    @Expose
    @SerializedName(value = "adMarkers")
    private List<QPAdMarkersCompoundGSON> adMarkers = new ArrayList<>();

    @Expose
    @SerializedName(value = "adTargetingType")
    private String adTargetingType;

    /**
     * A boolean, so ads read as disabled when adEnabled is missing.
     */
    @Expose
    @SerializedName(value = "adEnabled")
    private boolean adEnabled;

    @Expose
    @SerializedName(value = "adContentId")
    private String adContentId;

    @Expose
    @SerializedName(value = "freewheelVideoAssetId")
    private String freewheelVideoAssetId;

    @Expose
    @SerializedName(value = "audienceMeasurementSDK")
    private List<String> audienceMeasurementSDK = new ArrayList<>();

    @Expose
    @SerializedName(value = "contentProvider")
    private List<QPContentProviderCompoundGSON> contentProviders = new ArrayList<>();

    @Expose
    @SerializedName(value = "entitlements")
    private List<QPEntitlementsCompoundAttributeGSON> entitlements = new ArrayList<>();

    @Expose
    @SerializedName(value = "contentGenre")
    private List<String> contentGenre = new ArrayList<>();

    @Expose
    @SerializedName(value = "dtvRatings")
    private List<String> dtvRatings = new ArrayList<>();

    @Expose
    @SerializedName(value = "creationDateTime")
    private long creationDateTime;

    @Expose
    @SerializedName(value = "reportingId")
    private List<String> reportingId = new ArrayList<>();

    /**
     * Defaults to true, so an episode whose JSON lacks this key is treated as fast-forward
     * eligible; only an explicit false turns it off.
     */
    @Expose
    @SerializedName(value = "isFastForwardEligible")
    private boolean isFastForwardEligible = true;

    @Expose
    @SerializedName(value = "brandingChannelLogo")
    private List<QPBrandingChannelLogoGSON> channelLogo = new ArrayList<>();

    @Override
    public String getSeriesName() {
        return seriesName;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getEpisodeName() {
        return name;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSeries() {
        return series;
    }

    @Override
    public String getSeason() {
        return season;
    }

    @Override
    public int getSeasonNumber() {
        return seasonNumber;
    }

    @Override
    public int getEpisodeNumber() {
        return episodeNumber;
    }

    @Override
    public int getRunningTimeSeconds() {
        return runningTimeSeconds;
    }

    @Override
    public String getLongDescription() {
        return longDescription;
    }

    @Override
    public String getShortDescription() {
        return shortDescription;
    }

    @Override
    public List<QPImageCompoundDTO> getImages() {
        return new ArrayList<QPImageCompoundDTO>(episodeImages);
    }

    @Override
    public List<QPImageCompoundDTO> getSeriesImage() {
        return new ArrayList<QPImageCompoundDTO>(seriesImage);
    }

    @Override
    public int getPlaybackId() {
        return playbackId;
    }

    /**
     * Copies the cast into a new list of the DTO type; edits to the result leave the parsed cast
     * untouched.
     */
    @Override
    public List<QPCastMemberDTO> getCast() {
        final List<QPCastMemberDTO> castCopyList = new ArrayList<>();
        castCopyList.addAll(cast);
        return castCopyList;
    }

    /**
     * Only the first rating's code is returned; with no rating entries the result is "".
     */
    @Override
    public String getContentRating() {
        return contentRating.size() > 0 ? contentRating.get(0).getRatingCode() : "";
    }

    @Override
    public long getOriginalAirDate() {
        return originalAirDate;
    }

    /**
     * Builds the network list from the first content provider only, never from a "network" key. It
     * holds at most one name: a first provider named "NetX" gives ["NetX"], while no providers, a
     * null first entry or an empty name give an empty list. The size check must come first so that
     * get(0) is never called on an empty list.
     */
    @Override
    public List<String> getNetwork() {
        final List<String> providerList = new ArrayList<>();
        if (contentProviders.size() > 0 && contentProviders.get(0) != null && !contentProviders.get(0).getProviderName().isEmpty()) {
            providerList.add(contentProviders.get(0).getProviderName());
        }
        return providerList;
    }

    /**
     * A fresh copy of the ad markers, widened to the DTO type.
     */
    @Override
    public List<QPAdMarkersCompoundDTO> getAdMarkers() {
        final List<QPAdMarkersCompoundDTO> adMarkersCopyList = new ArrayList<QPAdMarkersCompoundDTO>();
        adMarkersCopyList.addAll(adMarkers);
        return adMarkersCopyList;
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
     * This method and getSectionBrandId both read from the first content provider and return ""
     * when there are none; later providers are ignored.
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

    /**
     * Returns the stored list, not a copy, as getContentGenres and getDtvRatings also do; changes
     * made by callers show up here.
     */
    @Override
    public List<String> getAudienceMeasurementSDK() {
        return audienceMeasurementSDK;
    }

    @Override
    public List<QPEntitlementsCompoundAttributeDTO> getEntitlements() {
        return new ArrayList<QPEntitlementsCompoundAttributeDTO>(entitlements);
    }

    /**
     * Taken from the first reportingId entry, not from contentProvider; an empty list gives "".
     */
    @Override
    public String getContentProviderName() {
        return reportingId.isEmpty() ? "" : reportingId.get(0);
    }

    @Override
    public List<String> getContentGenres() {
        return contentGenre;
    }

    @Override
    public List<String> getDtvRatings() {
        return dtvRatings;
    }

    @Override
    public long getCreationDateTime() {
        return creationDateTime;
    }

    @Override
    public boolean isFastForwardEligible() {
        return isFastForwardEligible;
    }

    /**
     * A copy widened to the channel logo DTO type.
     */
    @Override
    public List<QPChannelLogoDTO> getChannelLogo() {
        return new ArrayList<QPChannelLogoDTO>(channelLogo);
    }

}
