/*
 * Gson model for one item of a container response, filled by reflection from the JSON keys named
 * in each @SerializedName and read through the QPContainerDTO getters. The constructor seeds five
 * list fields with empty lists, so a missing key still yields an empty list. Scalar fields left
 * out of the JSON keep Java defaults: null for strings and 0 for numbers. Most list getters hand
 * out fresh ArrayList copies typed to the DTO interfaces, so callers can change them without
 * touching the parsed data.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.container.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.container.data.QPContainerDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPChannelLogoDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPEntitlementsCompoundAttributeDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPImageCompoundDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPBrandingChannelLogoGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPEntitlementsCompoundAttributeGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPImageCompoundGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data.gson.QPVODMovieReleaseInfoCompoundGSON;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QPContainerGSON implements QPContainerDTO {
    @Expose
    @SerializedName(value = "id")
    private String id;
    @Expose
    @SerializedName(value = "resourceType")
    private String resourceType;
    @Expose
    @SerializedName(value = "layout")
    private String layout;
    @Expose
    @SerializedName(value = "containerType")
    private String containerType;
    @Expose
    @SerializedName(value = "attrTag")
    private String attrTag;
    @Expose
    @SerializedName(value = "name")
    private String name;
    @Expose
    @SerializedName(value = "title")
    private String title;
    @Expose
    @SerializedName(value = "episodeId")
    private String episodeId;
    /**
     * The JSON key "series" fills seriesId, so the field name and the key differ.
     */
    @Expose
    @SerializedName(value = "series")
    private String seriesId;
    @Expose
    @SerializedName(value = "numOfSubResources")
    private int numOfSubResources;
    /**
     * Declared as an int, so a JSON value that is not numeric makes Gson throw during parsing
     * instead of storing a string.
     */
    @Expose
    @SerializedName(value = "playbackId")
    private int playbackId;
    @Expose
    @SerializedName(value = "colorLogo")
    private String colorLogo;
    @Expose
    @SerializedName(value = "images")
    private List<QPImageCompoundGSON> images;
    @Expose
    @SerializedName(value = "seriesImage")
    private List<QPImageCompoundGSON> seriesImages;
    @Expose
    @SerializedName(value = "sdk")
    private String sdk;
    /**
     * The constructor does not seed this list, so it stays null when the key is absent.
     */
    @Expose
    @SerializedName(value = "audienceMeasurementSDK")
    private List<String> audienceMeasurementSDK;
    @Expose
    @SerializedName(value = "streamEnabled")
    private String streamEnabled;
    @Expose
    @SerializedName(value = "callSign")
    private String callSign;
    @Expose
    @SerializedName(value = "entitlements")
    private List<QPEntitlementsCompoundAttributeGSON> entitlements;
    @Expose
    @SerializedName(value = "status")
    private String status;
    @Expose
    @SerializedName(value = "creationDateTime")
    private long creationDateTime;
    /**
     * Only the first entry is read, by getReleaseDateTimestamp.
     */
    @Expose
    @SerializedName(value = "release")
    private List<QPVODMovieReleaseInfoCompoundGSON> releaseInfo;

    @Expose
    @SerializedName(value = "seasonNumber")
    private int seasonNumber;

    @Expose
    @SerializedName(value = "episodeNumber")
    private int episodeNumber;

    @Expose
    @SerializedName(value = "externalId")
    private String externalId;

    @Expose
    @SerializedName(value = "brandingChannelLogo")
    private List<QPBrandingChannelLogoGSON> channelLogo;


    /**
     * Gson builds instances through this no-argument constructor, so these empty lists remain
     * unless the JSON supplies the key. An explicit JSON null replaces a list with null, and the
     * copying getter for that list would then throw NullPointerException.
     */
    public QPContainerGSON() {
        images = new ArrayList<>();
        seriesImages = new ArrayList<>();
        entitlements = new ArrayList<>();
        releaseInfo = new ArrayList<>();
        channelLogo = new ArrayList<>();
    }

    @Override
    public String getStreamEnabled() {
        return streamEnabled;
    }

    @Override
    public String getCallSign() {
        return callSign;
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
    public String getTitle() {
        return title;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getLayout() {
        return layout;
    }

    @Override
    public String getContainerType() {
        return containerType;
    }

    @Override
    public String getEpisodeId() {
        return episodeId;
    }

    @Override
    public String getSeriesId() {
        return seriesId;
    }

    @Override
    public int getNumOfSubResources() {
        return numOfSubResources;
    }

    @Override
    public int getPlaybackId() {
        return playbackId;
    }

    @Override
    public String getColorLogo() {
        return colorLogo;
    }

    /**
     * Copying into a new ArrayList widens the element type from the Gson class to its DTO
     * interface, and callers cannot alter the stored list through the copy.
     */
    @Override
    public List<QPImageCompoundDTO> getImages() {
        return new ArrayList<QPImageCompoundDTO>(images);
    }

    @Override
    public List<QPImageCompoundDTO> getSeriesImages() {
        return new ArrayList<QPImageCompoundDTO>(seriesImages);
    }

    @Override
    public String getSdk() {
        return sdk;
    }

    @Override
    public List<String> getAudienceMeasurementSDK() {
        // Unlike the other list getters, this returns the field itself. Callers see and can alter
        // the parsed list, and they get null when the key was absent.
        return audienceMeasurementSDK;
    }

    @Override
    public List<QPEntitlementsCompoundAttributeDTO> getEntitlements() {
        return new ArrayList<>(entitlements);
    }

    @Override
    public long getCreationDateTime() {
        return creationDateTime;
    }

    @Override
    public long getReleaseDateTimestamp() {
        // Returns 0 when the release list is empty. Otherwise it returns only the first entry's
        // timestamp, so two entries yield the first one's value.
        return releaseInfo.isEmpty() ? 0 : releaseInfo.get(0).getReleaseDateTimestamp();
    }

    @Override
    public int getEpisodeNumber() {
        return episodeNumber;
    }

    @Override
    public int getSeasonNumber() {
        return seasonNumber;
    }

    @Override
    public String getExternalId() { return externalId; }

    @Override
    public List<QPChannelLogoDTO> getChannelLogo() {
        return new ArrayList<QPChannelLogoDTO>(channelLogo);
    }

}
