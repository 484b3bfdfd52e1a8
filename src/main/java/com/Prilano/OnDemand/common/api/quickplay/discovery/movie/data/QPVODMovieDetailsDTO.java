/*
 * Read-only view of one detailed movie entry from the discovery service, which
 * QPVODMovieDetailsDTOToVODMovieDetailsConverter turns into MovieDetails. It carries the summary's
 * fields plus a title, provider name, resource type and DTV ratings.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.QPCastMemberDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPAdMarkersCompoundDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPChannelLogoDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPEntitlementsCompoundAttributeDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPImageCompoundDTO;

import java.util.List;

public interface QPVODMovieDetailsDTO {

    String getTitle();

    String getId();

    /**
     * The details converter takes the provider name from this getter, not from
     * getContentProviderName.
     */
    String getProviderName();

    String getContentRating();

    String getSectionBrandId();

    /**
     * May return null; the converter replaces null with an empty list.
     */
    List<QPEntitlementsCompoundAttributeDTO> getEntitlements();

    int getPlaybackId();

    List<String> getNetwork();

    int getReleaseYear() ;

    int getRunningTimeSeconds();

    boolean isFastForwardEligible();

    String getContentProviderName();

    List<String> getContentGenres();

    String getName();

    String getShortDescription();

    String getLongDescription();

    List<QPCastMemberDTO> getCast();

    List<QPImageCompoundDTO> getImages();

    /**
     * May be null or empty; only the first entry becomes the channel logo URL.
     */
    List<QPChannelLogoDTO> getChannelLogo();

    boolean isAdEnabled();

    String getAdContentId();

    long getAirDate();

    long getReleaseDateTimestamp();

    long getCreationDateTime();

    /**
     * Must not return null, because the converter loops over it without a null check.
     */
    List<QPAdMarkersCompoundDTO> getAdMarkers();

    String getFreewheelVideoAssetId();

    List<String> getAudienceMeasurementSDK();

    String getAdTargetingType();

    String getAttrTag();

    String getFWNetworkId();

    String getLocale();

    String getResourceType();

    List<String> getDtvRatings();
}
