/*
 * Holds one item of a paginated search result as parsed by Gson and presents it through
 * QPSearchPaginatedResourceDTO. Gson fills the @Expose fields from JSON keys, several of which
 * differ from the field names, and any key that is absent keeps the initializer value: empty
 * lists, "" for two ids, and true for fast-forward eligibility. The getters then reshape what was
 * parsed. Boxed numbers and null descriptions become defaults, nested GSON lists are copied into
 * DTO-typed lists, and single values are taken from the first element of the rating, release,
 * content-provider and reporting-id lists. Many interface methods do not read the JSON at all and
 * return null, 0 or an empty list. The object also stands in as its own series-details resource
 * through an anonymous wrapper.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.search.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.QPCastMemberDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.gson.QPCastMemberGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPAdMarkersCompoundDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPChannelLogoDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPEntitlementsCompoundAttributeDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPFlagsDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPImageCompoundDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPLiveChannelsDetailsDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPLiveProgramDetailsDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPAdMarkersCompoundGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPBrandingChannelLogoGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPContentProviderCompoundGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPEntitlementsCompoundAttributeGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPExtendedAttributesGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPFlagsGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPImageCompoundGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPLiveChannelDetailsGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPLiveProgramDetailsGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPRatingCompoundGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data.gson.QPVODMovieReleaseInfoCompoundGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.search.data.QPSearchPaginatedResourceDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.QPVODTVSeriesDetailsMainResourceDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.QPVODTVSeriesDetailsResourceDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.QPVODTVSeriesSeasonDTO;
import com.Prilano.util.Nulls;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QPSearchPaginatedResourceGSON implements QPSearchPaginatedResourceDTO
{
	@Expose
	@SerializedName( "id" )
	private String id;

	/**
	 * Starts as "" so that getExternalId gives "" when the key is missing, but an explicit JSON
	 * null still overwrites it with null.
	 */
	@Expose
	@SerializedName( "externalId" )
	private String externalId = "";

	@Expose
	@SerializedName( "shortName" )
	private String shortName = "";

	@Expose
	@SerializedName( "name" )
	private String name;

	@Expose
	@SerializedName( "broadcastType" )
	private String broadcastType;

	@Expose
	@SerializedName( "title" )
	private String title;

	/**
	 * Read only by getQPFlags; getFlags ignores this list.
	 */
	@Expose
	@SerializedName( "flags" )
	private List<QPFlagsGSON> flags = new ArrayList<>();

	@Expose
	@SerializedName( "headerImage" )
	private String headerImage;

	@Expose
	@SerializedName( "sdk" )
	private String sdk;

	@Expose
	@SerializedName( "resourceType" )
	private String resourceType;

	@Expose
	@SerializedName( "locale" )
	private String locale;

	@Expose
	@SerializedName( "attrTag" )
	private String attrTag;

	@Expose
	@SerializedName( "activeBuffer" )
	private String activeBuffer;

	/**
	 * Boxed so that a missing key leaves null; the getter passes it through Nulls.intOrZero
	 * because plain unboxing of null would throw NullPointerException.
	 */
	@Expose
	@SerializedName( "numOfSubResources" )
	private Integer numOfSubResources;

	@Expose
	@SerializedName( "brandId" )
	private String brandId;

	@Expose
	@SerializedName( "playbackId" )
	private Integer playbackId;

	/**
	 * Gson matches the key "DistributionRights" case-sensitively, so its capital D must match the
	 * JSON exactly.
	 */
	@Expose
	@SerializedName( "DistributionRights" )
	private String distributionRights;

	@Expose
	@SerializedName( "streamEnabled" )
	private String streamEnabled;

	/**
	 * Primitive, so a missing key and an explicit false both read as false.
	 */
	@Expose
	@SerializedName( "manualBlackoutEnabled" )
	private boolean manualBlackoutEnabled;

	@Expose
	@SerializedName( "episodeNumber" )
	private int episodeNumber;

	@Expose
	@SerializedName( "releaseYear" )
	private Integer releaseYear;

	@Expose
	@SerializedName( "episodeTitle" )
	private String episodeTitle;

	@Expose
	@SerializedName( "extendedAttributes" )
	private QPExtendedAttributesGSON extendedAttributes;

	@Expose
	@SerializedName( "series" )
	private String series;

	@Expose
	@SerializedName( "seriesName" )
	private String seriesName;

	@Expose
	@SerializedName( "seasonNumber" )
	private int seasonNumber;

	/**
	 * Boxed for the same reason as numOfSubResources and read through Nulls.longOrZero.
	 */
	@Expose
	@SerializedName( "catalogVisibilityDate" )
	private Long catalogVisibilityDate;

	@Expose
	@SerializedName( "cast" )
	private List<QPCastMemberGSON> cast = new ArrayList<>();

	@Expose
	@SerializedName( "images" )
	private List<QPImageCompoundGSON> images = new ArrayList<>();

	@Expose
	@SerializedName( "programImageInfo" )
	private List<QPImageCompoundGSON> programImageInfo = new ArrayList<>();

	@Expose
	@SerializedName( "seriesImage" )
	private List<QPImageCompoundGSON> seriesImage = new ArrayList<>();

	@Expose
	@SerializedName( "dtvRatings" )
	private List<String> dtvRatings = new ArrayList<>();

	@Expose
	@SerializedName( "rating" )
	private List<QPRatingCompoundGSON> rating = new ArrayList<>();

	@Expose
	@SerializedName( "creationDateTime" )
	private long creationDateTime;

	@Expose
	@SerializedName( "contentGenre" )
	private List<String> contentGenre = new ArrayList<>();

	@Expose
	@SerializedName( "longDescription" )
	private String longDescription;

	@Expose
	@SerializedName( "originalAirDate" )
	private long originalAirDate;

	/**
	 * Filled from the JSON key "release" and read by getReleaseDateTimestamp and getAirDate, both
	 * of which depend on list order.
	 */
	@Expose
	@SerializedName( "release" )
	private List<QPVODMovieReleaseInfoCompoundGSON> releaseInfo = new ArrayList<>();

	@Expose
	@SerializedName( "shortDescription" )
	private String shortDescription;

	/**
	 * Filled from "runningTime"; getRunningTimeSeconds returns it unchanged, with no unit
	 * conversion.
	 */
	@Expose
	@SerializedName( "runningTime" )
	private int runningTimeSeconds;

	@Expose
	@SerializedName( "network" )
	private List<String> network = new ArrayList<>();

	@Expose
	@SerializedName( "adMarkers" )
	private List<QPAdMarkersCompoundGSON> adMarkers = new ArrayList<>();

	@Expose
	@SerializedName( "adTargetingType" )
	private String adTargetingType;

	@Expose
	@SerializedName( "adEnabled" )
	private boolean adEnabled;

	@Expose
	@SerializedName( "adContentId" )
	private String adContentId;

	@Expose
	@SerializedName( "freewheelVideoAssetId" )
	private String freewheelVideoAssetId;

	@Expose
	@SerializedName( "audienceMeasurementSDK" )
	private List<String> audienceMeasurementSDK = new ArrayList<>();

	@Expose
	@SerializedName( "entitlements" )
	private List<QPEntitlementsCompoundAttributeGSON> entitlements = new ArrayList<>();

	@Expose
	@SerializedName( "restartLookbackEnabled" )
	private boolean restartLookbackEnabled;

	@Expose
	@SerializedName( "replay" )
	private boolean replay;

	/**
	 * Filled from the JSON key "channel".
	 */
	@Expose
	@SerializedName( "channel" )
	private String channelId;

	/**
	 * Filled from "replayExpireTime", although the field and its getter say lookback.
	 */
	@Expose
	@SerializedName( "replayExpireTime" )
	private long lookbackExpireTime;

	@Expose
	@SerializedName( "startTime" )
	private long startTime;

	@Expose
	@SerializedName( "endTime" )
	private long endTime;

	@Expose
	@SerializedName( "liveProgram" )
	private List<QPLiveProgramDetailsGSON> liveProgram = new ArrayList<>();

	@Expose
	@SerializedName( "liveChannel" )
	private List<QPLiveChannelDetailsGSON> liveChannel = new ArrayList<>();

	/**
	 * Only the first element is used, and it is returned as the content provider name.
	 */
	@Expose
	@SerializedName( "reportingId" )
	private List<String> reportingId = new ArrayList<>();

	/**
	 * Defaults to true, so an item is eligible unless the JSON explicitly sends false.
	 */
	@Expose
	@SerializedName( "isFastForwardEligible" )
	private boolean isFastForwardEligible = true;

	/**
	 * The first element alone supplies the section brand id, the network id and the provider name.
	 */
	@Expose
	@SerializedName( "contentProvider" )
	private List<QPContentProviderCompoundGSON> contentProviders = new ArrayList<>();

	/**
	 * Key is "ProgramType" with a capital P and must match that case.
	 */
	@Expose
	@SerializedName( "ProgramType" )
	private String programType;

	@Expose
	@SerializedName( "brandingChannelLogo" )
	private List<QPBrandingChannelLogoGSON> channelLogo = new ArrayList<>();
	
	@Override
	public String getSeriesName()
	{
		return seriesName;
	}

	@Override
	public String getEpisodeTitle()
	{
		return episodeTitle;
	}

	@Override
	public String getShortEpisodeTitle()
	{
		return null;
	}

	@Override
	public long getStartTime()
	{
		return startTime;
	}

	@Override
	public long getEndTime()
	{
		return endTime;
	}

	/**
	 * Like many getters below, ignores the parsed data and always returns null.
	 */
	@Override
	public String getSeriesId()
	{
		return null;
	}

	@Override
	public String getSeasonId()
	{
		return null;
	}

	@Override
	public List<String> getKeywords()
	{
		return null;
	}

	@Override
	public String getProgramType()
	{
		return programType;
	}

	@Override
	public List<String> getCountries()
	{
		return null;
	}

	@Override
	public int getEpisodeNumber()
	{
		return episodeNumber;
	}

	@Override
	public int getSeasonNumber()
	{
		return seasonNumber;
	}

	@Override
	public String getId()
	{
		return id;
	}

	@Override
	public String getChannelId()
	{
		return channelId;
	}

	@Override
	public String getEpisodeName()
	{
		// Returns the same name field as getName.
		return name;
	}

	@Override
	public String getSeries()
	{
		return series;
	}

	@Override
	public String getResourceType()
	{
		return resourceType;
	}

	@Override
	public String getLocale()
	{
		return locale;
	}

	@Override
	public String getAttrTag()
	{
		return attrTag;
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public String getTitle()
	{
		return title;
	}

	@Override
	public String getSdk()
	{
		return sdk;
	}


	@Override
	public String getBrandId()
	{
		return brandId;
	}

	@Override
	public List<String> getContentGenres()
	{
		// Returns the field itself, as getContentGenre also does, so a caller that edits the list
		// changes this object.
		return contentGenre;
	}

	@Override
	public List<String> getDtvRatings()
	{
		return dtvRatings;
	}

	@Override
	public int getNumOfSubResources()
	{
		return Nulls.intOrZero( numOfSubResources );
	}

	@Override
	public String getExternalId()
	{
		return externalId;
	}

	@Override
	public String getShortName()
	{
		return shortName;
	}
	
	@Override
	public List<QPFlagsDTO> getQPFlags()
	{
		// Copying is what turns List<QPFlagsGSON> into List<QPFlagsDTO>, since the generic list
		// cannot simply be cast; it also keeps caller edits away from the field.
		return new ArrayList<QPFlagsDTO>( flags );
	}

	@Override
	public String getHeaderImage()
	{
		return headerImage;
	}

	@Override
	public String getActiveBuffer()
	{
		return activeBuffer;
	}

	@Override
	public String getBroadcastType()
	{
		return broadcastType;
	}

	@Override
	public int getPlaybackId()
	{
		return Nulls.intOrZero( playbackId );
	}

	@Override
	public String getDistributionRights()
	{
		return distributionRights;
	}

	@Override
	public String getStreamEnabled()
	{
		return streamEnabled;
	}

	@Override
	public boolean isManualBlackoutEnabled()
	{
		return manualBlackoutEnabled;
	}

	@Override
	public int getReleaseYear()
	{
		return Nulls.intOrZero( releaseYear );
	}

	@Override
	public long getReleaseDateTimestamp()
	{
		// Uses only the first release entry, in JSON order, and returns 0L when there are none.
		return releaseInfo.isEmpty() ? 0L : releaseInfo.get( 0 ).getReleaseDateTimestamp();
	}

	@Override
	public long getCatalogVisibilityDate()
	{
		return Nulls.longOrZero( catalogVisibilityDate );
	}

	@Override
	public List<QPCastMemberDTO> getCast()
	{
		// Each call builds a new list, so callers may modify the result freely.
		return new ArrayList<QPCastMemberDTO>( cast );
	}

	@Override
	public List<QPImageCompoundDTO> getImages()
	{
		return new ArrayList<QPImageCompoundDTO>( images );
	}

	@Override
	public List<QPImageCompoundDTO> getProgramImages()
	{
		return new ArrayList<QPImageCompoundDTO>( programImageInfo );
	}

	@Override
	public List<QPImageCompoundDTO> getSeriesImage()
	{
		return new ArrayList<QPImageCompoundDTO>( seriesImage );
	}

	@Override
	public String getContentRating()
	{
		// Gives the first rating's code, or "" when no ratings are present; any later ratings are
		// ignored.
		return rating.isEmpty() ? "" : rating.get( 0 ).getRatingCode();
	}

	@Override
	public long getCreationDateTime()
	{
		return creationDateTime;
	}

	@Override
	public List<String> getContentGenre()
	{
		return contentGenre;
	}

	@Override
	public String getLongDescription()
	{
		// A missing or null description comes back as "" rather than null.
		return longDescription != null ? longDescription : "";
	}


	@Override
	public long getOriginalAirDate()
	{
		return originalAirDate;
	}

	@Override
	public long getAirDate()
	{
		// Stays 0L if the release list is empty.
		long air_date = 0L;
		if ( !releaseInfo.isEmpty() )
		{
			// Falls back to the first entry's timestamp when no entry has type "Year".
			air_date = releaseInfo.get( 0 ).getReleaseDateTimestamp();
			for ( QPVODMovieReleaseInfoCompoundGSON releaseInfo2 : releaseInfo )
			{
				// The last "Year" entry wins. For example, entries with types "Theatrical" (100),
				// "Year" (200) and "Year" (300) give 300. Every entry's type must be non-null
				// because equals is called on it.
				if ( releaseInfo2.getType().equals( "Year" ) )
				{
					air_date = releaseInfo2.getReleaseDateTimestamp();
				}
			}
		}
		return air_date;
	}
	
	@Override
	public String getOriginalAudioLanguage()
	{
		return null;
	}

	@Override
	public String getSourceType()
	{
		return null;
	}

	@Override
	public String getOriginalNetwork()
	{
		return null;
	}

	@Override
	public String getColorCode()
	{
		return null;
	}

	@Override
	public String getSynNum()
	{
		return null;
	}

	@Override
	public String getSeriesAiringNetwork()
	{
		return null;
	}

	@Override
	public long getSeriesPremiere()
	{
		return 0;
	}

	@Override
	public String getMediumDescription()
	{
		return null;
	}

	@Override
	public long getSeasonPremiere()
	{
		return 0;
	}

	@Override
	public long getSeasonFinale()
	{
		return 0;
	}

	@Override
	public String getFeedIdentifier()
	{
		return null;
	}

	@Override
	public String getBuffer()
	{
		return null;
	}

	@Override
	public List<QPFlagsGSON> getFlags()
	{
		// Returns null even when flags were parsed; the parsed list is available through
		// getQPFlags.
		return null;
	}

	@Override
	public String getHoliday()
	{
		return null;
	}

	@Override
	public String getOriginalNetworkId()
	{
		return null;
	}

	@Override
	public String getAnimated()
	{
		return null;
	}

	@Override
	public List<String> getAdvisory()
	{
		return null;
	}

	@Override
	public List<String> getSoundMix()
	{
		return null;
	}

	@Override
	public String getPictureFormat()
	{
		return null;
	}

	@Override
	public List<String> getProductionCompany()
	{
		return null;
	}

	@Override
	public String getEpisodes()
	{
		return null;
	}

	@Override
	public String getSeriesAiringNewId()
	{
		return null;
	}

	@Override
	public long getSeriesFinale()
	{
		return 0;
	}

	@Override
	public String getAltSynNum()
	{
		return null;
	}

	@Override
	public long getGameDate()
	{
		return 0;
	}

	@Override
	public String getGameTimezone()
	{
		return null;
	}

	@Override
	public String getVenue()
	{
		return null;
	}

	@Override
	public String getTmsVenueBrandId()
	{
		return null;
	}

	@Override
	public String getSeason()
	{
		return null;
	}

	@Override
	public String getSeasonType()
	{
		return null;
	}

	@Override
	public String getPlayoffRound()
	{
		return null;
	}

	@Override
	public String getPlayoffRoundGameNumber()
	{
		return null;
	}

	@Override
	public String getOfficialUrl()
	{
		return null;
	}

	@Override
	public String getShortDescription()
	{
		return shortDescription != null ? shortDescription : "";
	}

	@Override
	public int getRunningTimeSeconds()
	{
		return runningTimeSeconds;
	}

	@Override
	public List<String> getNetwork()
	{
		return network;
	}

	@Override
	public List<QPAdMarkersCompoundDTO> getAdMarkers()
	{
		return new ArrayList<QPAdMarkersCompoundDTO>( adMarkers );
	}

	@Override
	public QPVODTVSeriesDetailsMainResourceDTO getVODTVSeriesDetailsMainResource()
	{
		// Builds a fresh wrapper on each call that hands back this object. Later changes to these
		// fields therefore show through the wrapper, and this class must itself satisfy
		// QPVODTVSeriesDetailsResourceDTO.
		return new QPVODTVSeriesDetailsMainResourceDTO()
		{
			@Override
			public QPVODTVSeriesDetailsResourceDTO getVodTVSeriesDetails()
			{
				return QPSearchPaginatedResourceGSON.this;
			}
		};
	}

	@Override
	public List<QPVODTVSeriesSeasonDTO> getSeasons()
	{
		// Collections.emptyList is immutable, so a caller calling add on it gets
		// UnsupportedOperationException.
		return Collections.emptyList();
	}

	@Override
	public String getAdTargetingType()
	{
		return adTargetingType;
	}

	@Override
	public boolean isAdEnabled()
	{
		return adEnabled;
	}

	@Override
	public String getAdContentId()
	{
		return adContentId;
	}

	@Override
	public String getSectionBrandId()
	{
		// Takes the first content provider, or returns "" when the list is empty; the other
		// provider getters follow the same rule.
		return contentProviders.size() > 0 ? contentProviders.get( 0 ).getFreewheelVODSiteSectionBrandId() : "";
	}

	@Override
	public String getFWNetworkId()
	{
		return contentProviders.size() > 0 ? contentProviders.get( 0 ).getFreewheelNetworkId() : "";
	}

	@Override
	public String getFreewheelVideoAssetId()
	{
		return freewheelVideoAssetId;
	}

	@Override
	public List<String> getAudienceMeasurementSDK()
	{
		return audienceMeasurementSDK;
	}

	@Override
	public List<QPEntitlementsCompoundAttributeDTO> getEntitlements()
	{
		return new ArrayList<QPEntitlementsCompoundAttributeDTO>( entitlements );
	}

	@Override
	public boolean getRestartLookbackEnabled()
	{
		return restartLookbackEnabled;
	}

	@Override
	public boolean getReplay()
	{
		return replay;
	}

	@Override
	public long getLookbackExpireTime()
	{
		return lookbackExpireTime;
	}

	@Override
	public List<QPLiveProgramDetailsDTO> getLiveProgram()
	{
		return new ArrayList<QPLiveProgramDetailsDTO>( liveProgram );
	}

	@Override
	public List<QPLiveChannelsDetailsDTO> getLiveChannel()
	{
		return new ArrayList<QPLiveChannelsDetailsDTO>( liveChannel );
	}

	@Override
	public String getContentProviderName()
	{
		// Reads reportingId rather than contentProviders, unlike getProviderName.
		return !reportingId.isEmpty() ? reportingId.get( 0 ) : "";
	}

	@Override
	public boolean isFastForwardEligible()
	{
		return isFastForwardEligible;
	}

	@Override
	public List<QPChannelLogoDTO> getChannelLogo()
	{
		return new ArrayList<QPChannelLogoDTO>( channelLogo );
	}

	@Override
	public String getProviderName()
	{
		return contentProviders.size() > 0 ? contentProviders.get( 0 ).getProviderName() : "";
	}
}
