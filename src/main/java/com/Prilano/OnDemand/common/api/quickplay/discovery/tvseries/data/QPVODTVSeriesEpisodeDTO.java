/*
 * Read-only contract for one episode record. It covers titles and descriptions, ad settings and
 * markers, ratings, images and channel logos, cast, placement within a series and season, playback
 * flags and entitlements.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.QPCastMemberDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPAdMarkersCompoundDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPChannelLogoDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPEntitlementsCompoundAttributeDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPImageCompoundDTO;

import java.util.List;

public interface QPVODTVSeriesEpisodeDTO {

    String getId();

    String getTitle();

    String getAdContentId();

    String getAdTargetingType();

    boolean isAdEnabled();

    String getContentRating();

    List<QPAdMarkersCompoundDTO> getAdMarkers();

    List<QPImageCompoundDTO> getImages();

    String getContentProviderName();

    String getFWNetworkId();

    String getFreewheelVideoAssetId();

    String getLongDescription();

    /**
     * A primitive long like getCreationDateTime, so an implementation must return a number even
     * when the record has no date.
     */
    long getOriginalAirDate();

    List<String> getAudienceMeasurementSDK();

    long getCreationDateTime();

    String getSeriesName();

    List<QPCastMemberDTO> getCast();

    /**
     * Season and episode numbers are primitive ints and cannot be null; getSeason and getSeries
     * return strings separately.
     */
    int getSeasonNumber();

    List<String> getDtvRatings();

    boolean isFastForwardEligible();

    List<String> getNetwork();

    String getEpisodeName();

    String getSeries();

    List<String> getContentGenres();

    String getSeason();

    List<QPChannelLogoDTO> getChannelLogo();

    String getShortDescription();

    /**
     * Duration in whole seconds, held in an int.
     */
    int getRunningTimeSeconds();

    int getEpisodeNumber();

    String getSectionBrandId();

    List<QPImageCompoundDTO> getSeriesImage();

    List<QPEntitlementsCompoundAttributeDTO> getEntitlements();

    int getPlaybackId();
}
