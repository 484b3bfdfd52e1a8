/*
 * Maps one live channel entry of a paginated channel list through Gson. QPLiveChannelsResponseGSON
 * uses it as the element type and exposes the entries as QPLiveChannelDTO. It carries more
 * list-level data than the details resource, such as the logos, network, sub-resource count and
 * restart-lookback flag. Most getters return the stored value directly. The network and external
 * system id getters normalise their values to a single string, and the list getters return copies.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.channel.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.data.QPLiveChannelDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPEntitlementsCompoundAttributeDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPImageDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPEntitlementsCompoundAttributeGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPImageGSON;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Qp live channel paginated resource gson.
 */
public class QPLiveChannelPaginatedResourceGSON implements QPLiveChannelDTO {

    @Expose
    @SerializedName("brandId")
    private String brandId;

    @Expose
    @SerializedName("externalId")
    private String externalId;

    @Expose
    @SerializedName("externalSystemId")
    private String externalSystemId;

    /**
     * The JSON key is "network" and holds an array. Only its first element is surfaced, through
     * getContentProviderName.
     */
    @Expose
    @SerializedName("network")
    private List<String> contentProviderName = new ArrayList<>();

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("resourceType")
    private String resourceType;

    /**
     * A primitive, so it is 0 when the key is missing.
     */
    @Expose
    @SerializedName("playbackId")
    private int playbackId;

    @Expose
    @SerializedName("images")
    private List<QPImageGSON> images = new ArrayList<>();

    @Expose
    @SerializedName("locale")
    private String locale;

    @Expose
    @SerializedName("headerImage")
    private String headerImage;

    @Expose
    @SerializedName("colorLogo")
    private String colorLogo;

    @Expose
    @SerializedName("whiteLogo")
    private String whiteLogo;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("sdk")
    private String sdk;

    @Expose
    @SerializedName("streamEnabled")
    private String streamEnabled;

    /**
     * A primitive, so it is 0 when the key is missing.
     */
    @Expose
    @SerializedName("numOfSubResources")
    private int numOfSubResources;

    @Expose
    @SerializedName("restartLookbackEnabled")
    private boolean restartLookbackEnabled;

    @Expose
    @SerializedName("manualBlackoutEnabled")
    private boolean manualBlackoutEnabled;

    @Expose
    @SerializedName("entitlements")
    private List<QPEntitlementsCompoundAttributeGSON> entitlements = new ArrayList<>();

    /**
     * Initialised empty, unlike the details resource, so an absent key gives an empty list rather
     * than null.
     */
    @Expose
    @SerializedName("audienceMeasurementSDK")
    private List<String> audienceMeasurementSDK = new ArrayList<>();

    /**
     * The JSON key is spelled with a capital D, matching the details resource.
     */
    @Expose
    @SerializedName("DistributionRights")
    private String distributionRights;

    @Override
    public String getId() {
        return id;
    }

    public String getResourceType() {
        return resourceType;
    }

    @Override
    public String getLocale() {
        return locale;
    }

    @Override
    public String getHeaderImage() {
        return headerImage;
    }

    @Override
    public String getColorLogo() {
        return colorLogo;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSdk() {
        return sdk;
    }

    @Override
    public String getWhiteLogo() {
        return whiteLogo;
    }

    @Override
    public int getPlaybackId() {
        return playbackId;
    }

    @Override
    public int getNumOfSubResources() {
        return numOfSubResources;
    }

    @Override
    public List<QPImageDTO> getImages() {
        // Returns a new list that widens QPImageGSON elements to QPImageDTO; changing it does not
        // affect the parsed data.
        return new ArrayList<QPImageDTO>(images);
    }

    @Override
    public boolean isRestartLookbackEnabled() {
        return restartLookbackEnabled;
    }

    @Override
    public boolean isManualBlackoutEnabled() {
        return manualBlackoutEnabled;
    }

    @Override
    public List<QPEntitlementsCompoundAttributeDTO> getEntitlements() {
        // Returns a new list, so callers may modify it freely.
        return new ArrayList<QPEntitlementsCompoundAttributeDTO>(entitlements);
    }

    @Override
    public List<String> getAudienceMeasurementSDK() {
        return audienceMeasurementSDK;
    }

    @Override
    public String getBrandId() {
        return brandId;
    }

    @Override
    public String getExternalId() {
        return externalId;
    }

    @Override
    public String getContentProviderName() {
        // Picks the first network name. For example, ["A", "B"] yields "A", and an empty array
        // yields an empty string.
        return contentProviderName.isEmpty() ? "" : contentProviderName.get(0);
    }

    @Override
    public String getExternalSystemId() {
        // Returns an empty string in place of the stored value whenever TextsUtils.isEmpty reports
        // it as empty.
        return TextsUtils.isEmpty(externalSystemId) ? "" : externalSystemId;
    }

    @Override
    public String getStreamEnabled() {
        return streamEnabled;
    }

    @Override
    public String getDistributionRights() {
        return distributionRights;
    }
}
