/*
 * Maps the "resource" object of a live channel details response through Gson, and the converter in
 * this package reads it as a QPLiveChannelDetailsDTO. Missing keys leave each field at its initial
 * value: the image and entitlement lists start empty, externalId has a non-null default, and
 * playbackId starts at 0. The list getters return new ArrayList copies typed as the DTO
 * interfaces, so callers can change the returned lists without touching the parsed data. The
 * audience measurement list has no default and is returned as stored.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.channel.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.data.QPLiveChannelDetailsDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPEntitlementsCompoundAttributeDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPImageCompoundDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPEntitlementsCompoundAttributeGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPExtendedAttributesGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPImageCompoundGSON;
import com.Prilano.util.Nulls;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Qp live channel details resource gson.
 */
public class QPLiveChannelDetailsResourceGSON implements QPLiveChannelDetailsDTO {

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
    @SerializedName("headerImage")
    private String headerImage;
    /**
     * Initialised so that getImages can copy the list even when the "images" key is absent.
     */
    @Expose
    @SerializedName("images")
    private List<QPImageCompoundGSON> images = new ArrayList<>();
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Has a non-null initial value that remains when the JSON omits "externalId".
     */
    @Expose
    @SerializedName("externalId")
    private String externalId = "";
    @Expose
    @SerializedName("sdk")
    private String sdk;
    @Expose
    @SerializedName("brandId")
    private String brandId;
    /**
     * A primitive, so a missing "playbackId" leaves it at 0.
     */
    @Expose
    @SerializedName("playbackId")
    private int playbackId;
    /**
     * The JSON key starts with a capital D, unlike the other keys, and must match the payload
     * exactly.
     */
    @Expose
    @SerializedName("DistributionRights")
    private String distributionRights;
    @Expose
    @SerializedName("streamEnabled")
    private String streamEnabled;
    @Expose
    @SerializedName("manualBlackoutEnabled")
    private boolean manualBlackoutEnabled;

    @Expose
    @SerializedName("entitlements")
    private List<QPEntitlementsCompoundAttributeGSON> entitlements = new ArrayList<>();

    @SuppressWarnings("unused")
    @Expose
    @SerializedName("extendedAttributes")
    private QPExtendedAttributesGSON QPExtendedAttributesGSON;

    /**
     * No initial value, so it is null when the key is absent. The getter returns it as is, and the
     * converter passes it on to PlaybackDataResolver.
     */
    @Expose
    @SerializedName("audienceMeasurementSDK")
    private List<String> audienceMeasurementSDK;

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

    @Override
    public String getHeaderImage() {
        return headerImage;
    }

    @Override
    public List<QPImageCompoundDTO> getImages() {
        // The copy also widens the element type from QPImageCompoundGSON to QPImageCompoundDTO.
        return new ArrayList<QPImageCompoundDTO>(images);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getExternalId() {
        return externalId;
    }

    @Override
    public String getSdk() {
        return sdk;
    }

    @Override
    public String getBrandId() {
        return brandId;
    }

    @Override
    public int getPlaybackId() {
        return Nulls.intOrZero(Integer.valueOf(playbackId));
    }

    @Override
    public String getDistributionRights() {
        return distributionRights;
    }

    @Override
    public String getStreamEnabled() {
        return streamEnabled;
    }

    @Override
    public boolean isManualBlackoutEnabled() {
        return manualBlackoutEnabled;
    }

    @Override
    public List<QPEntitlementsCompoundAttributeDTO> getEntitlements() {
        // The result is a fresh copy. When the key is absent it is an empty list, and the
        // converter then leaves distribution rights unset.
        return new ArrayList<QPEntitlementsCompoundAttributeDTO>(entitlements);
    }

    @Override
    public List<String> getAudienceMeasurementSDK() {
        return audienceMeasurementSDK;
    }
}
