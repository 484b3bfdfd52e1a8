/*
 * Read-only view of one movie entry from the discovery service, which
 * QPVODMovieDTOToVODMovieConverter turns into a MovieSummary and its playback data. The converter
 * guards some of these lists against null but iterates others directly, so the null rules noted
 * below matter to any implementation.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.QPCastMemberDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPAdMarkersCompoundDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPChannelLogoDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPEntitlementsCompoundAttributeDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPImageCompoundDTO;

import java.util.List;

public interface QPVODMovieDTO {
    String getId();

    String getContentRating();
    /**
     * May return null; the converter replaces null with an empty list before building
     * entitlements.
     */
    List<QPEntitlementsCompoundAttributeDTO> getEntitlements();
    String getSectionBrandId();

    int getPlaybackId();

    List<String> getNetwork();

    int getReleaseYear();

    int getRunningTimeSeconds();

    boolean isFastForwardEligible();

    String getContentProviderName();

    List<String> getContentGenre();

    String getName();

    String getShortDescription();

    String getLongDescription();

    List<QPCastMemberDTO> getCast();

    List<QPImageCompoundDTO> getImages();

    /**
     * May be null or empty; the converter uses only the first entry, for the channel logo URL.
     */
    List<QPChannelLogoDTO> getChannelLogo();

    boolean isAdEnabled();

    String getAdContentId();

    long getAirDate();

    /**
     * This and getCreationDateTime are passed together to NewBadgeAssetChecker.isNewMovie to
     * decide the new badge.
     */
    long getReleaseDateTimestamp();

    long getCreationDateTime();

    /**
     * Must not return null: the converter loops over it with no null check, so null throws
     * NullPointerException.
     */
    List<QPAdMarkersCompoundDTO> getAdMarkers();

    String getFreewheelVideoAssetId();

    List<String> getAudienceMeasurementSDK();

    String getAdTargetingType();

    String getAttrTag();

    String getFWNetworkId();

    String getLocale();
}
