/*
 * Gson mapping of one TV series entry inside a paginated listing, exposed through the series DTO
 * interface. The lists of Gson classes (parents, images, entitlements and channel logos) are
 * handed out as new lists of their DTO types, while genres, contentGenre and network are returned
 * as the stored lists. The content provider name comes from the first reportingId entry, and every
 * list field starts empty, so an absent key yields an empty list.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPChannelLogoDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPEntitlementsCompoundAttributeDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPImageCompoundDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPParentDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPBrandingChannelLogoGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPContentProviderCompoundGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPEntitlementsCompoundAttributeGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPImageCompoundGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPParentGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.QPVODTVSeriesDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QPVODTVSeriesPaginatedResourceGSON implements QPVODTVSeriesDTO {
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
    @SerializedName(value = "parents")
    private List<QPParentGSON> parents = new ArrayList<>();

    @Expose
    @SerializedName(value = "name")
    private String name;

    /**
     * The genres and contentGenre values are read from two distinct keys and kept apart; getGenres
     * and getContentGenre each return their own list.
     */
    @Expose
    @SerializedName(value = "genres")
    private List<String> genres = new ArrayList<>();

    /**
     * A primitive, so it reads 0 when numOfSubResources is missing.
     */
    @Expose
    @SerializedName(value = "numOfSubResources")
    private int numOfSubResources;

    @Expose
    @SerializedName(value = "images")
    private List<QPImageCompoundGSON> tvSeriesImages = new ArrayList<QPImageCompoundGSON>();

    @Expose
    @SerializedName(value = "contentGenre")
    private List<String> contentGenre = new ArrayList<>();

    @Expose
    @SerializedName(value = "entitlements")
    private List<QPEntitlementsCompoundAttributeGSON> entitlements = new ArrayList<>();

    @Expose
    @SerializedName(value = "contentProvider")
    private List<QPContentProviderCompoundGSON> contentProviders = new ArrayList<>();

    /**
     * Starts as an empty list, so when the key is absent getNetwork returns an empty list instead
     * of null.
     */
    @Expose
    @SerializedName(value = "network")
    private List<String> network = new ArrayList<>();

    @Expose
    @SerializedName(value = "reportingId")
    private List<String> reportingId = new ArrayList<>();


    @Expose
    @SerializedName(value = "brandingChannelLogo")
    private List<QPBrandingChannelLogoGSON> channelLogo = new ArrayList<>();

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

    /**
     * Builds a new list of the parent DTO type on each call; editing it does not change the parsed
     * parents.
     */
    public List<QPParentDTO> getParents() {
        final List<QPParentDTO> parentsList = new ArrayList<>();
        parentsList.addAll(parents);
        return parentsList;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show up in this object.
     */
    @Override
    public List<String> getGenres() {
        return genres;
    }

    /**
     * A copy widened to the image DTO type.
     */
    @Override
    public List<QPImageCompoundDTO> getImages() {
        return new ArrayList<QPImageCompoundDTO>(tvSeriesImages);
    }

    @Override
    public List<String> getContentGenre() {
        return contentGenre;
    }

    @Override
    public List<QPEntitlementsCompoundAttributeDTO> getEntitlements() {
        return new ArrayList<QPEntitlementsCompoundAttributeDTO>(entitlements);
    }

    /**
     * Returns the first reportingId entry, or "" when that list is empty; for ["abc"] it returns
     * "abc".
     */
    @Override
    public String getContentProviderName() {
        return reportingId.isEmpty() ? "" : reportingId.get(0);
    }

    @Override
    public List<QPChannelLogoDTO> getChannelLogo() {
        return new ArrayList<QPChannelLogoDTO>(channelLogo);
    }

    public int getNumOfSubResources() {
        return numOfSubResources;
    }

    /**
     * Returns the stored network list, not a copy.
     */
    public List<String> getNetwork() {
        return network;
    }

}
