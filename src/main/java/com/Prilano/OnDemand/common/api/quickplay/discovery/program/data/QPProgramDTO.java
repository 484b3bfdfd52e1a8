/*
 * Declares the read-only accessors of a program record from the discovery API: identifiers and
 * titles, schedule times, nested live program and live channel entries, images, cast, ratings and
 * entitlements. QPProgramGSON fills it from JSON. QPSearchableProgramDTOToProgramConverter reads
 * it to build a LiveProgram, taking the program name and type from the first live program entry
 * and channel details from the first live channel entry.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.program.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.QPCastMemberDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPChannelLogoDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPEntitlementsCompoundAttributeDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPImageCompoundDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPLiveChannelsDetailsDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPLiveProgramDetailsDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPFlagsGSON;

import java.util.List;

/**
 * Data Transfer Object to map the received programs data model
 */
public interface QPProgramDTO {
    String getChannelId();

    String getResourceType();

    String getLocale();

    String getId();

    /**
     * getImages and getProgramImages read different JSON arrays, and the converter takes image
     * URLs only from getProgramImages.
     */
    List<QPImageCompoundDTO> getImages();
    List<QPImageCompoundDTO> getProgramImages();

    String getName();

    String getShortName();

    /**
     * Numeric getters return primitives, so in the GSON implementation an absent key reads as 0
     * rather than null.
     */
    int getEpisodeNumber();

    int getSeasonNumber();

    String getEpisodeTitle();

    String getShortEpisodeTitle();

    String getSeriesId();

    String getSeasonId();

    List<String> getKeywords();

    String getProgramType();

    List<String> getCountries();

    String getShortDescription();

    String getLongDescription();

    /**
     * This interface gives the long time values no unit, and the converter passes the start, end
     * and lookback expire times through unchanged.
     */
    long getOriginalAirDate();

    long getStartTime();

    long getEndTime();

    List<QPLiveProgramDetailsDTO> getLiveProgram();

    List<QPLiveChannelsDetailsDTO> getLiveChannel();

    String getOriginalAudioLanguage();

    String getSourceType();

    String getOriginalNetwork();

    String getColorCode();

    String getSynNum();

    String getSeriesAiringNetwork();

    long getSeriesPremiere();

    String getMediumDescription();

    long getSeasonPremiere();

    long getSeasonFinale();

    String getFeedIdentifier();

    String getBuffer();

    List<QPFlagsGSON> getFlags();

    String getHoliday();

    String getOriginalNetworkId();

    String getAnimated();

    List<String> getAdvisory();

    List<String> getSoundMix();

    String getPictureFormat();

    List<String> getProductionCompany();

    String getEpisodes();

    String getSeriesAiringNewId();

    long getSeriesFinale();

    String getAltSynNum();

    long getGameDate();

    String getGameTimezone();

    String getVenue();

    String getTmsVenueBrandId();

    String getSeason();

    String getSeasonType();

    String getPlayoffRound();

    String getPlayoffRoundGameNumber();

    String getOfficialUrl();

    List<String> getContentGenre();

    int getRunningTimeSeconds();

    List<QPCastMemberDTO> getCast();

    /**
     * The GSON implementation returns only the first rating code, or an empty string when no
     * rating is present.
     */
    String getContentRating();

    long getCreationDateTime();

    List<QPEntitlementsCompoundAttributeDTO> getEntitlements();

    /**
     * Booleans are primitive, so in the GSON implementation an absent key reads as false.
     */
    boolean getRestartLookbackEnabled();

    boolean getReplay();

    long getLookbackExpireTime();

    List<QPChannelLogoDTO> getChannelLogo();
}
