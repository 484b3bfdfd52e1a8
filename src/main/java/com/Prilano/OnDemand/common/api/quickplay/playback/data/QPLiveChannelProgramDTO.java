/*
 * Describes one scheduled program on a live channel as read-only accessors: schedule times,
 * program and episode details, channel identity, lookback and restart permissions, and attached
 * images, cast and ratings. Two classes implement it, one parsed from JSON by Gson and one
 * placeholder for a channel with no known program, and callers read either through this interface.
 */
package com.Prilano.OnDemand.common.api.quickplay.playback.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.QPCastMemberDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPEntitlementsCompoundAttributeDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPImageCompoundDTO;

import java.util.List;

public interface QPLiveChannelProgramDTO {
    String getId();

    String getResourceType();

    String getLocale();

    String getAttrTag();

    /**
     * The placeholder fills start and end from System.currentTimeMillis, so there they are epoch
     * milliseconds.
     */
    long getEndTime();

    String getChannelId();

    long getStartTime();

    List<String> getAudienceMeasurementSDK();

    String getProgramType();

    int getEpisodeNumber();

    String getEpisodeTitle();

    int getSeasonNumber();

    String getProgramId();

    String getProgramName();

    String getProgramLongDescription();

    String getProgramShortDescription();

    String getProgramImageUrl();

    String getChannelName();

    String getCallSign();

    String getChannelImageUrl();

    String getDistributionRights();

    String getChannelPlaybackId();

    List<String> getContentGenre();

    boolean isLookbackEnabled();

    long getLookbackExpireTime();

    boolean isRestartLookbackEnabled();

    boolean isRestartLookbackFastForwardEnabled();

    List<QPEntitlementsCompoundAttributeDTO> getEntitlements();

    boolean isRestartEnabled();

    long getRestartGracePeriod();

    List<QPImageCompoundDTO> getProgramImages();

    List<QPCastMemberDTO> getCast();

    List<QPLiveProgramRatingDTO> getRating();
}
