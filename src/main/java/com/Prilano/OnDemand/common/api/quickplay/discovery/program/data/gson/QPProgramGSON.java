/*
 * Holds one program record as Gson reads it from the discovery API and serves it through the
 * QPProgramDTO accessors. Each field is bound to a JSON key by @SerializedName, and a few keys
 * differ from the field name, such as "channel", "runningTime", "replayExpireTime" and
 * "brandingChannelLogo". Every list field except advisory starts as an empty ArrayList, so an
 * absent key still leaves a usable list. Getters whose declared element type is a DTO interface
 * return a new ArrayList copy, while string lists and flags are returned as the field itself.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.program.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.QPCastMemberDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.gson.QPCastMemberGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPChannelLogoDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPEntitlementsCompoundAttributeDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPImageCompoundDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPLiveChannelsDetailsDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPLiveProgramDetailsDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPBrandingChannelLogoGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPEntitlementsCompoundAttributeGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPFlagsGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPImageCompoundGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPLiveChannelDetailsGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPLiveProgramDetailsGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPRatingCompoundGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.program.data.QPProgramDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson fills the private fields by reflection, and the implicit no-argument constructor lets the
 * field initializers run first, so those defaults remain when a key is missing.
 */
public class QPProgramGSON implements QPProgramDTO {

    @Expose
    @SerializedName("id")
    private String id;

    /**
     * The JSON key "channel" is stored as channelId and returned by getChannelId.
     */
    @Expose
    @SerializedName("channel")
    private String channelId;

    @Expose
    @SerializedName("resourceType")
    private String resourceType;

    @Expose
    @SerializedName("locale")
    private String locale;

    /**
     * The empty default keeps getImages from passing null to the ArrayList copy constructor, which
     * would throw NullPointerException.
     */
    @Expose
    @SerializedName("images")
    private List<QPImageCompoundGSON> images = new ArrayList<>();

    /**
     * Read from the key "programImageInfo", this backs getProgramImages, the list the converter
     * reads image URLs from.
     */
    @Expose
    @SerializedName("programImageInfo")
    private List<QPImageCompoundGSON> programImageInfo = new ArrayList<>();

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("shortName")
    private String shortName;

    /**
     * As a primitive int, an absent key leaves 0, so 0 cannot be told apart from a missing episode
     * number.
     */
    @Expose
    @SerializedName("episodeNumber")
    private int episodeNumber;

    @Expose
    @SerializedName("seasonNumber")
    private int seasonNumber;

    @Expose
    @SerializedName("episodeTitle")
    private String episodeTitle;

    @Expose
    @SerializedName("shortEpisodeTitle")
    private String shortEpisodeTitle;

    @Expose
    @SerializedName("seriesId")
    private String seriesId;

    @Expose
    @SerializedName("seasonId")
    private String seasonId;

    @Expose
    @SerializedName("keywords")
    private List<String> keywords = new ArrayList<>();

    @Expose
    @SerializedName("programType")
    private String programType;

    @Expose
    @SerializedName("countries")
    private List<String> countries = new ArrayList<>();

    @Expose
    @SerializedName("shortDescription")
    private String shortDescription;

    @Expose
    @SerializedName("longDescription")
    private String longDescription;

    /**
     * Primitive long time values default to 0 when their key is absent.
     */
    @Expose
    @SerializedName("originalAirDate")
    private long originalAirDate;

    @Expose
    @SerializedName("startTime")
    private long startTime;

    @Expose
    @SerializedName("endTime")
    private long endTime;

    /**
     * This list defaults to empty, so getLiveProgram can copy it when the key is missing.
     */
    @Expose
    @SerializedName("liveProgram")
    private List<QPLiveProgramDetailsGSON> liveProgram = new ArrayList<>();

    /**
     * This list defaults to empty, so getLiveChannel can copy it when the key is missing.
     */
    @Expose
    @SerializedName("liveChannel")
    private List<QPLiveChannelDetailsGSON> liveChannel = new ArrayList<>();

    @Expose
    @SerializedName("originalAudioLanguage")
    private String originalAudioLanguage;

    @Expose
    @SerializedName("sourceType")
    private String sourceType;

    @Expose
    @SerializedName("originalNetwork")
    private String originalNetwork;

    @Expose
    @SerializedName("colorCode")
    private String colorCode;

    @Expose
    @SerializedName("synNum")
    private String synNum;

    @Expose
    @SerializedName("seriesAiringNetwork")
    private String seriesAiringNetwork;

    @Expose
    @SerializedName("seriesPremiere")
    private long seriesPremiere;

    @Expose
    @SerializedName("mediumDescription")
    private String mediumDescription;

    @Expose
    @SerializedName("seasonPremiere")
    private long seasonPremiere;

    @Expose
    @SerializedName("seasonFinale")
    private long seasonFinale;

    @Expose
    @SerializedName("feedIdentifier")
    private String feedIdentifier;

    @Expose
    @SerializedName("buffer")
    private String buffer;

    /**
     * The interface declares flags with this GSON element type too, so getFlags can return the
     * list without copying.
     */
    @Expose
    @SerializedName("flags")
    private List<QPFlagsGSON> flags = new ArrayList<>();

    @Expose
    @SerializedName("holiday")
    private String holiday;

    @Expose
    @SerializedName("originalNetworkId")
    private String originalNetworkId;

    @Expose
    @SerializedName("animated")
    private String animated;

    /**
     * Unlike the other list fields, advisory has no initializer, so an absent key leaves it null
     * and getAdvisory returns null.
     */
    @Expose
    @SerializedName("advisory")
    private List<String> advisory;

    @Expose
    @SerializedName("soundMix")
    private List<String> soundMix = new ArrayList<>();

    @Expose
    @SerializedName("pictureFormat")
    private String pictureFormat;

    @Expose
    @SerializedName("productionCompany")
    private List<String> productionCompany = new ArrayList<>();

    @Expose
    @SerializedName("episodes")
    private String episodes;

    @Expose
    @SerializedName("seriesAiringNewId")
    private String seriesAiringNewId;

    @Expose
    @SerializedName("seriesFinale")
    private long seriesFinale;

    @Expose
    @SerializedName("altSynNum")
    private String altSynNum;

    @Expose
    @SerializedName("gameDate")
    private long gameDate;

    @Expose
    @SerializedName("gameTimezone")
    private String gameTimezone;

    @Expose
    @SerializedName("venue")
    private String venue;

    @Expose
    @SerializedName("tmsVenueBrandId")
    private String tmsVenueBrandId;

    @Expose
    @SerializedName("season")
    private String season;

    @Expose
    @SerializedName("seasonType")
    private String seasonType;

    @Expose
    @SerializedName("playoffRound")
    private String playoffRound;

    @Expose
    @SerializedName("playoffRoundGameNumber")
    private String playoffRoundGameNumber;

    @Expose
    @SerializedName("officialUrl")
    private String officialUrl;

    @Expose
    @SerializedName("contentGenre")
    private List<String> contentGenre = new ArrayList<>();

    /**
     * Read from the JSON key "runningTime" and returned unchanged by getRunningTimeSeconds.
     */
    @Expose
    @SerializedName("runningTime")
    private int runningTimeSeconds;

    @Expose
    @SerializedName("cast")
    private List<QPCastMemberGSON> cast = new ArrayList<>();

    /**
     * No getter returns this list directly, and getContentRating reads only its first entry.
     */
    @Expose
    @SerializedName("rating")
    private List<QPRatingCompoundGSON> rating = new ArrayList<>();

    @Expose
    @SerializedName("creationDateTime")
    private long creationDateTime;

    @Expose
    @SerializedName("entitlements")
    private List<QPEntitlementsCompoundAttributeGSON> entitlements = new ArrayList<>();

    /**
     * Missing booleans read as false, so restart lookback and replay stay off unless the response
     * sets them.
     */
    @Expose
    @SerializedName("restartLookbackEnabled")
    private boolean restartLookbackEnabled;

    @Expose
    @SerializedName("replay")
    private boolean replay;

    /**
     * The JSON key "replayExpireTime" is stored here and exposed as getLookbackExpireTime, which
     * the converter passes to setLookbackExpireTime.
     */
    @Expose
    @SerializedName("replayExpireTime")
    private long lookbackExpireTime;

    /**
     * Holds the branding logo elements from "brandingChannelLogo", which getChannelLogo widens to
     * QPChannelLogoDTO.
     */
    @Expose
    @SerializedName("brandingChannelLogo")
    private List<QPBrandingChannelLogoGSON> channelLogo = new ArrayList<>();

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getChannelId() {
        return channelId;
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
    public List<QPImageCompoundDTO> getImages() {
        // In Java generics a List of QPImageCompoundGSON is not a List of QPImageCompoundDTO, so
        // the copy widens the element type and keeps callers from changing the field.
        return new ArrayList<QPImageCompoundDTO>(images);
    }

    /**
     * Makes the same copy as getImages, but over the "programImageInfo" array.
     */
    @Override
    public List<QPImageCompoundDTO> getProgramImages() { return new ArrayList<QPImageCompoundDTO>(programImageInfo);}

    /**
     * This is the top-level name, whereas the converter takes the name from the first live program
     * entry instead.
     */
    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getShortName() {
        return shortName;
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
    public String getEpisodeTitle() {
        return episodeTitle;
    }

    @Override
    public String getShortEpisodeTitle() {
        return shortEpisodeTitle;
    }

    @Override
    public String getSeriesId() {
        return seriesId;
    }

    @Override
    public String getSeasonId() {
        return seasonId;
    }

    @Override
    public List<String> getKeywords() {
        // Returns the field itself, not a copy, so a caller that changes the list changes this
        // object, and getCountries, getSoundMix, getProductionCompany and getContentGenre work the
        // same way.
        return keywords;
    }

    @Override
    public String getProgramType() {
        return programType;
    }

    @Override
    public List<String> getCountries() {
        return countries;
    }

    @Override
    public String getShortDescription() {
        return shortDescription;
    }

    @Override
    public String getLongDescription() {
        return longDescription;
    }

    @Override
    public long getOriginalAirDate() {
        return originalAirDate;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    /**
     * The ArrayList copy constructor throws NullPointerException on null, so the field defaults
     * to an empty list when "liveProgram" is missing.
     */
    @Override
    public List<QPLiveProgramDetailsDTO> getLiveProgram() {
        return new ArrayList<>(liveProgram);
    }

    /**
     * The ArrayList copy constructor throws NullPointerException on null, so the field defaults
     * to an empty list when "liveChannel" is missing.
     */
    @Override
    public List<QPLiveChannelsDetailsDTO> getLiveChannel() {
        // The converter calls this several times per conversion and reads element 0 of each new
        // copy.
        return new ArrayList<>(liveChannel);
    }

    @Override
    public String getOriginalAudioLanguage() {
        return originalAudioLanguage;
    }

    @Override
    public String getSourceType() {
        return sourceType;
    }

    @Override
    public String getOriginalNetwork() {
        return originalNetwork;
    }

    @Override
    public String getColorCode() {
        return colorCode;
    }

    @Override
    public String getSynNum() {
        return synNum;
    }

    @Override
    public String getSeriesAiringNetwork() {
        return seriesAiringNetwork;
    }

    @Override
    public long getSeriesPremiere() {
        return seriesPremiere;
    }

    @Override
    public String getMediumDescription() {
        return mediumDescription;
    }

    @Override
    public long getSeasonPremiere() {
        return seasonPremiere;
    }

    @Override
    public long getSeasonFinale() {
        return seasonFinale;
    }

    @Override
    public String getFeedIdentifier() {
        return feedIdentifier;
    }

    @Override
    public String getBuffer() {
        return buffer;
    }

    @Override
    public List<QPFlagsGSON> getFlags() {
        // Returns the field itself with its GSON element type, as the interface declares it.
        return flags;
    }

    @Override
    public String getHoliday() {
        return holiday;
    }

    @Override
    public String getOriginalNetworkId() {
        return originalNetworkId;
    }

    @Override
    public String getAnimated() {
        return animated;
    }

    @Override
    public List<String> getAdvisory() {
        return advisory;
    }

    @Override
    public List<String> getSoundMix() {
        return soundMix;
    }

    @Override
    public String getPictureFormat() {
        return pictureFormat;
    }

    @Override
    public List<String> getProductionCompany() {
        return productionCompany;
    }

    @Override
    public String getEpisodes() {
        return episodes;
    }

    @Override
    public String getSeriesAiringNewId() {
        return seriesAiringNewId;
    }

    @Override
    public long getSeriesFinale() {
        return seriesFinale;
    }

    @Override
    public String getAltSynNum() {
        return altSynNum;
    }

    @Override
    public long getGameDate() {
        return gameDate;
    }

    @Override
    public String getGameTimezone() {
        return gameTimezone;
    }

    @Override
    public String getVenue() {
        return venue;
    }

    @Override
    public String getTmsVenueBrandId() {
        return tmsVenueBrandId;
    }

    @Override
    public String getSeason() {
        return season;
    }

    @Override
    public String getSeasonType() {
        return seasonType;
    }

    @Override
    public String getPlayoffRound() {
        return playoffRound;
    }

    @Override
    public String getPlayoffRoundGameNumber() {
        return playoffRoundGameNumber;
    }

    @Override
    public String getOfficialUrl() {
        return officialUrl;
    }

    @Override
    public List<String> getContentGenre() {
        return contentGenre;
    }

    @Override
    public int getRunningTimeSeconds() {
        return runningTimeSeconds;
    }

    @Override
    public List<QPCastMemberDTO> getCast() {
        // Copies the cast so the GSON elements can be returned as QPCastMemberDTO.
        return new ArrayList<QPCastMemberDTO>(cast);
    }

    @Override
    public String getContentRating() {
        // Only the first rating's code is used, so for ratings [A, B] the result is A's code. An
        // empty list gives "" rather than null.
        return rating.isEmpty() ? "" : rating.get(0).getRatingCode();
    }

    @Override
    public long getCreationDateTime() {
        return creationDateTime;
    }

    @Override
    public List<QPEntitlementsCompoundAttributeDTO> getEntitlements() {
        // Returns a fresh copy on each call, and thanks to the empty default an absent
        // "entitlements" key yields an empty list rather than null.
        return new ArrayList<QPEntitlementsCompoundAttributeDTO>(entitlements);
    }

    @Override
    public boolean getRestartLookbackEnabled() {
        return restartLookbackEnabled;
    }

    @Override
    public boolean getReplay() {
        return replay;
    }

    @Override
    public long getLookbackExpireTime() {
        return lookbackExpireTime;
    }

    @Override
    public List<QPChannelLogoDTO> getChannelLogo() {
        // Copies the list to expose the branding logo elements as QPChannelLogoDTO, allocating a
        // new list on every call.
        return new ArrayList<QPChannelLogoDTO>(channelLogo);
    }
}
