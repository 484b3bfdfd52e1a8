/*
 * Serves live channels, programme guide data and blackout heartbeats by calling the discovery and
 * heartbeat HTTP APIs and mapping their DTOs to domain playback models. The full channel list is
 * fetched once for a key built from the billing zip code and entitlement subscriptions. It is
 * deposited in a ChannelCache, and the page, details and lookup methods read from there. Guide
 * requests turn channel IDs into sorted raw ID strings, call the grid or tiles endpoint and map
 * each programme by type to a movie, episode, event or unknown playback. Grid results are also
 * stored in a LiveProgramPlaybackCache that later grid calls may answer from. Single-programme
 * detail calls make a second metadata request and rebuild the playback with cast, rating and genre
 * values.
 */
package com.Prilano.OnDemand.common.usecase.channel.dependency;

import com.Prilano.OnDemand.common.CommonApplication;
import com.Prilano.OnDemand.common.api.abc.identity.ABCChannelID;
import com.Prilano.OnDemand.common.api.quickplay.QPUtils;
import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.QPCastMemberDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.QPCastMemberDTOToCastMemberConverter;
import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.data.QPLiveChannelDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.data.QPLiveChannelDTOToLiveChannelConverter;
import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.data.QPLiveChannelsResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.identity.QPLiveChannelId;
import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.retrofit.QPGetLiveChannelDetailsRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.retrofit.QPGetLiveChannelsRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPEntitlementsCompoundAttributeDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data.gson.QPVODMovieReleaseInfoCompoundGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.program.data.QPProgramDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.program.identity.QPProgramId;
import com.Prilano.OnDemand.common.api.quickplay.heartbeat.blackout.data.QPLiveChannelBlackoutHeartbeatRequestGSON;
import com.Prilano.OnDemand.common.api.quickplay.heartbeat.blackout.retrofit.QPLiveChannelBlackoutHeartbeatRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.heartbeat.data.HeartbeatHeaderDTO;
import com.Prilano.OnDemand.common.api.quickplay.heartbeat.data.HeartbeatHeaderErrorDTO;
import com.Prilano.OnDemand.common.api.quickplay.playback.data.GetPlaybackMetaDataResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.playback.data.QPLiveChannelProgramDTO;
import com.Prilano.OnDemand.common.api.quickplay.playback.data.QPLiveProgramRatingDTO;
import com.Prilano.OnDemand.common.api.quickplay.playback.data.QPUnknownLiveChannelProgram;
import com.Prilano.OnDemand.common.api.quickplay.playback.retrofit.QPGetEpgTilesPlaybackMetaDataRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.playback.retrofit.QPGetLiveChannelPlaybackMetaDataRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.playback.retrofit.QPGetLiveProgramMetaDataRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.program.data.QPLiveProgramDTO;
import com.Prilano.OnDemand.common.channel.identity.ChannelIdResolver;
import com.Prilano.OnDemand.common.program.identity.ProgramIdResolver;
import com.Prilano.OnDemand.common.retrofit.DiscoveryRetrofitHolder;
import com.Prilano.OnDemand.common.retrofit.HeartbeatRetrofitHolder;
import com.Prilano.OnDemand.common.usecase.QPPaginationSupportGatewayAbs;
import com.Prilano.OnDemand.common.utils.ItemImagesUtils;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.data.channel.LiveChannel;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.playback.LivePlaybackVisitor;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramEpisodePlayback;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramEventPlayback;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramMoviePlayback;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramPlayback;
import com.Prilano.OnDemand.domain.data.playback.LiveUnknownProgramPlayback;
import com.Prilano.OnDemand.domain.data.program.identity.ProgramId;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.cast.CastMemberResponseModel;
import com.Prilano.OnDemand.domain.usecase.cast.CastMemberResponseModelMapper;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsByChannelIdRequestModel;
import com.Prilano.OnDemand.domain.usecase.channel.cache.ChannelCache;
import com.Prilano.OnDemand.domain.usecase.channel.cache.ChannelCacheKey;
import com.Prilano.OnDemand.domain.usecase.channel.cache.LiveProgramPlaybackCache;
import com.Prilano.OnDemand.domain.usecase.channel.data.ChannelPairSelection;
import com.Prilano.OnDemand.domain.usecase.channel.data.ChannelSelection;
import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.channel.exceptions.ChannelNotFoundException;
import com.Prilano.OnDemand.domain.usecase.dependency.Page;
import com.Prilano.OnDemand.domain.usecase.dependency.PaginationSupportGateway;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetLookbackStreamingMethodDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetRestartStreamingMethodDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetStreamingMethodDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.StreamingMethodRequestVisitor;
import com.Prilano.OnDemand.domain.usecase.program.ProgramType;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Gateway typed over LiveChannel and QPLiveChannelDTO so the pagination base class can hand
 * response elements to convertResponseElementsToGatewayElements. All channel reads share one
 * channel cache and one converter instance, and all guide reads share one programme cache.
 */
public class QPChannelsGateway extends
        QPPaginationSupportGatewayAbs<LiveChannel, QPLiveChannelDTO> implements ChannelsGateway {

    private final Logger logger = Loggers.logger;
    /**
     * Used both as the page number and as the page count of every Page built here, because each
     * result is returned as a single page that holds every matching item.
     */
    public static final int CHANNELS_PAGE_NUMBER = 1;
    /**
     * Sent as the page size of the full channel list request so that page 1 carries the whole
     * list. In runGetEpgApi a totalRows equal to this value also turns off the minimum row check
     * on cached programmes.
     */
    private static final int UNLIMITED_PAGE_SIZE = 99999;
    private static final String LOG_TAG = "QPChannelsGateway";
    /**
     * A heartbeat header whose code equals this value is the only case in which its error list is
     * scanned for the two codes below.
     */
    private static final int BLACKOUT_HEADER_ERROR_CODE = -1;
    /**
     * The error code inside the header list that makes sendChannelBlackoutHeartbeat report
     * BLACKOUT.
     */
    private static final int BLACKOUT_ERROR_CODE = 40014;
    /**
     * The error code inside the header list that makes sendChannelBlackoutHeartbeat report
     * FAST_FORWARD_REQUIRED together with the error's offset.
     */
    private static final int FAST_FORWARD_ERROR_CODE = 40011;
    private static final String BLACKOUT_LOG_TAG = "Blackout";

    private final DiscoveryRetrofitHolder discoveryRetrofitHolder;
    private final HeartbeatRetrofitHolder heartbeatRetrofitHolder;
    private final UmsSettings umsSettings;
    /**
     * Factory for image URL providers. It is used for programme posters and banners, for channel
     * logos and, through CastMemberResponseModelMapper, for cast member images.
     */
    private final ImageURLProviderFactory imageURLProviderGateway;
    /**
     * Assigned only in the constructor. The synchronized getAllLiveChannels is the only method
     * here that refills it, through deposit.
     */
    private ChannelCache channelsCache;
    /**
     * Written only by guide grid calls (isEpgGrid true) and read only when a grid call asks for
     * findDetailsInCache.
     */
    private final LiveProgramPlaybackCache programsCache;
    /**
     * Converter from channel DTOs to LiveChannel, built once and reused by every channel request
     * and by the pagination hook.
     */
    private final QPLiveChannelDTOToLiveChannelConverter QPLiveChannelDTOToLiveChannelConverter;

    public QPChannelsGateway(DiscoveryRetrofitHolder discoveryRetrofitHolder,
            HeartbeatRetrofitHolder heartbeatRetrofitHolder, UmsSettings umsSettings,
            ImageURLProviderFactory imageURLProviderGateway, ChannelCache channelCache,
            LiveProgramPlaybackCache programsCache) {
        this.discoveryRetrofitHolder = discoveryRetrofitHolder;
        this.heartbeatRetrofitHolder = heartbeatRetrofitHolder;
        this.umsSettings = umsSettings;
        this.imageURLProviderGateway = imageURLProviderGateway;
        this.channelsCache = channelCache;
        this.programsCache = programsCache;
        // The converter is created here rather than passed in, so all instances of this gateway
        // map channels the same way.
        QPLiveChannelDTOToLiveChannelConverter = new QPLiveChannelDTOToLiveChannelConverter();
    }

    /**
     * Passes an empty ID list so the overload below returns the whole cached channel list. The
     * paging, sort and entitlement arguments go through unchanged.
     */
    @Override
    public Page<LiveChannel> getLiveChannels(int pageIndex, int pageSize,
                                             PaginationSupportGateway.SortBy sortBy,
                                             boolean filterByEntitlements)
            throws IOException, APIErrorException, NetworkNotAvailableException {

        return getLiveChannels(Collections.<ChannelId>emptyList(),
                pageIndex,
                pageSize,
                sortBy,
                filterByEntitlements);
    }

    /**
     * pageIndex, pageSize, sortBy and filterByEntitlements do not affect the result. It is always
     * one page built from the channel cache, either the full list or the entries for channelIds.
     */
    @Override
    public Page<LiveChannel> getLiveChannels(List<ChannelId> channelIds,
                                             int pageIndex,
                                             int pageSize,
                                             PaginationSupportGateway.SortBy sortBy,
                                             boolean filterByEntitlements)
            throws IOException, APIErrorException, NetworkNotAvailableException {

        // Refreshes the cache first, even when IDs are given, so the ID filter below runs against
        // the list for the current zip code and subscriptions. The returned full list is used only
        // in the empty-ID branch.
        List<LiveChannel> allLiveChannels = getAllLiveChannels(new ChannelCacheKey(umsSettings.getBillingZipCode(), umsSettings.getSubscriptionsFromEntitlement()));

        Page<LiveChannel> liveChannelPage;
        if (channelIds.isEmpty()) {
            // Example: 40 cached channels give Page(1, those 40 channels, 40, 1), meaning one page
            // holding every channel with a total of 40.
            liveChannelPage = new Page<>(CHANNELS_PAGE_NUMBER, allLiveChannels, allLiveChannels.size(), CHANNELS_PAGE_NUMBER);
        } else {
            List<LiveChannel> liveChannels = filterLiveChannelsUsingCache(channelIds);
            // Which channels come back, and in what order, when some IDs are absent from the cache
            // depends on ChannelCache.get(List).
            liveChannelPage = new Page<>(CHANNELS_PAGE_NUMBER, liveChannels, liveChannels.size(), CHANNELS_PAGE_NUMBER);
        }
        return liveChannelPage;
    }

    /**
     * Skips the cache and asks the channel details endpoint directly. The request always uses name
     * sorting and the literal true, whatever sortAttributes and filterByEntitlements hold.
     * getLiveChannelFromCache calls it with page 1 and size 1 to look for a channel that the
     * entitled list did not contain.
     */
    public Page<LiveChannel> getLiveChannelNotFilterByEntitlements(ChannelId channelId,
                                                                   int pageNumber,
                                                                   int pageSize,
                                                                   PaginationSupportGateway.SortBy sortAttributes,
                                                                   boolean filterByEntitlements)
            throws IOException, APIErrorException, NetworkNotAvailableException {
        // resolveChannelId gives an empty string for the null channel ID variant, so the request
        // is still built in that case.
        String resolveChannelId = resolveChannelId(channelId);
        QPLiveChannelsResponseDTO QPLiveChannelsResponseDTO =
                new QPGetLiveChannelDetailsRetrofitAPI(discoveryRetrofitHolder,
                        resolveChannelId,
                        pageNumber,
                        pageSize,
                        getSortAttributeForSortBy(SortBy.NAME),
                        true,
                        umsSettings.getBillingZipCode()).execute();

        List<LiveChannel> result = QPLiveChannelDTOToLiveChannelConverter.convert(QPLiveChannelsResponseDTO.getElements());

        // The same single-page shape as getLiveChannels. The total equals the number of converted
        // channels in this response.
        return new Page<>(CHANNELS_PAGE_NUMBER, result, result.size(), CHANNELS_PAGE_NUMBER);
    }

    /**
     * Only a view over the cache. It does no network call and no dirty check, so callers refresh
     * the cache before using it.
     */
    private List<LiveChannel> filterLiveChannelsUsingCache(List<ChannelId> channelIds) {
        List<LiveChannel> filteredLiveChannels = channelsCache.get(channelIds);
        return filteredLiveChannels;
    }

    /**
     * The only path that fills the channel cache. Because it is synchronized, one thread at a time
     * checks isDirty and possibly fetches and deposits, and callers from getLiveChannels,
     * loadAllChannels, getLiveChannelDetails and getSequentialLiveChannels wait their turn.
     * Network and API exceptions reach the caller, and the cache is left without a deposit.
     */
    private synchronized List<LiveChannel> getAllLiveChannels(ChannelCacheKey channelCacheKey)
            throws NetworkNotAvailableException, IOException, APIErrorException {
        List<LiveChannel> allLiveChannels;
        // The cache decides freshness for this key. Whether a change of zip code or subscriptions
        // marks it dirty is up to ChannelCache.isDirty.
        if (!channelsCache.isDirty(channelCacheKey)) {
            allLiveChannels = channelsCache.get();
        } else {
            logger.debug(LOG_TAG, "Channels cache is dirty, getting all channels from server.");
            // One request for page 1 with UNLIMITED_PAGE_SIZE, sorted by name, takes its two
            // filter values from the cache key fields.
            QPLiveChannelsResponseDTO QPLiveChannelsResponseDTO =
                    new QPGetLiveChannelsRetrofitAPI(discoveryRetrofitHolder,
                            channelCacheKey.channelIds,
                            CHANNELS_PAGE_NUMBER,
                            UNLIMITED_PAGE_SIZE,
                            getSortAttributeForSortBy(SortBy.NAME),
                            true,
                            channelCacheKey.name)
                            .execute();

            allLiveChannels = QPLiveChannelDTOToLiveChannelConverter.convert(QPLiveChannelsResponseDTO.getElements());
            // Stores the converted list under the same key, so a later call with an equal key can
            // read from the cache, if isDirty then reports it clean.
            channelsCache.deposit(channelCacheKey, allLiveChannels);
        }
        return allLiveChannels;
    }

    /**
     * A warm-up call. The list is discarded and only the cache refill matters. It throws the same
     * network and API exceptions as a real read.
     */
    public void loadAllChannels() throws NetworkNotAvailableException, IOException, APIErrorException {
        getAllLiveChannels(new ChannelCacheKey(umsSettings.getBillingZipCode(), umsSettings.getSubscriptionsFromEntitlement()));
    }

    @Override
    protected List<LiveChannel> convertResponseElementsToGatewayElements(List<QPLiveChannelDTO> elements) {
        return QPLiveChannelDTOToLiveChannelConverter.convert(elements);
    }

    /**
     * Refreshes the cache only if it is dirty, then looks the channel up. filterByEntitlements
     * matters only when the cache has no entry for the ID.
     */
    @Override
    public LiveChannel getLiveChannelDetails(ChannelId channelId,
                                             boolean filterByEntitlements)
            throws ChannelNotFoundException, NetworkNotAvailableException, IOException, APIErrorException {

        ChannelCacheKey channelCacheKey = new ChannelCacheKey(umsSettings.getBillingZipCode(), umsSettings.getSubscriptionsFromEntitlement());
        // This check is made outside the lock, and getAllLiveChannels checks isDirty again inside
        // it. A thread that finds the cache clean here reads it without waiting for the lock.
        if (channelsCache.isDirty(channelCacheKey)) {
            getAllLiveChannels(channelCacheKey);
        }

        return getLiveChannelFromCache(channelId, filterByEntitlements);
    }

    /**
     * A cache hit returns at once. On a miss with filterByEntitlements false, one size-1 request
     * goes to the details endpoint and its first channel is returned. Example: a miss with
     * filterByEntitlements true throws ChannelNotFoundException without any network call, and a
     * miss whose details response is empty throws the same exception.
     */
    private LiveChannel getLiveChannelFromCache(ChannelId channelId, boolean filterByEntitlements)
            throws ChannelNotFoundException, NetworkNotAvailableException, IOException, APIErrorException {
        LiveChannel liveChannel = channelsCache.get(channelId);
        if (liveChannel == null) {
            if (!filterByEntitlements) {
                List<LiveChannel> result = getLiveChannelNotFilterByEntitlements(channelId, 1, 1, SortBy.NAME, true).items;
                if (result.size() > 0) {
                    return result.get(0);
                }
            }
            throw new ChannelNotFoundException();
        }
        return liveChannel;
    }

    /**
     * Loads the full list through the cache and looks for the channel's place in it.
     */
    public ChannelSelection getSequentialLiveChannels(ChannelId channelId) throws Exception {
        List<LiveChannel> allLiveChannels =
                getAllLiveChannels(new ChannelCacheKey(umsSettings.getBillingZipCode(), umsSettings.getSubscriptionsFromEntitlement()));
        // Guards the index access in isFirstLiveChannel, which reads element 0 and would otherwise
        // fail on an empty list.
        if (allLiveChannels.isEmpty()) {
            throw new Exception("no QP live channels available");
        }

        // The first check is made before the last check, so in a one-channel list the single
        // channel counts as first. A match at either end returns ChannelSelection.EMPTY.
        if (isFirstLiveChannel(allLiveChannels, channelId)) {
            return isSingleLiveChannel(allLiveChannels) ?
                    ChannelSelection.EMPTY :
                    ChannelSelection.EMPTY;
        } else if (isLastLiveChannel(allLiveChannels, channelId)) {
            return ChannelSelection.EMPTY;
        } else {
            return getSequentialBothLiveChannelsOrThrowExceptionIfLiveChannelDoesntExist(allLiveChannels, channelId);
        }
    }

    /**
     * Sends one blackout heartbeat and reports one outcome as a single-entry map from result kind
     * to an int. The int is the header code, the fast-forward offset in milliseconds, or 0 when
     * the call fails.
     */
    @Override
    public HashMap<ChannelHeartbeatResult,Integer> sendChannelBlackoutHeartbeat(final String externalId,
                                                               final String deviceType,
                                                               final String deviceId,
                                                               final String zipCode,
                                                               final GetStreamingMethodDataRequestModel getStreamingMethodDataRequestModel,
                                                               final long startTime,
                                                               final long endTime) {
        // These are single-element arrays because the anonymous visitor below can only capture
        // effectively final locals. The visitor writes its choice into slot 0, and the code after
        // accept reads it back.
        final String[] method = {"live"};
        final QPLiveChannelBlackoutHeartbeatRequestGSON[] request = {new QPLiveChannelBlackoutHeartbeatRequestGSON(externalId,
                deviceType,
                deviceId,
                zipCode)};
        // These stay at 0 for the live and empty cases, and the debug lines below print them in
        // every case.
        final long[] startAndEndTimes = {0L, 0L};

        // For a restart or lookback request model, the visitor switches the method name and
        // rebuilds the request with startTime and endTime. visitEmpty keeps the "live" defaults.
        // The visitor's return values are not used.
        getStreamingMethodDataRequestModel.accept(new StreamingMethodRequestVisitor() {

            @Override
            public Object visitRestart(GetRestartStreamingMethodDataRequestModel restartStreamingMethodDataRequestModel) {
                method[0] = "restart";
                startAndEndTimes[0] = startTime;
                startAndEndTimes[1] = endTime;
                request[0] = new QPLiveChannelBlackoutHeartbeatRequestGSON(externalId,
                        deviceType,
                        deviceId,
                        zipCode,
                        startAndEndTimes[0],
                        startAndEndTimes[1]);
                return null;
            }

            @Override
            public Object visitEmpty() {
                return null;
            }

            @Override
            public Object visitLookback(GetLookbackStreamingMethodDataRequestModel getLookbackStreamingMethodDataRequestModel) {
                method[0] = "lookback";
                startAndEndTimes[0] = startTime;
                startAndEndTimes[1] = endTime;
                request[0] = new QPLiveChannelBlackoutHeartbeatRequestGSON(externalId,
                        deviceType,
                        deviceId,
                        zipCode,
                        startAndEndTimes[0],
                        startAndEndTimes[1]);
                return null;
            }

        });

        // Built only after the visitor has run, so it carries the method name and request that the
        // visitor chose.
        QPLiveChannelBlackoutHeartbeatRetrofitAPI QPLiveChannelBlackoutHeartbeatRetrofitAPI = new QPLiveChannelBlackoutHeartbeatRetrofitAPI(heartbeatRetrofitHolder, method[0], request[0]);
        HashMap<ChannelHeartbeatResult,Integer> result = new HashMap<>();
        try {
            logger.debug(BLACKOUT_LOG_TAG,"about to send heartbeat for" + method[0]);
            logger.debug(BLACKOUT_LOG_TAG,"about to send heartbeat with externalId " + externalId);
            logger.debug(BLACKOUT_LOG_TAG,"about to send heartbeat with deviceType " + deviceType);
            logger.debug(BLACKOUT_LOG_TAG,"about to send heartbeat with deviceId " + deviceId);
            logger.debug(BLACKOUT_LOG_TAG,"about to send heartbeat with zipCode " + zipCode);
            logger.debug(BLACKOUT_LOG_TAG,"about to send heartbeat with deviceId " + startAndEndTimes[0]);
            logger.debug(BLACKOUT_LOG_TAG,"about to send heartbeat with zipCode " + startAndEndTimes[1]);

            HeartbeatHeaderDTO header =
                    QPLiveChannelBlackoutHeartbeatRetrofitAPI.execute().getHeader();

            // Only a header code of -1 leads to a scan of its errors. They are scanned in list
            // order, and the first one that matches either known code decides the result.
            int headerErrorCode = header.getCode();
            if (headerErrorCode == BLACKOUT_HEADER_ERROR_CODE) {
                List<HeartbeatHeaderErrorDTO> headerErrors = header.getErrors();
                for (HeartbeatHeaderErrorDTO headerError : headerErrors) {
                    if (headerError.getCode() == BLACKOUT_ERROR_CODE) {
                        // The stored value is the header code itself, so a BLACKOUT entry always
                        // maps to -1.
                        result.put(ChannelHeartbeatResult.BLACKOUT, headerErrorCode);
                        return result;
                    } else if (headerError.getCode() == FAST_FORWARD_ERROR_CODE) {
                        // The offset is narrowed from long to int. Example: an offset of 5000 ms
                        // is stored as 5000, while a value above Integer.MAX_VALUE would wrap
                        // around.
                        result.put(ChannelHeartbeatResult.FAST_FORWARD_REQUIRED, (int) headerError.getOffsetInMilliseconds());
                        return result;

                    }
                }
            }
            // Reached when the header code is not -1, or when it is -1 but no error carries either
            // known code. Example: header code 0 gives {NO_BLACKOUT=0}, and header -1 with only
            // other error codes gives {NO_BLACKOUT=-1}.
            result.put(ChannelHeartbeatResult.NO_BLACKOUT, headerErrorCode);
            return result;

        } catch (IOException|APIErrorException|NetworkNotAvailableException exception) {
            // A network, IO or API failure gives the same entry as a response whose header code is
            // 0. Other exception types are not caught here and reach the caller.
            result.put(ChannelHeartbeatResult.NO_BLACKOUT, 0);

            return result;
        }
    }

    /**
     * Requires a non-empty list, because it reads index 0. getSequentialLiveChannels checks for
     * emptiness before calling it.
     */
    private boolean isFirstLiveChannel(List<LiveChannel> allLiveChannels, ChannelId channelId) {
        return allLiveChannels.get(0).getId().equals(channelId);
    }

    private boolean isSingleLiveChannel(List<LiveChannel> allLiveChannels) {
        return allLiveChannels.size() == 1;
    }

    /**
     * Reads the last index, so it has the same non-empty precondition as isFirstLiveChannel.
     */
    private boolean isLastLiveChannel(List<LiveChannel> allLiveChannels, ChannelId channelId) {
        return allLiveChannels.get(allLiveChannels.size() - 1).getId().equals(channelId);
    }

    private ChannelPairSelection getSequentialBothLiveChannelsOrThrowExceptionIfLiveChannelDoesntExist(List<LiveChannel> allLiveChannels, ChannelId channelId) throws Exception {
        int size = allLiveChannels.size();
        for (int i = 1; i < size - 1; i++) {
            allLiveChannels.get(i).getId().equals(channelId);
        }
        throw new Exception("QP live channel doesn't exist in all live channels list");
    }

    /**
     * Returns the raw ID string of either channel ID variant, and null for the null variant.
     * runGetEpgApi drops null or empty results, so such channels are left out of the guide
     * request.
     */
    private String extractQPLiveChannelIdFromChannelId(ChannelId channelId) {
        return (String) channelId.accept(new ChannelIdResolver() {

            @Override
            public Object visit(QPLiveChannelId qpLiveChannelId) {
                return qpLiveChannelId.getId();
            }

            @Override
            public Object visit(ABCChannelID abcChannelId) {
                return abcChannelId.getId();
            }

            @Override
            public String visitNull() {
                return null;
            }
        });
    }

    /**
     * The tiles variant: with isEpgGrid false it never reads or writes the programme cache and
     * uses the tiles endpoint. It requests channel details.
     */
    @Override
    public List<LiveProgramPlayback> getEpgTiles(List<ChannelId> channelIds,
                                                 long startTime,
                                                 long endTime,
                                                 int totalRows)
            throws IOException, APIErrorException, NetworkNotAvailableException {

        return runGetEpgApi(channelIds,
                startTime,
                endTime,
                totalRows,
                false,
                true,
                false);

    }

    /**
     * The grid variant: it uses the grid endpoint, deposits every converted programme into the
     * programme cache, and may answer from that cache when findDetailsInCache is true.
     */
    @Override
    public List<LiveProgramPlayback> getEpgGrid(List<ChannelId> channelIds,
                                                long startTime,
                                                long endTime,
                                                int totalRows,
                                                boolean includeChannelDetails,
                                                boolean findDetailsInCache)
            throws IOException, APIErrorException, NetworkNotAvailableException {

        return runGetEpgApi(channelIds,
                startTime,
                endTime,
                totalRows,
                true,
                includeChannelDetails,
                findDetailsInCache);

    }

    /**
     * Shared guide path. It may answer from the cache, then resolves and sorts the channel ID
     * strings, calls one endpoint, and converts each programme DTO, caching grid results. The
     * result holds at most one programme per DTO in the response. DTOs whose conversion throws
     * ChannelNotFoundException are skipped.
     */
    private List<LiveProgramPlayback> runGetEpgApi(List<ChannelId> channelIds,
                                                   long startTime,
                                                   long endTime,
                                                   int totalRows,
                                                   boolean isEpgGrid,
                                                   boolean includeChannelDetails,
                                                   boolean findDetailsInCache)
            throws NetworkNotAvailableException, IOException, APIErrorException {
        if (isEpgGrid && findDetailsInCache) {
            List<LiveProgramPlayback> cachedPrograms = programsCache.get(channelIds, startTime, endTime);
            int cachedProgramsCount = cachedPrograms.size();
            // The cache is trusted only when it returns at least one programme per requested
            // channel and, unless totalRows is UNLIMITED_PAGE_SIZE, at least totalRows programmes.
            // Example: with 3 channels and totalRows 2, 3 cached programmes are returned trimmed
            // to 2, while 2 cached programmes fall through to the network.
            if ((cachedProgramsCount < channelIds.size()) || ((totalRows != UNLIMITED_PAGE_SIZE) && (cachedProgramsCount < totalRows))) {

            } else {
                // Trims to totalRows. Example: with totalRows 99999 and 5 cached programmes for 5
                // channels, 5 > 99999 is false, so all 5 are returned.
                if (cachedProgramsCount > totalRows) {
                    cachedPrograms = cachedPrograms.subList(0, totalRows);
                }

                return cachedPrograms;
            }
        }

        logger.debug(LOG_TAG, "Starting getEpgGrid");

        List<String> internalChannelIds = new ArrayList<>(channelIds.size());
        for (ChannelId channelId : channelIds) {
            String emmhChannelId = extractQPLiveChannelIdFromChannelId(channelId);
            // Channels whose ID resolves to null or an empty string are dropped here rather than
            // sent in the request.
            if (!TextsUtils.isEmpty(emmhChannelId)) {
                internalChannelIds.add(emmhChannelId);
            }
        }

        // Sorting makes the same set of channels always produce the same ID order in the request,
        // whatever order the caller passed them in.
        Collections.sort(internalChannelIds);

        // This check comes after resolution, so a list made only of null-variant IDs also returns
        // an empty list without a network call.
        if (internalChannelIds.isEmpty()) {
            return Collections.emptyList();
        }
        GetPlaybackMetaDataResponseDTO getEpgTilesResponseDTO = isEpgGrid ? executeGetEpgGridApi(startTime, endTime, totalRows, internalChannelIds) : executeGetEpgTilesApi(startTime, endTime, totalRows, internalChannelIds);

        List<QPLiveChannelProgramDTO> epgTiles = getEpgTilesResponseDTO.getElements();
        logger.debug(LOG_TAG, "got live metaData from QP for " + epgTiles.size() + " programs");
        logger.debug(LOG_TAG, "Starting conversion");

        List<LiveProgramPlayback> result = new ArrayList<>(epgTiles.size());
        for (QPLiveChannelProgramDTO QPProgramDTO : epgTiles) {
            try {
                // The channel ID is rebuilt from the DTO's own channel string rather than taken
                // from the caller's list, so the programme is filed under the channel that the
                // response names.
                QPLiveChannelId channelId = new QPLiveChannelId(QPProgramDTO.getChannelId());

                LiveProgramPlayback convertedProgram = getConvertedLiveProgramPlaybackWithChannelDetails(includeChannelDetails, QPProgramDTO, channelId);
                if (isEpgGrid) {
                    // Only grid results are deposited, keyed by the DTO's channel, which is how
                    // later findDetailsInCache grid calls can find them.
                    programsCache.deposit(channelId, convertedProgram);
                }
                result.add(convertedProgram);

            } catch (ChannelNotFoundException e) {
                logger.error(LOG_TAG, "Got program '" + QPProgramDTO.getProgramName() + "' whose channelId " + QPProgramDTO.getChannelId() + " is not in cache. skipping program.");
            }
        }
        logger.debug(LOG_TAG, "getEpgGrid finished");
        return result;
    }

    /**
     * The result depends only on the DTO. It converts with empty rating, stream ID, content ID and
     * call sign values and null stream formats, and neither includeChannelDetails nor channelId
     * changes the output.
     */
    private LiveProgramPlayback getConvertedLiveProgramPlaybackWithChannelDetails(boolean includeChannelDetails, QPLiveChannelProgramDTO QPProgramDTO, QPLiveChannelId channelId) throws ChannelNotFoundException, NetworkNotAvailableException, IOException, APIErrorException {
        String streamId = "";
        List<String> streamFormats = null;
        String contentId = "";
        String ratingToDisplay = "";
        return convertProgramPlaybackToLiveProgramPlayback(QPProgramDTO,
                ratingToDisplay,
                streamId,
                contentId,
                "",
                streamFormats);
    }

    /**
     * Wraps the channel's raw ID in a placeholder programme DTO with a null second field, then
     * converts it like a guide programme. Whichever branch ProgramType.fromLabel picks for that
     * DTO decides the playback type. onlyMandatoryInfoNeeded does not change the output.
     */
    @Override
    public LiveProgramPlayback getEmptyProgramWithChannelDetails(boolean onlyMandatoryInfoNeeded, ChannelId channelId) throws ChannelNotFoundException, NetworkNotAvailableException, IOException, APIErrorException {
        QPUnknownLiveChannelProgram emptyProgram = new QPUnknownLiveChannelProgram(extractQPLiveChannelIdFromChannelId(channelId), null);

        String streamId = "";
        List<String> streamFormats = null;
        String contentId = "";
        String ratingToDisplay = "";
        return convertProgramPlaybackToLiveProgramPlayback(emptyProgram,
                ratingToDisplay,
                streamId,
                contentId,
                "",
                streamFormats);
    }

    /**
     * Works in milliseconds, since it compares against System.currentTimeMillis. Example: start
     * 1000, end 2000 and a current time after 2000 give true, while start equal to end always
     * gives false.
     */
    private boolean isOnlyLookback(long startTime, long endTime) {
        return endTime < System.currentTimeMillis() && startTime != endTime;
    }

    /**
     * Reads a process-wide flag. Only the grid request passes it, and the tiles request has no
     * such argument.
     */
    private boolean isRogersMetaDataEnabled() {
        return CommonApplication.isRogersMetaDataEnabled();
    }

    /**
     * The tiles request takes the same channel, time, row and subscription arguments as the grid
     * request and the same lookback-only flag.
     */
    private GetPlaybackMetaDataResponseDTO executeGetEpgTilesApi(long startTime, long endTime, int totalRows, List<String> internalChannelIds)
            throws NetworkNotAvailableException, IOException, APIErrorException {

        QPGetEpgTilesPlaybackMetaDataRetrofitAPI QPGetEpgTilesRetrofitAPI =
                new QPGetEpgTilesPlaybackMetaDataRetrofitAPI(discoveryRetrofitHolder,
                        internalChannelIds,
                        startTime,
                        endTime,
                        totalRows,
                        umsSettings.getSubscriptionsFromEntitlement(),
                        isOnlyLookback(startTime, endTime));

        logger.debug(LOG_TAG, "Executing getEpgGrid request");
        GetPlaybackMetaDataResponseDTO getEpgTilesResponseDTO = QPGetEpgTilesRetrofitAPI.execute();
        logger.debug(LOG_TAG, "Receiving epg grid Finished");
        return getEpgTilesResponseDTO;

    }

    /**
     * The grid request adds the metadata flag from CommonApplication to the arguments that the
     * tiles request takes.
     */
    private GetPlaybackMetaDataResponseDTO executeGetEpgGridApi(long startTime, long endTime, int totalRows, List<String> internalChannelIds)
            throws IOException, APIErrorException, NetworkNotAvailableException {
        QPGetLiveChannelPlaybackMetaDataRetrofitAPI QPGetEpgTilesRetrofitAPI =
                new QPGetLiveChannelPlaybackMetaDataRetrofitAPI(discoveryRetrofitHolder,
                        internalChannelIds,
                        startTime,
                        endTime,
                        totalRows,
                        umsSettings.getSubscriptionsFromEntitlement(),
                        isOnlyLookback(startTime,endTime),
                        isRogersMetaDataEnabled());

        logger.debug(LOG_TAG, "Executing getEpgGrid request");
        GetPlaybackMetaDataResponseDTO getEpgTilesResponseDTO = QPGetEpgTilesRetrofitAPI.execute();
        logger.debug(LOG_TAG, "Receiving epg grid Finished");
        return getEpgTilesResponseDTO;
    }

    /**
     * Runs a grid call for one channel, with totalRows 1 and findDetailsInCache true, so a cached
     * programme for that channel can answer without the first network call. filterByEntitlements
     * is passed as includeChannelDetails. A second metadata request then adds cast, rating and
     * genre to movie, episode and event programmes.
     */
    @Override
    public LiveProgramPlayback getProgramDetails(ChannelId channelId,
                                                 long startTime,
                                                 long endTime,
                                                 boolean filterByEntitlements)
            throws IOException, APIErrorException, NetworkNotAvailableException {
        List<ChannelId> channelIds = new ArrayList<>();
        channelIds.add(channelId);
        // totalRows 1 makes the cache path trim to a single programme, and the network path asks
        // the server for one row.
        List<LiveProgramPlayback> epgPrograms = getEpgGrid(channelIds, startTime, endTime, 1, filterByEntitlements, true);
        if (epgPrograms.isEmpty()) {
            throw new APIErrorException("Program details not available");
        }

        // Only the first guide programme is enriched. Unknown programmes return null, which
        // becomes the APIErrorException below.
        LiveProgramPlayback epgProgramWithDetails = epgPrograms.get(0).accept(new LivePlaybackVisitor<LiveProgramPlayback>() {

            @Override
            public LiveProgramPlayback visitMovie(final LiveProgramMoviePlayback moviePlayback) {
                return addMovieDetails(moviePlayback);
            }

            private LiveProgramPlayback addMovieDetails(final LiveProgramMoviePlayback moviePlayback) {
                LiveProgramPlayback epgProgramWithDetails = moviePlayback;
                String movieProgramId = convertProgramIdToString(moviePlayback.programId);
                List<QPLiveProgramDTO> programs = new ArrayList<>();
                try {
                    // A failed metadata call is logged at warn level and leaves the list empty, so
                    // the programme is returned without the extra details rather than failing the
                    // whole call.
                    programs = getProgramDataFromServer(movieProgramId);
                } catch (NetworkNotAvailableException | IOException | APIErrorException e) {
                    logger.warn(LOG_TAG, e.getMessage());
                }
                if (!programs.isEmpty()) {
                    QPLiveProgramDTO programDetails = programs.get(0);
                    // Only the first metadata element is used. An empty response keeps the guide
                    // programme as it was.
                    epgProgramWithDetails = addMoreDetailsToProgramMovie(moviePlayback, programDetails);
                }
                return epgProgramWithDetails;
            }

            @Override
            public LiveProgramPlayback visitEpisode(final LiveProgramEpisodePlayback episodePlayback) {
                return addEpisodeDetails(episodePlayback);
            }

            private LiveProgramPlayback addEpisodeDetails(final LiveProgramEpisodePlayback episodePlayback) {
                LiveProgramPlayback epgProgramWithDetails = episodePlayback;
                String movieProgramId = convertProgramIdToString(episodePlayback.programId);
                List<QPLiveProgramDTO> programs = new ArrayList<>();
                try {
                    // Same fallback as the movie branch: on failure or an empty response, the
                    // episode is returned unchanged.
                    programs = getProgramDataFromServer(movieProgramId);
                } catch (NetworkNotAvailableException | IOException | APIErrorException e) {
                    logger.warn(LOG_TAG, e.getMessage());
                }
                if (!programs.isEmpty()) {
                    QPLiveProgramDTO programDetails = programs.get(0);
                    epgProgramWithDetails = addMoreDetailsToProgramEpisode(episodePlayback, programDetails);
                }
                return epgProgramWithDetails;
            }

            @Override
            public LiveProgramPlayback visitEvent(final LiveProgramEventPlayback eventPlayback) {
                return addEventDetails(eventPlayback);
            }

            private LiveProgramPlayback addEventDetails(final LiveProgramEventPlayback eventPlayback) {
                LiveProgramPlayback epgProgramWithDetails = eventPlayback;
                String movieProgramId = convertProgramIdToString(eventPlayback.programId);
                List<QPLiveProgramDTO> programs = new ArrayList<>();
                try {
                    // Same fallback again, for event programmes.
                    programs = getProgramDataFromServer(movieProgramId);
                } catch (NetworkNotAvailableException | IOException | APIErrorException e) {
                    logger.warn(LOG_TAG, e.getMessage());
                }
                if (!programs.isEmpty()) {
                    QPLiveProgramDTO programDetails = programs.get(0);
                    epgProgramWithDetails = addMoreDetailsToProgramEvent(eventPlayback, programDetails);
                }
                return epgProgramWithDetails;
            }

            @Override
            public LiveProgramPlayback visitUnknown(final LiveUnknownProgramPlayback unknownPlayback) {
                return null;
            }
        });
        // Reached only when the programme is of the unknown kind, because the other three branches
        // always return a value.
        if (epgProgramWithDetails == null) {
            throw new APIErrorException("Program details not available");
        }
        return epgProgramWithDetails;
    }

    /**
     * Enriches a programme the caller already holds, with no guide call. Any exception, including
     * runtime ones from the ID conversion, is logged at debug level, and the input is returned
     * unchanged.
     */
    @Override
    public LiveProgramPlayback getProgramDetailsWithoutEpgGridCall(LiveProgramPlayback epgProgram) {
        List<QPLiveProgramDTO> programs = new ArrayList<>();
        try {
            String programId = convertProgramIdToString(epgProgram.getProgramId());
            programs = getProgramDataFromServer(programId);
        } catch (Exception e) {
            logger.debug(LOG_TAG, "Failed to get program from server", e);
        }
        if (!programs.isEmpty()) {
            QPLiveProgramDTO programDetails = programs.get(0);
            epgProgram = addLiveProgramPlaybackDetails(epgProgram, programDetails);
        }
        return epgProgram;
    }

    /**
     * Dispatches on the programme kind. Movie, episode and event use the same builders as
     * getProgramDetails, while unknown programmes are copied field by field with genres taken from
     * the metadata.
     */
    private LiveProgramPlayback addLiveProgramPlaybackDetails(LiveProgramPlayback epgProgram, final QPLiveProgramDTO QPLiveProgramDTO) {
        LiveProgramPlayback epgProgramWithDetails = epgProgram.accept(new LivePlaybackVisitor<LiveProgramPlayback>() {
            @Override
            public LiveProgramPlayback visitMovie(LiveProgramMoviePlayback movie) {
                return addMoreDetailsToProgramMovie(movie, QPLiveProgramDTO);
            }

            @Override
            public LiveProgramPlayback visitEpisode(LiveProgramEpisodePlayback episode) {
                return addMoreDetailsToProgramEpisode(episode, QPLiveProgramDTO);
            }

            @Override
            public LiveProgramPlayback visitEvent(LiveProgramEventPlayback liveProgramEventPlayback) {
                return addMoreDetailsToProgramEvent(liveProgramEventPlayback, QPLiveProgramDTO);
            }

            @Override
            public LiveProgramPlayback visitUnknown(LiveUnknownProgramPlayback unknown) {
                LiveUnknownProgramPlayback.Builder builder = new LiveUnknownProgramPlayback.Builder();
                // genres and sequentialChannels are each set twice in this chain. The last genres
                // call carries the metadata's content genre.
                builder.programId(unknown.programId)
                        .channelId(unknown.channelId)
                        .title(unknown.title)
                        .subtitle(unknown.subtitle)
                        .startTime(unknown.getStartTime())
                        .endTime(unknown.getEndTime())
                        .description(unknown.description)
                        .sequentialChannels(unknown.getSequentialChannels())
                        .imageProvider(unknown.imageProvider)
                        .posterUrl(unknown.posterUrl)
                        .logoUrl(unknown.logoUrl)
                        .bannerUrl(unknown.bannerUrl)
                        .streamUrl(unknown.streamUrl)
                        .thumbnailProvider(unknown.thumbnailProvider)
                        .playbackRequest(unknown.getPlaybackRequest())
                        .sequentialChannels(unknown.getSequentialChannels())
                        .genres(unknown.genres)
                        .rating(unknown.rating)
                        .synopsis(unknown.synopsis)
                        .timeShiftOffset(unknown.timeShiftOffset)
                        .pauseOffset(unknown.getPauseOffset())
                        .restartAllowed(unknown.isRestartAllowed())
                        .resumePosition(unknown.resumePosition)
                        .subscribed(unknown.subscribed)
                        .validUntil(unknown.validUntil)
                        .lookbackAllowed(unknown.isLookbackAllowed())
                        .lookbackStreamingData(unknown.getLookbackStreamingData())
                        .locked(unknown.locked)
                        .restartStreamingData(unknown.getRestartStreamingData())
                        .genres(QPLiveProgramDTO.getContentGenre());
                return builder.build();
            }
        });
        return epgProgramWithDetails;
    }

    /**
     * Copies the movie's fields into a new builder, then adds metadata values at the end. rating
     * and genres are set twice, and the later calls take the metadata's rating code and content
     * genre. pauseOffset comes from getLiveMovieOriginalAirDate.
     */
    private LiveProgramPlayback addMoreDetailsToProgramMovie(LiveProgramMoviePlayback moviePlayback, final QPLiveProgramDTO QPLiveProgramDTO) {
        LiveProgramMoviePlayback.Builder builder = new LiveProgramMoviePlayback.Builder();
        builder.playbackRequest(moviePlayback.getPlaybackRequest())
                .sequentialChannels(moviePlayback.getSequentialChannels())
                .posterUrl(moviePlayback.posterUrl)
                .logoUrl(moviePlayback.logoUrl)
                .thumbnailProvider(moviePlayback.thumbnailProvider)
                .imageProvider(moviePlayback.imageProvider)
                .channelId(moviePlayback.channelId)
                .title(moviePlayback.title)
                .subtitle(moviePlayback.subtitle)
                .bannerUrl(moviePlayback.bannerUrl)
                .streamUrl(moviePlayback.streamUrl)
                .startTime(moviePlayback.getStartTime())
                .endTime(moviePlayback.getEndTime())
                .programId(moviePlayback.programId)
                .description(moviePlayback.description)
                .genres(moviePlayback.genres)
                .streamId(moviePlayback.getStreamId())
                .restartAllowed(moviePlayback.isRestartAllowed())
                .resumePosition(moviePlayback.resumePosition)
                .locked(moviePlayback.locked)
                .lookbackAllowed(moviePlayback.isLookbackAllowed())
                .validUntil(moviePlayback.validUntil)
                .subscribed(moviePlayback.subscribed)
                .lookbackStreamingData(moviePlayback.getLookbackStreamingData())
                .rating(moviePlayback.genre)
                .restartAllowed(moviePlayback.isRestartAllowed())
                .restartStreamingData(moviePlayback.getRestartStreamingData())
                .castMembers(convertCastMemberDTOToCastMember(QPLiveProgramDTO.getCast()))
                .rating(convertRatingDTOToRating(QPLiveProgramDTO.getRating()))
                .genres(QPLiveProgramDTO.getContentGenre())
                .pauseOffset(getLiveMovieOriginalAirDate(QPLiveProgramDTO));
        return builder.build();
    }

    /**
     * Picks one release timestamp. It defaults to the first entry, and the first entry whose type
     * is "Year" replaces it. Example: [Premiere 100, Year 200] gives 200, [Premiere 100] gives
     * 100, and a null or empty list gives 0.
     */
    private long getLiveMovieOriginalAirDate(QPLiveProgramDTO QPLiveProgramDTO) {
        List<QPVODMovieReleaseInfoCompoundGSON> qpvodMovieReleaseInfoCompoundDTOS = QPLiveProgramDTO.getReleaseInfo();
        long originalAirDate = 0;

        if (qpvodMovieReleaseInfoCompoundDTOS != null && !qpvodMovieReleaseInfoCompoundDTOS.isEmpty()) {

            originalAirDate = qpvodMovieReleaseInfoCompoundDTOS.get(0).getReleaseDateTimestamp();
            for (QPVODMovieReleaseInfoCompoundGSON releaseDate : qpvodMovieReleaseInfoCompoundDTOS) {
                if (releaseDate.getType().equals("Year")) {
                    originalAirDate = releaseDate.getReleaseDateTimestamp();
                    break;
                }
            }
        }
        return originalAirDate;
    }


    /**
     * Copies the episode's fields, then finishes with cast, rating code and content genres from
     * the metadata, and recordingEnd from the metadata's original air date. restartable and
     * ratingCode are each set twice, and the later ratingCode comes from the metadata.
     */
    private LiveProgramPlayback addMoreDetailsToProgramEpisode(LiveProgramEpisodePlayback episodePlayback, final QPLiveProgramDTO QPLiveProgramDTO) {
        LiveProgramEpisodePlayback.Builder builder = new LiveProgramEpisodePlayback.Builder();
        builder.playbackRequest(episodePlayback.getPlaybackRequest())
                .sequentialChannels(episodePlayback.getSequentialChannels())
                .episodeTitle(episodePlayback.episodeTitle)
                .programName(episodePlayback.programName)
                .rating(episodePlayback.rating)
                .bannerImageProvider(episodePlayback.bannerImageProvider)
                .imageProvider(episodePlayback.imageProvider)
                .durationSec(episodePlayback.durationSec)
                .releaseYear(episodePlayback.releaseYear)
                .channelId(episodePlayback.channelId)
                .description(episodePlayback.subtitle)
                .contentId(episodePlayback.description)
                .network(episodePlayback.network)
                .channelCallSign(episodePlayback.channelCallSign)
                .startTime(episodePlayback.getStartTime())
                .endTime(episodePlayback.getEndTime())
                .programId(episodePlayback.programId)
                .title(episodePlayback.title)
                .contentGenres(episodePlayback.contentGenres)
                .streamId(episodePlayback.getStreamId())
                .restartable(episodePlayback.isRestartAllowed())
                .pauseOffset(episodePlayback.resumePosition)
                .startOver(episodePlayback.locked)
                .catchUp(episodePlayback.isLookbackAllowed())
                .bookmarkPosition(episodePlayback.validUntil)
                .live(episodePlayback.subscribed)
                .lookbackStreaming(episodePlayback.getLookbackStreamingData())
                .ratingCode(episodePlayback.ratingCode)
                .restartable(episodePlayback.isRestartAllowed())
                .restartStreaming(episodePlayback.getRestartStreamingData())
                .cast(convertCastMemberDTOToCastMember(QPLiveProgramDTO.getCast()))
                .ratingCode(convertRatingDTOToRating(QPLiveProgramDTO.getRating()))
                .contentGenres(QPLiveProgramDTO.getContentGenre())
                .recordingEnd(QPLiveProgramDTO.getOriginalAirDate());
        return builder.build();
    }

    /**
     * Copies the event's fields, then sets castMembers, ratingCode, pauseOffset and
     * timeShiftOffset again from the metadata, so those later calls carry metadata values.
     * creationTime comes from the metadata's updated date-time.
     */
    private LiveProgramPlayback addMoreDetailsToProgramEvent(LiveProgramEventPlayback eventPlayback, final QPLiveProgramDTO QPLiveProgramDTO) {
        LiveProgramEventPlayback.Builder builder = new LiveProgramEventPlayback.Builder();
        builder.programId(eventPlayback.programId)
                .channelId(eventPlayback.channelId)
                .title(eventPlayback.title)
                .subtitle(eventPlayback.subtitle)
                .startTime(eventPlayback.getStartTime())
                .endTime(eventPlayback.getEndTime())
                .description(eventPlayback.description)
                .sequentialChannels(eventPlayback.getSequentialChannels())
                .imageProvider(eventPlayback.imageProvider)
                .posterUrl(eventPlayback.posterUrl)
                .logoUrl(eventPlayback.logoUrl)
                .bannerUrl(eventPlayback.bannerUrl)
                .streamUrl(eventPlayback.streamUrl)
                .thumbnailProvider(eventPlayback.thumbnailProvider)
                .playbackRequest(eventPlayback.getPlaybackRequest())
                .sequentialChannels(eventPlayback.getSequentialChannels())
                .genres(eventPlayback.genres)
                .castMembers(eventPlayback.castMembers)
                .streamId(eventPlayback.getStreamId())
                .rating(eventPlayback.rating)
                .ratingCode(eventPlayback.ratingCode)
                .timeShiftOffset(eventPlayback.timeShiftOffset)
                .pauseOffset(eventPlayback.getPauseOffset())
                .restartAllowed(eventPlayback.isRestartAllowed())
                .resumePosition(eventPlayback.resumePosition)
                .subscribed(eventPlayback.subscribed)
                .validUntil(eventPlayback.validUntil)
                .lookbackAllowed(eventPlayback.isLookbackAllowed())
                .lookbackStreamingData(eventPlayback.getLookbackStreamingData())
                .locked(eventPlayback.locked)
                .restartStreamingData(eventPlayback.getRestartStreamingData())
                .castMembers(convertCastMemberDTOToCastMember(QPLiveProgramDTO.getCast()))
                .ratingCode(convertRatingDTOToRating(QPLiveProgramDTO.getRating()))
                .pauseOffset(QPLiveProgramDTO.getOriginalAirDate())
                .timeShiftOffset(QPLiveProgramDTO.getCreationDateTime())
                .creationTime(QPLiveProgramDTO.getUpdatedDateTime());
        return builder.build();
    }

    private String convertRatingDTOToRating(List<QPLiveProgramRatingDTO> ratingDTOs) {
        // Uses only the first rating's code. An empty list gives an empty string.
        return ratingDTOs.isEmpty() ? "" : ratingDTOs.get(0).getRatingCode();
    }

    /**
     * One metadata request per programme ID, filtered by the current entitlement subscriptions.
     * The caller decides what to do with an empty element list.
     */
    private List<QPLiveProgramDTO> getProgramDataFromServer(String programId) throws NetworkNotAvailableException, IOException, APIErrorException {
        QPGetLiveProgramMetaDataRetrofitAPI programDetailsApi =
                new QPGetLiveProgramMetaDataRetrofitAPI(discoveryRetrofitHolder,
                        programId,
                        umsSettings.getSubscriptionsFromEntitlement());
        return programDetailsApi.execute().getElements();
    }

    private String convertProgramIdToString(ProgramId programId) {
        // Returns the raw ID string held by a QPProgramId.
        return (String) programId.accept(new ProgramIdResolver() {

            @Override
            public String visit(QPProgramId qpProgramId) {
                return qpProgramId.getId();
            }
        });
    }

    /**
     * Maps one programme DTO to a playback by the type label in the DTO. Movie, Episode and
     * Unknown each have a builder, and any other label falls to the event builder. Every branch
     * builds its playback request with the DTO start plus 5, while lookback data gets the
     * unshifted start. Example: a DTO start of 1000 gives a request start of 1005 and a lookback
     * start of 1000.
     */
    private LiveProgramPlayback convertProgramPlaybackToLiveProgramPlayback(QPLiveChannelProgramDTO QPProgramDTO,
                                                                            String ratingToDisplay,
                                                                            String streamId,
                                                                            String contentId,
                                                                            String channelCallSign,
                                                                            List<String> streamFormats) {
        QPLiveChannelId channelId = new QPLiveChannelId(QPProgramDTO.getChannelId());
        QPProgramId programId = new QPProgramId(QPProgramDTO.getProgramId());
        LiveProgramPlayback liveProgramPlayback;
        String programTypeToUse = QPProgramDTO.getProgramType();
        switch (ProgramType.fromLabel(programTypeToUse)) {
            case Movie:
                LiveProgramMoviePlayback.Builder builderMovie = new LiveProgramMoviePlayback.Builder();
                // createPlaybackRequestModel returns PlaybackRequestModel.EMPTY unless the channel
                // playback ID parses to a positive int, so a programme can be built without a
                // playable request.
                liveProgramPlayback = builderMovie.playbackRequest(createPlaybackRequestModel(QPProgramDTO.getChannelPlaybackId(), channelId, QPProgramDTO.getStartTime() + 5, QPProgramDTO.getEndTime(), ratingToDisplay, streamId, streamFormats, contentId))
                        .sequentialChannels(resolveGetSequentialLiveChannelsByChannelIdRequestModel(channelId))
                        .posterUrl(QPProgramDTO.getProgramName())
                        .logoUrl(QPProgramDTO.getProgramLongDescription())
                        .thumbnailProvider(resolveProgramImageURLProvider(programId, ItemImagesUtils.getPosterImageUrl(QPProgramDTO.getProgramImages())))
                        .imageProvider(resolveChannelLogoImageURLProvider(channelId, QPProgramDTO.getChannelImageUrl()))
                        .channelId(channelId)
                        .title(QPProgramDTO.getChannelName())
                        .subtitle(contentId)
                        .bannerUrl(QPProgramDTO.getChannelName())
                        .streamUrl(QPProgramDTO.getCallSign())
                        .startTime(QPProgramDTO.getStartTime())
                        .endTime(QPProgramDTO.getEndTime())
                        .programId(resolveProgramId(QPProgramDTO.getProgramId()))
                        .description(QPProgramDTO.getId())

                        .restartAllowed(QPProgramDTO.isLookbackEnabled())
                        .resumePosition(QPProgramDTO.getLookbackExpireTime())
                        .locked(QPProgramDTO.isRestartLookbackEnabled())
                        .lookbackAllowed(QPProgramDTO.isRestartEnabled())
                        .validUntil(QPProgramDTO.getRestartGracePeriod())
                        .subscribed(QPProgramDTO.isRestartLookbackFastForwardEnabled())
                        .lookbackStreamingData(createLookbackStreamingMethodDataRequestModel(channelId, QPProgramDTO.getStartTime(), QPProgramDTO.getEndTime()))

                        .restartStreamingData(createGetRestartStreamingMethodDataRequestModel(channelId))
                        .streamId(channelCallSign)
                        .build();

                break;

            case Episode:
                // Falls back to the programme name when the episode title is null or empty, as
                // tested by TextsUtils. Example: episode title "" and programme name "News" give
                // "News".
                String title = TextsUtils.isEmpty(QPProgramDTO.getEpisodeTitle()) ? QPProgramDTO.getProgramName() : QPProgramDTO.getEpisodeTitle();
                LiveProgramEpisodePlayback.Builder builderEpisode = new LiveProgramEpisodePlayback.Builder();
                liveProgramPlayback = builderEpisode.playbackRequest(createPlaybackRequestModel(QPProgramDTO.getChannelPlaybackId(), channelId, QPProgramDTO.getStartTime() + 5, QPProgramDTO.getEndTime(), ratingToDisplay, streamId, streamFormats, contentId))
                        .sequentialChannels(new GetSequentialLiveChannelsByChannelIdRequestModel(channelId))
                        .episodeTitle(title)
                        .programName(QPProgramDTO.getProgramName())
                        .rating(QPProgramDTO.getProgramLongDescription())
                        .bannerImageProvider(resolveProgramImageURLProvider(programId, ItemImagesUtils.getBannerImageUrl(QPProgramDTO.getProgramImages())))
                        .imageProvider(resolveChannelLogoImageURLProvider(channelId, QPProgramDTO.getChannelImageUrl()))
                        .durationSec(QPProgramDTO.getSeasonNumber())
                        .releaseYear(QPProgramDTO.getEpisodeNumber())
                        .channelId(channelId)
                        .description(QPProgramDTO.getChannelName())
                        .contentId(contentId)
                        .network(QPProgramDTO.getChannelName())
                        .channelCallSign(QPProgramDTO.getCallSign())
                        .startTime(QPProgramDTO.getStartTime())
                        .endTime(QPProgramDTO.getEndTime())
                        .programId(resolveProgramId(QPProgramDTO.getProgramId()))
                        .title(QPProgramDTO.getId())

                        .restartable(QPProgramDTO.isLookbackEnabled())
                        .pauseOffset(QPProgramDTO.getLookbackExpireTime())
                        .startOver(QPProgramDTO.isRestartLookbackEnabled())
                        .live(QPProgramDTO.isRestartLookbackFastForwardEnabled())
                        .catchUp(QPProgramDTO.isRestartEnabled())
                        .bookmarkPosition(QPProgramDTO.getRestartGracePeriod())
                        .lookbackStreaming(createLookbackStreamingMethodDataRequestModel(channelId, QPProgramDTO.getStartTime(), QPProgramDTO.getEndTime()))

                        .restartStreaming(createGetRestartStreamingMethodDataRequestModel(channelId))
                        .streamId(channelCallSign)
                        .build();
                break;

            case Unknown:
                LiveUnknownProgramPlayback.Builder unknownBuilder = new LiveUnknownProgramPlayback.Builder();
                // The unknown branch always uses ImageURLProvider.DEFAULT as the thumbnail and
                // never looks at the programme images. Its channel logo still goes through the URL
                // check.
                liveProgramPlayback = unknownBuilder.playbackRequest(createPlaybackRequestModel(QPProgramDTO.getChannelPlaybackId(), channelId, QPProgramDTO.getStartTime() + 5, QPProgramDTO.getEndTime(), ratingToDisplay, streamId, streamFormats, contentId))
                        .posterUrl(QPProgramDTO.getProgramName())
                        .logoUrl(QPProgramDTO.getProgramLongDescription())
                        .thumbnailProvider(ImageURLProvider.DEFAULT)
                        .imageProvider(resolveChannelLogoImageURLProvider(channelId, QPProgramDTO.getChannelImageUrl()))
                        .channelId(channelId)
                        .title(QPProgramDTO.getChannelName())
                        .subtitle(contentId)
                        .bannerUrl(QPProgramDTO.getChannelName())
                        .streamUrl(QPProgramDTO.getCallSign())
                        .startTime(QPProgramDTO.getStartTime())
                        .endTime(QPProgramDTO.getEndTime())
                        .programId(resolveProgramId(QPProgramDTO.getProgramId()))
                        .description(QPProgramDTO.getId())
                        .sequentialChannels(new GetSequentialLiveChannelsByChannelIdRequestModel(channelId))

                        .restartAllowed(QPProgramDTO.isLookbackEnabled())
                        .resumePosition(QPProgramDTO.getLookbackExpireTime())
                        .locked(QPProgramDTO.isRestartLookbackEnabled())
                        .lookbackAllowed(QPProgramDTO.isRestartEnabled())
                        .validUntil(QPProgramDTO.getRestartGracePeriod())
                        .subscribed(QPProgramDTO.isRestartLookbackFastForwardEnabled())
                        .lookbackStreamingData(createLookbackStreamingMethodDataRequestModel(channelId, QPProgramDTO.getStartTime(), QPProgramDTO.getEndTime()))

                        .restartStreamingData(createGetRestartStreamingMethodDataRequestModel(channelId))

                        .streamId(channelCallSign)
                        .build();
                break;

            default:
                LiveProgramEventPlayback.Builder builderDefault = new LiveProgramEventPlayback.Builder();
                // The default branch covers every label that ProgramType.fromLabel maps outside
                // Movie, Episode and Unknown. Its thumbnail is built from the banner image URL.
                liveProgramPlayback = builderDefault.playbackRequest(createPlaybackRequestModel(QPProgramDTO.getChannelPlaybackId(), channelId, QPProgramDTO.getStartTime() + 5, QPProgramDTO.getEndTime(), ratingToDisplay, streamId, streamFormats, contentId))
                        .posterUrl(QPProgramDTO.getProgramName())
                        .logoUrl(QPProgramDTO.getProgramLongDescription())
                        .thumbnailProvider(resolveProgramImageURLProvider(programId, ItemImagesUtils.getBannerImageUrl(QPProgramDTO.getProgramImages())))
                        .imageProvider(resolveChannelLogoImageURLProvider(channelId, QPProgramDTO.getChannelImageUrl()))
                        .channelId(channelId)
                        .title(QPProgramDTO.getChannelName())
                        .subtitle(contentId)
                        .bannerUrl(QPProgramDTO.getChannelName())
                        .streamUrl(QPProgramDTO.getCallSign())
                        .startTime(QPProgramDTO.getStartTime())
                        .endTime(QPProgramDTO.getEndTime())
                        .programId(resolveProgramId(QPProgramDTO.getProgramId()))
                        .description(QPProgramDTO.getId())
                        .sequentialChannels(new GetSequentialLiveChannelsByChannelIdRequestModel(channelId))

                        .restartAllowed(QPProgramDTO.isLookbackEnabled())
                        .resumePosition(QPProgramDTO.getLookbackExpireTime())
                        .locked(QPProgramDTO.isRestartLookbackEnabled())
                        .lookbackAllowed(QPProgramDTO.isRestartEnabled())
                        .validUntil(QPProgramDTO.getRestartGracePeriod())
                        .subscribed(QPProgramDTO.isRestartLookbackFastForwardEnabled())
                        .lookbackStreamingData(createLookbackStreamingMethodDataRequestModel(channelId, QPProgramDTO.getStartTime(), QPProgramDTO.getEndTime()))

                        .restartStreamingData(createGetRestartStreamingMethodDataRequestModel(channelId))

                        .streamId(channelCallSign)
                        .build();
                break;
        }

        return liveProgramPlayback;
    }

    /**
     * Creates a new converter and mapper on every call. The mapper is given the image provider
     * factory so it can build cast member images.
     */
    private List<CastMemberResponseModel> convertCastMemberDTOToCastMember(List<QPCastMemberDTO> qpCastMember) {
        QPCastMemberDTOToCastMemberConverter castMemberConverter = new QPCastMemberDTOToCastMemberConverter();
        CastMemberResponseModelMapper castMemberResponseModelMapper = new CastMemberResponseModelMapper(imageURLProviderGateway);
        return castMemberResponseModelMapper.mapList(castMemberConverter.convert(qpCastMember));
    }

    private GetRestartStreamingMethodDataRequestModel createGetRestartStreamingMethodDataRequestModel(ChannelId channelId) {
        return new GetRestartStreamingMethodDataRequestModel(channelId);
    }

    private GetLookbackStreamingMethodDataRequestModel createLookbackStreamingMethodDataRequestModel(ChannelId channelId, long startTime, long endTime) {
        return new GetLookbackStreamingMethodDataRequestModel(channelId, startTime, endTime);
    }

    /**
     * Looks up the programme DTO by ID and collects the subscription package names of its
     * entitlements into a set, so duplicate packages collapse into one. A null entitlement list is
     * treated as empty and gives an empty set.
     */
    private Set<String> getProgramEntitlements(HashMap<ProgramId, QPProgramDTO> QPProgramsDTO, ProgramId programId) {
        List<QPEntitlementsCompoundAttributeDTO> programEntitlements = QPProgramsDTO.get(programId).getEntitlements();

        if (programEntitlements == null) {
            programEntitlements = Collections.emptyList();
        }

        Set<String> resultProgramEntitlements = new HashSet<>(programEntitlements.size());
        for (QPEntitlementsCompoundAttributeDTO entitlements : programEntitlements) {
            resultProgramEntitlements.add(entitlements.getSubscriptionPackage());
        }
        return resultProgramEntitlements;
    }

    /**
     * Asks the factory for a provider only when the URL is non-null and non-empty, and otherwise
     * returns ImageURLProvider.DEFAULT. Example: "" gives DEFAULT.
     */
    private ImageURLProvider resolveProgramImageURLProvider(ProgramId programId, String imageUrl) {
        boolean imageShouldBeProvided = imageUrl != null && !imageUrl.isEmpty();
        return imageShouldBeProvided ?
                imageURLProviderGateway.getImageURLProvider(programId, imageUrl) :
                ImageURLProvider.DEFAULT;
    }

    /**
     * Same rule as for programme images, but keyed by channel ID. Each builder branch uses it for
     * the channel logo.
     */
    private ImageURLProvider resolveChannelLogoImageURLProvider(ChannelId channelId, String imageUrl) {
        boolean imageShouldBeProvided = imageUrl != null && !imageUrl.isEmpty();
        return imageShouldBeProvided ?
                imageURLProviderGateway.getImageURLProvider(channelId, imageUrl) :
                ImageURLProvider.DEFAULT;
    }

    private GetSequentialLiveChannelsByChannelIdRequestModel resolveGetSequentialLiveChannelsByChannelIdRequestModel(ChannelId channelId) {
        return new GetSequentialLiveChannelsByChannelIdRequestModel(channelId);
    }

    private static QPProgramId resolveProgramId(String programId) {
        return new QPProgramId(programId);
    }

    /**
     * Differs from extractQPLiveChannelIdFromChannelId only for the null variant: this one returns
     * "" where that one returns null. The details request therefore always gets a non-null string.
     */
    private String resolveChannelId(ChannelId channelId) {
        return (String) channelId.accept(new ChannelIdResolver() {
            @Override
            public String visitNull() {
                return "";
            }

            @Override
            public String visit(ABCChannelID abcChannelId) {
                return abcChannelId.getId();
            }

            @Override
            public String visit(QPLiveChannelId qpLiveChannelId) {
                return qpLiveChannelId.getId();
            }
        });
    }

    /**
     * Builds the playback request only when channelPlaybackId parses to a positive int. A null,
     * non-numeric, zero, negative or out-of-int-range value returns PlaybackRequestModel.EMPTY
     * instead. For example, "42" gives asset 42, while "abc", "-3" and "3000000000" all give h.
     */
    private PlaybackRequestModel createPlaybackRequestModel(String channelPlaybackId,
                                                            ChannelId channelId,
                                                            long startTime,
                                                            long endTime,
                                                            String entitlements,
                                                            String sourcePage,
                                                            List<String> formats,
                                                            String currentProgramId) {
        int assetId = 0;
        try {
            assetId = Integer.parseInt(channelPlaybackId);
        } catch (NumberFormatException e) {

        }
        if (assetId <= 0) {
            return PlaybackRequestModel.EMPTY;
        }

        // Callers in this class pass the rating text as entitlements, the stream ID as sourcePage
        // and the content ID as currentProgramId. QPUtils builds the model from these together
        // with the parsed asset ID.
        return QPUtils.resolvePlaybackRequestModel(assetId,
                channelId,
                startTime,
                endTime,
                entitlements,
                sourcePage,
                formats,
                currentProgramId);
    }

}
