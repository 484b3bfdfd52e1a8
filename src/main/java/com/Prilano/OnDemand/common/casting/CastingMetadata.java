/*
 * Immutable value holder for the descriptive details of one castable item: titles, episode
 * numbering, network, artwork provider, description, timing, discovery ID and resource type. All
 * fields are private and set only by the constructor, and the class exposes read-only getters. It
 * mirrors the arguments of the shorter setMetaDataInformation overload in CastingCommonImpl, so
 * one instance can carry those values together.
 */
package com.Prilano.OnDemand.common.casting;

import com.Prilano.OnDemand.common.casting.enums.CastVideoType;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;

public class CastingMetadata {
    private String title;
    private String episodeName;
    private String containerName;
    private int seasonNumber;
    private int episodeNumber;
    private String networkName;
    private ImageURLProvider imageURLProvider;
    private String longDescription;
    private long duration;
    private long progress;
    private String discoveryID;
    private CastVideoType resourceType;

    /**
     * Takes the same arguments, in the same order, as the shorter setMetaDataInformation overload.
     * There is no containerName parameter, so that field is not set here.
     */
    public CastingMetadata(String title, String episodeName, int seasonNumber, int episodeNumber, String networkName, ImageURLProvider imageURLProvider, String longDescription, long duration, long progress, String discoveryID, CastVideoType resourceType) {
        this.title = title;
        this.episodeName = episodeName;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.networkName = networkName;
        this.imageURLProvider = imageURLProvider;
        this.longDescription = longDescription;
        this.duration = duration;
        this.progress = progress;
        this.discoveryID = discoveryID;
        this.resourceType = resourceType;
    }

    public String getTitle() {
        return title;
    }

    public String getEpisodeName() {
        return episodeName;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public String getNetworkName() {
        return networkName;
    }

    public ImageURLProvider getImageURLProvider() {
        return imageURLProvider;
    }

    public String getLongDescription() {
        return longDescription;
    }

    /**
     * Returned exactly as given, with no unit conversion. Callers keep the unit they used when
     * building the object.
     */
    public long getDuration() {
        return duration;
    }

    public long getProgress() {
        return progress;
    }

    public String getDiscoveryID() {
        return discoveryID;
    }

    public CastVideoType getResourceType() {
        return resourceType; }
}
