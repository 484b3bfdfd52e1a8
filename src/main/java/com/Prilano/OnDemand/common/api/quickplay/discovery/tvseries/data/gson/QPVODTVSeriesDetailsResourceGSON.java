/*
 * Gson mapping of a single TV series' details resource, read from the JSON keys named in each
 * annotation and exposed through the details DTO interface. The image and entitlement getters
 * return fresh lists of the DTO type, while genres and network come back as the stored lists. Two
 * getters reduce a list to its first entry and fall back to an empty string when that list is
 * empty.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPEntitlementsCompoundAttributeDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPImageCompoundDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPContentProviderCompoundGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPEntitlementsCompoundAttributeGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPImageCompoundGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.QPVODTVSeriesDetailsResourceDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QPVODTVSeriesDetailsResourceGSON implements QPVODTVSeriesDetailsResourceDTO {
    @Expose
    @SerializedName(value = "id")
    private String id;

    @Expose
    @SerializedName(value = "resourceType")
    private String resourceType;

    @Expose
    @SerializedName(value = "locale")
    private String locale;

    @Expose
    @SerializedName(value = "attrTag")
    private String attrTag;

    @Expose
    @SerializedName(value = "name")
    private String name;

    @Expose
    @SerializedName(value = "images")
    private List<QPImageCompoundGSON> tvSeriesImages = new ArrayList<QPImageCompoundGSON>();

    @Expose
    @SerializedName(value = "contentGenre")
    private List<String> contentGenre = new ArrayList<>();

    @Expose
    @SerializedName(value = "longDescription")
    private String longDescription;

    /**
     * Unlike the other lists, this one has no default, so getNetwork returns null when the JSON
     * omits "network".
     */
    @Expose
    @SerializedName(value = "network")
    private List<String> network;

    /**
     * A primitive, so it reads 0 when the key is missing.
     */
    @Expose
    @SerializedName(value = "creationDateTime")
    private long creationDateTime;

    @Expose
    @SerializedName(value = "entitlements")
    private List<QPEntitlementsCompoundAttributeGSON> entitlements = new ArrayList<>();

    @Expose
    @SerializedName(value = "reportingId")
    private List<String> reportingId = new ArrayList<>();

    @Expose
    @SerializedName(value = "contentProvider")
    private List<QPContentProviderCompoundGSON> contentProviders = new ArrayList<>();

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
    public String getName() {
        return name;
    }

    /**
     * Copies into a new list so the element type can widen from the Gson class to its DTO
     * interface; changes to the returned list do not reach this object.
     */
    @Override
    public List<QPImageCompoundDTO> getImages() {
        return new ArrayList<QPImageCompoundDTO>(tvSeriesImages);
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this object.
     */
    @Override
    public List<String> getContentGenres() {
        return contentGenre;
    }

    @Override
    public String getLongDescription() {
        return longDescription;
    }

    @Override
    public List<String> getNetwork() {
        return network;
    }

    @Override
    public long getCreationDateTime() {
        return creationDateTime;
    }

    @Override
    public List<QPEntitlementsCompoundAttributeDTO> getEntitlements() {
        return new ArrayList<QPEntitlementsCompoundAttributeDTO>(entitlements);
    }

    /**
     * Takes the first reportingId value as the provider name: for ["abc", "def"] it returns "abc",
     * and for an empty list it returns "".
     */
    @Override
    public String getContentProviderName() {
        return reportingId.isEmpty() ? "" : reportingId.get(0);
    }

    /**
     * Only the first content provider is consulted; any further entries are ignored, and an empty
     * list yields "".
     */
    @Override
    public String getProviderName() {
        return contentProviders.size() > 0 ? contentProviders.get(0).getProviderName() : "";
    }
}
