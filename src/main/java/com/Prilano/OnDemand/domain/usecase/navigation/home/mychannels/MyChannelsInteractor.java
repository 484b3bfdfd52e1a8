/*
 * Answers two kinds of "my channels" request through a visitor: one builds the ranked list of
 * channels, and the other finds what is airing on them. For channels, history and favorites
 * rankings and a container's channels are fetched on a cached thread pool and merged into a map
 * sorted by descending key. The ids are then resolved to LiveChannel objects, kept in rank order,
 * and trimmed to pageSize, and the first one is stored as the channel to play. That channels
 * response carries a prepared airing-now request for the same channels. For programs, the EPG grid
 * at the requested or current time is fetched, each playback is rebuilt with its channel's
 * subscription packages, and the results are put in channel order and mapped to program pairs.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels;

import com.Prilano.OnDemand.domain.settings.ChannelSettings;
import com.Prilano.OnDemand.domain.data.channel.LiveChannel;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.container.ChannelContainerItem;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramEpisodePlayback;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramEventPlayback;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramMapper;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramMoviePlayback;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramPlayback;
import com.Prilano.OnDemand.domain.data.playback.LivePlaybackVisitor;
import com.Prilano.OnDemand.domain.data.playback.LiveUnknownProgramPlayback;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.container.gateway.ContainerGateway;
import com.Prilano.OnDemand.domain.usecase.dependency.PaginationSupportGateway;
import com.Prilano.OnDemand.domain.usecase.favorites.api.FavoritesGateway;
import com.Prilano.OnDemand.domain.usecase.history.gateway.HistoryGateway;
import com.Prilano.OnDemand.domain.usecase.login.LoginGateway;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataByChannelRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.LivePlaybackByPlaybackDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.program.LivePlaybackRequestPair;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class MyChannelsInteractor implements GetMyChannelsHandler {
    /**
     * Shared by every airing-now lookup. Its subscriptionPackages field must be set right before
     * each accept call, because the visit methods read it.
     */
    LiveProgramPlaybackMapper playbackMapper = new LiveProgramPlaybackMapper();

    // Copies a playback, attaching the channel's subscription packages.
    private static final class LiveProgramPlaybackMapper implements LivePlaybackVisitor {
        /**
         * These are the packages of the channel whose playback is being copied. applyEntitlements
         * overwrites the field before each visit.
         */
        Set<String> subscriptionPackages;

        private LiveProgramPlaybackMapper() {
        }

        /**
         * Copies the event playback field by field into a new builder and attaches the current
         * packages as categories, keeping the request, timing, restart flag and resume position.
         */
        @Override
        public final Object visitEvent(LiveProgramEventPlayback liveProgramEventPlayback) {
            LiveProgramEventPlayback.Builder builder = new LiveProgramEventPlayback.Builder();
            builder.playbackRequest = liveProgramEventPlayback.getPlaybackRequest();
            builder.posterUrl = liveProgramEventPlayback.posterUrl;
            builder.logoUrl = liveProgramEventPlayback.logoUrl;
            builder.thumbnailProvider = liveProgramEventPlayback.thumbnailProvider;
            builder.imageProvider = liveProgramEventPlayback.imageProvider;
            builder.channelId = liveProgramEventPlayback.channelId;
            builder.title = liveProgramEventPlayback.title;
            builder.bannerUrl = liveProgramEventPlayback.title;
            builder.startTime = liveProgramEventPlayback.getStartTime();
            builder.endTime = liveProgramEventPlayback.getEndTime();
            builder.programId = liveProgramEventPlayback.programId;
            builder.sequentialChannels = liveProgramEventPlayback.getSequentialChannels();
            builder.restartAllowed = liveProgramEventPlayback.isRestartAllowed();
            builder.pauseOffset = liveProgramEventPlayback.resumePosition;
            builder.categories = this.subscriptionPackages;
            return builder.build();
        }

        /**
         * Rebuilds an episode playback with all of its descriptive metadata, its timing and resume
         * position, and attaches the current packages.
         */
        @Override
        public final Object visitEpisode(LiveProgramEpisodePlayback liveProgramEpisodePlayback) {
            LiveProgramEpisodePlayback.Builder builder = new LiveProgramEpisodePlayback.Builder();
            builder.playbackRequest = liveProgramEpisodePlayback.getPlaybackRequest();
            builder.sequentialChannels = liveProgramEpisodePlayback.getSequentialChannels();
            builder.title = liveProgramEpisodePlayback.title;
            builder.description = liveProgramEpisodePlayback.description;
            builder.episodeTitle = liveProgramEpisodePlayback.episodeTitle;
            builder.programName = liveProgramEpisodePlayback.programName;
            builder.rating = liveProgramEpisodePlayback.rating;
            builder.network = liveProgramEpisodePlayback.network;
            builder.bannerImageProvider = liveProgramEpisodePlayback.bannerImageProvider;
            builder.imageProvider = liveProgramEpisodePlayback.imageProvider;
            builder.durationSec = liveProgramEpisodePlayback.durationSec;
            builder.releaseYear = liveProgramEpisodePlayback.releaseYear;
            builder.channelId = liveProgramEpisodePlayback.channelId;
            builder.contentGenres = liveProgramEpisodePlayback.contentGenres;
            builder.cast = liveProgramEpisodePlayback.cast;
            builder.ratingCode = liveProgramEpisodePlayback.ratingCode;
            builder.channelCallSign = liveProgramEpisodePlayback.channelCallSign;
            builder.startTime = liveProgramEpisodePlayback.getStartTime();
            builder.endTime = liveProgramEpisodePlayback.getEndTime();
            builder.programId = liveProgramEpisodePlayback.programId;
            builder.restartable = liveProgramEpisodePlayback.isRestartAllowed();
            builder.pauseOffset = liveProgramEpisodePlayback.resumePosition;
            builder.availableLanguages = this.subscriptionPackages;
            return builder.build();
        }

        /**
         * Copies the movie playback with the same image and timing fields as an event, plus its
         * description, and sets categories to the current packages.
         */
        @Override
        public final Object visitMovie(LiveProgramMoviePlayback liveProgramMoviePlayback) {
            LiveProgramMoviePlayback.Builder builder = new LiveProgramMoviePlayback.Builder();
            builder.playbackRequest = liveProgramMoviePlayback.getPlaybackRequest();
            builder.sequentialChannels = liveProgramMoviePlayback.getSequentialChannels();
            builder.posterUrl = liveProgramMoviePlayback.posterUrl;
            builder.logoUrl = liveProgramMoviePlayback.logoUrl;
            builder.thumbnailProvider = liveProgramMoviePlayback.thumbnailProvider;
            builder.imageProvider = liveProgramMoviePlayback.imageProvider;
            builder.channelId = liveProgramMoviePlayback.channelId;
            builder.title = liveProgramMoviePlayback.title;
            builder.bannerUrl = liveProgramMoviePlayback.title;
            builder.startTime = liveProgramMoviePlayback.getStartTime();
            builder.endTime = liveProgramMoviePlayback.getEndTime();
            builder.programId = liveProgramMoviePlayback.programId;
            builder.description = liveProgramMoviePlayback.description;
            builder.restartAllowed = liveProgramMoviePlayback.isRestartAllowed();
            builder.pauseOffset = liveProgramMoviePlayback.resumePosition;
            builder.categories = this.subscriptionPackages;
            return builder.build();
        }

        /**
         * Handles playbacks of no known program type the same way as events, so each of the four
         * variants comes back rebuilt with packages.
         */
        @Override
        public final Object visitUnknown(LiveUnknownProgramPlayback liveUnknownProgramPlayback) {
            LiveUnknownProgramPlayback.Builder builder = new LiveUnknownProgramPlayback.Builder();
            builder.playbackRequest = liveUnknownProgramPlayback.getPlaybackRequest();
            builder.posterUrl = liveUnknownProgramPlayback.posterUrl;
            builder.logoUrl = liveUnknownProgramPlayback.logoUrl;
            builder.thumbnailProvider = liveUnknownProgramPlayback.thumbnailProvider;
            builder.imageProvider = liveUnknownProgramPlayback.imageProvider;
            builder.channelId = liveUnknownProgramPlayback.channelId;
            builder.title = liveUnknownProgramPlayback.title;
            builder.bannerUrl = liveUnknownProgramPlayback.title;
            builder.startTime = liveUnknownProgramPlayback.getStartTime();
            builder.endTime = liveUnknownProgramPlayback.getEndTime();
            builder.programId = liveUnknownProgramPlayback.programId;
            builder.sequentialChannels = liveUnknownProgramPlayback.getSequentialChannels();
            builder.restartAllowed = liveUnknownProgramPlayback.isRestartAllowed();
            builder.pauseOffset = liveUnknownProgramPlayback.resumePosition;
            builder.categories = this.subscriptionPackages;
            return builder.build();
        }
    }

    /**
     * Bundles the collaborators the interactor uses. The package-private fields are read directly
     * by the loaders below.
     */
    public static final class MyChannelsDependencies {
        final ChannelsGateway channelsGateway;
        final ChannelSettings channelSettings;
        final ContainerGateway containerGateway;
        final UseCaseLocator dataProvider;
        final FavoritesGateway favoritesGateway;
        final HistoryGateway historyGateway;
        final ImageURLProviderFactory imageUrlProviderGateway;
        private final LoginGateway umsGateway;

        public MyChannelsDependencies(
                ChannelsGateway channelsGateway,
                HistoryGateway historyGateway,
                FavoritesGateway favoritesGateway,
                ContainerGateway containerGateway,
                ImageURLProviderFactory imageUrlProviderGateway,
                ChannelSettings channelSettings,
                UseCaseLocator dataProvider,
                LoginGateway umsGateway) {
            this.channelsGateway = channelsGateway;
            this.historyGateway = historyGateway;
            this.favoritesGateway = favoritesGateway;
            this.containerGateway = containerGateway;
            this.imageUrlProviderGateway = imageUrlProviderGateway;
            this.channelSettings = channelSettings;
            this.dataProvider = dataProvider;
            this.umsGateway = umsGateway;
        }
    }

    /**
     * This is an inner class so each visit can call the enclosing interactor's private loaders.
     */
    private final class ResponseHandler implements GetMyChannelsRequestVisitor<GetMyChannelsResponseModel> {
        ResponseHandler() {
        }

        @Override
        public GetMyChannelsResponseModel visitAiringChannels(GetMyChannelsAiringChannelsRequestModel getMyChannelsAiringChannelsRequestModel) {
            return MyChannelsInteractor.this.loadAiringChannels(getMyChannelsAiringChannelsRequestModel);
        }

        @Override
        public GetMyChannelsResponseModel visitAiringNowPrograms(GetMyChannelsAiringNowProgramsRequestModel getMyChannelsAiringNowProgramsRequestModel) {
            List loadAiringNowPrograms = MyChannelsInteractor.this.loadAiringNowPrograms(getMyChannelsAiringNowProgramsRequestModel);
            // The boolean flag is true only when a specific start time was requested, that is
            // startTime > 0, and false when asking about now.
            return new GetMyChannelsAiringNowProgramsResponseModel(loadAiringNowPrograms, getMyChannelsAiringNowProgramsRequestModel.startTime > 0);
        }
    }

    /**
     * Runs the ranking and container tasks. The pool is created once per interactor and reused
     * across requests.
     */
    private ExecutorService executor;
    private final GetMyChannelsRequestVisitor<GetMyChannelsResponseModel> responseHandler = new ResponseHandler();
    private MyChannelsDependencies dependencies;

    /**
     * The request's own accept method chooses between the airing-channels and airing-now paths.
     */
    @Override
    public final GetMyChannelsResponseModel handle(GetMyChannelsRequestModel requestModel) {
        return requestModel.accept(this.responseHandler);
    }

    public MyChannelsInteractor(MyChannelsDependencies dependencies) {
        this.dependencies = dependencies;
        this.executor = Executors.newCachedThreadPool();
    }

    /**
     * Result is ERROR if any fetch fails, EMPTY if nothing ranks, and otherwise the trimmed,
     * ranked channel items with a follow-up programs request.
     */
    private GetMyChannelsResponseModel loadAiringChannels(GetMyChannelsAiringChannelsRequestModel request) {
        SortedMap mergeRankings;
        try {
            String channelFilter = request.channelFilter;
            int pageSize = request.pageSize;
            // Each ranking task yields a map from rank key to channel id, as mergeRankings
            // expects. History comes before favorites, so favorites win when keys collide.
            List rankingTasks = new ArrayList();
            rankingTasks.add(new HistoricChannelIdsCallable(dependencies.historyGateway));
            rankingTasks.add(new FavoriteChannelIdsCallable(dependencies.favoritesGateway));
            List containerTasks = new ArrayList();
            // The request's channelFilter serves as the container id whose channel items are
            // loaded.
            containerTasks.add(new ContainerItemsLoader(channelFilter, pageSize, dependencies.containerGateway, dependencies.dataProvider));
            // invokeAll blocks until every task in the batch is done. The ranking batch therefore
            // finishes before the container batch starts.
            List invokeAll = executor.invokeAll(rankingTasks);
            // A task failure surfaces from Future.get as an ExecutionException and turns the whole
            // response into ERROR.
            mergeRankings = mergeRankings(invokeAll, executor.invokeAll(containerTasks));
        } catch (Exception e) {
            return GetMyChannelsResponseModel.ERROR;
        }

        // Values come out in descending key order. A channel stored under two different keys
        // appears twice.
        List channelIds = new ArrayList(mergeRankings.values());
        GetMyChannelsResponseModel response;
        if (channelIds.isEmpty()) {
            response = GetMyChannelsResponseModel.EMPTY;
        } else {
            List<LiveChannel> channels;
            try {
                // Asks for page 1 with a size equal to the id count so every requested channel
                // fits in one page. Ids the gateway does not return are dropped during ordering.
                channels = orderChannels(mergeRankings, indexChannelsById(dependencies.channelsGateway.getLiveChannels(channelIds, 1, channelIds.size(), PaginationSupportGateway.SortBy.NONE, true).items));
            } catch (Exception e2) {
                return GetMyChannelsResponseModel.ERROR;
            }
            if (channelIds.isEmpty()) {
                response = GetMyChannelsResponseModel.EMPTY;
            } else {
                // pageSize is also the number of channels to keep and is clamped to the list
                // size. For example, pageSize 10 with 6 channels keeps all 6, and pageSize 0
                // keeps none.
                int keepCount = request.pageSize;
                if (keepCount > channels.size()) {
                    keepCount = channels.size();
                }
                // A negative pageSize would make subList throw, and since this is outside any try
                // the exception reaches the caller.
                List<LiveChannel> subList = channels.subList(0, keepCount);
                // The highest-ranked resolved channel becomes the one to play. This step is
                // skipped when nothing is kept.
                if (!subList.isEmpty()) {
                    ChannelId channelId = subList.get(0).getId();
                    this.dependencies.channelSettings.setMyChannelsChannelIdToPlay(channelId);
                }
                List<MyChannelItem> channelItems = toChannelItems(subList);
                // The programs request reuses exactly the kept channels and the same startTime, so
                // the follow-up lookup matches the list shown.
                GetMyChannelsAiringNowProgramsRequestModel programsRequest = new GetMyChannelsAiringNowProgramsRequestModel(subList, request.startTime);
                response = new GetMyChannelsAiringChannelsResponseModel(channelItems, programsRequest, request.startTime > 0);
            }
        }
        return response;
    }

    /**
     * If a channel id appears more than once, the last LiveChannel with that id wins.
     */
    private static Map<ChannelId, LiveChannel> indexChannelsById(List<LiveChannel> channels) {
        Map<ChannelId, LiveChannel> channelsById = new HashMap();
        for (LiveChannel liveChannel : channels) {
            channelsById.put(liveChannel.getId(), liveChannel);
        }
        return channelsById;
    }

    /**
     * Walks the ids in rank order and skips any id with no resolved channel. A duplicated id
     * yields the same channel twice.
     */
    private static List<LiveChannel> orderChannels(SortedMap<Long, ChannelId> channelIdSortedMap, Map<ChannelId, LiveChannel> channelsIndexedById) {
        List<LiveChannel> result = new ArrayList();
        for (ChannelId channelId : channelIdSortedMap.values()) {
            LiveChannel liveChannel = channelsIndexedById.get(channelId);
            if (liveChannel != null) {
                result.add(liveChannel);
            }
        }
        return result;
    }

    private static SortedMap<Long, ChannelId> mergeRankings(List<Future<Map<Long, ChannelId>>> channelIdsByRanking, List<Future<List<ChannelContainerItem>>> containerItemsLoader) throws ExecutionException, InterruptedException {
        // Reverse ordering puts the highest key first when values() is iterated.
        SortedMap channelIdsByRank = new TreeMap(Collections.reverseOrder());
        for (Future future : channelIdsByRanking) {
            // get() blocks until the task finishes and rethrows its failure. Equal keys from a
            // later map overwrite earlier ones.
            channelIdsByRank.putAll((Map) future.get());
        }
        // Container items get decreasing negative keys, keeping their order behind any non-negative ranking.
        long key = 0;
        for (Future future2 : containerItemsLoader) {
            long lastKey = key;
            for (ChannelContainerItem channelContainerItem : (List<ChannelContainerItem>) future2.get()) {
                // Container channels A then B get keys -1 and -2. With the reversed order, A sorts
                // before B and both sort after every key of 0 or more.
                key = lastKey - 1;
                channelIdsByRank.put(Long.valueOf(key), channelContainerItem.channelId);
                lastKey = key;
            }
            // The running key carries over between container futures, so each later loader
            // continues the count downward.
            key = lastKey;
        }
        return channelIdsByRank;
    }

    /**
     * Returns an empty list on any fetch or entitlement failure and when the grid is null or
     * empty. Otherwise it returns one program per matched channel, in channel order.
     */
    private List<LivePlaybackRequestPair> loadAiringNowPrograms(GetMyChannelsAiringNowProgramsRequestModel request) {
        boolean atRequestedTime;
        long gridTime;
        List<LiveChannel> channels = request.channels;
        List channelIds = new ArrayList(channels.size());
        for (LiveChannel channel : channels) {
            channelIds.add(channel.getId());
        }
        // A startTime of 0 or less means "now", and the current wall-clock time is used in its
        // place.
        if (request.startTime > 0) {
            atRequestedTime = true;
        } else {
            atRequestedTime = false;
        }
        if (atRequestedTime) {
            gridTime = request.startTime;
        } else {
            gridTime = System.currentTimeMillis();
        }
        List epgGrid;
        try {
            // Start and end are the same instant, and up to one entry per channel is requested.
            // The last argument is true only when querying the current time.
            epgGrid = this.dependencies.channelsGateway.getEpgGrid(channelIds, gridTime, gridTime, channelIds.size(), true, !atRequestedTime);
            // Called inside the try, so a failure while applying entitlements also produces the
            // empty result.
            applyEntitlements(epgGrid, channels);
        } catch (Exception e) {
            return Collections.emptyList();
        }

        if (epgGrid == null || epgGrid.isEmpty()) {
            return Collections.emptyList();
        }
        // Playbacks are first aligned to the request's channel order and then converted.
        return toPrograms(orderPlaybacksByChannel(channelIds, epgGrid));
    }

    /**
     * Replaces elements of the playbacks list in place, so the list must support set. Playbacks
     * whose channel is not in the request stay unchanged.
     */
    private void applyEntitlements(List<LiveProgramPlayback> playbacks, List<LiveChannel> channels) throws Exception {
        List channelIds = new ArrayList();
        for (LiveProgramPlayback liveProgramPlayback : playbacks) {
            channelIds.add(liveProgramPlayback.getChannelId());
        }
        Map channelsById = new HashMap();
        for (LiveChannel liveChannel : channels) {
            channelsById.put(liveChannel.getId(), liveChannel);
        }
        for (int i = 0; i < playbacks.size(); i++) {
            LiveProgramPlayback playback = playbacks.get(i);
            LiveChannel channel = (LiveChannel) channelsById.get(playback.getChannelId());
            if (channel != null) {
                // The packages must be assigned before accept, because the mapper reads them
                // during the visit.
                this.playbackMapper.subscriptionPackages = channel.getEntitlements().getSubscriptionPackageSet();
                playbacks.set(i, (LiveProgramPlayback) playback.accept(this.playbackMapper));
            }
        }
    }

    /**
     * With exactly one playback the list is returned as is, whatever its channel. Otherwise, for
     * each channel id in order, the first matching playback is taken out of the input list. For
     * example, channels [A, B] with playbacks [B1, A1, A2] give [A1, B1], and A2 is dropped.
     */
    private static List<LiveProgramPlayback> orderPlaybacksByChannel(List<ChannelId> channelIds, List<LiveProgramPlayback> playbacks) {
        if (playbacks.size() == 1) {
            return playbacks;
        }
        List ordered = new ArrayList(playbacks.size());
        for (ChannelId channelId : channelIds) {
            Iterator it = playbacks.iterator();
            while (it.hasNext()) {
                LiveProgramPlayback liveProgramPlayback = (LiveProgramPlayback) it.next();
                if (channelId.equals(liveProgramPlayback.getChannelId())) {
                    // Removing the match means a second entry for the same channel can only be
                    // picked by a later, repeated id.
                    it.remove();
                    ordered.add(liveProgramPlayback);
                    break;
                }
            }
        }
        return ordered;
    }

    /**
     * Produces one program pair per playback, in the same order.
     */
    private static List<LivePlaybackRequestPair> toPrograms(List<LiveProgramPlayback> playbacks) {
        List programs = new ArrayList(playbacks.size());
        for (LiveProgramPlayback liveProgramPlayback : playbacks) {
            programs.add(LiveProgramMapper.toLiveProgram(liveProgramPlayback));
        }
        return programs;
    }

    /**
     * Builds one row per channel, in input order. Each row's playback request carries the
     * channel's playback data, ids, provider and name, plus a metadata request for that single
     * channel.
     */
    private List<MyChannelItem> toChannelItems(List<LiveChannel> channels) {
        int channelsCount = channels.size();
        List channelItems = new ArrayList(channelsCount);
        for (LiveChannel channel : channels) {
            ImageURLProviderFactory imageUrlProviderGateway = dependencies.imageUrlProviderGateway;
            List<ChannelId> metaDataChannelIds = new ArrayList<>();
            metaDataChannelIds.add(channel.getId());
            PlaybackRequestModel fromPlaybackData = new LivePlaybackByPlaybackDataRequestModel(
                    channel.getPlaybackData(),
                    channel.getId(),
                    new GetPlaybackMetaDataByChannelRequestModel(metaDataChannelIds),
                    channel.getContentProviderName(),
                    channel.getName(),
                    channel.getExternalId());
            // The image provider is keyed by channel id and the channel's own image URL.
            ImageURLProvider imageProvider = imageUrlProviderGateway.getImageURLProvider(channel.getId(), channel.getImageUrl());
            channelItems.add(new MyChannelItem(channel.getId(), channel.getName(), imageProvider, channel.getEntitlements(), fromPlaybackData));
        }
        return channelItems;
    }
}
