package com.Prilano.OnDemand.common.presenter;

import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.Fragment;

import com.Prilano.OnDemand.common.R;
import com.Prilano.OnDemand.common.api.quickplay.EntitlementsUtils;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.FavoritesChangedEvent;
import com.Prilano.OnDemand.common.guide.GuideChannel;
import com.Prilano.OnDemand.common.usecase.action.GetAllFavoritesUseCaseAction;
import com.Prilano.OnDemand.common.usecase.action.GetChannelListForGuideUseCaseAction;
import com.Prilano.OnDemand.common.usecase.action.GetGuideDataUseCaseAction;
import com.Prilano.OnDemand.common.usecase.action.SetFavoritesUseCaseAction;
import com.Prilano.OnDemand.common.utils.ContentRestrictionValidator;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.common.view.binder.GuideViewBinder;
import com.Prilano.OnDemand.domain.data.catalog.FavoriteChannels;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramPlayback;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.NetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.usecase.ServerErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.SessionErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsRequestModel;
import com.Prilano.OnDemand.domain.usecase.channeldetails.GetChannelDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.container.ContainerResourceType;
import com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesEmptyResponseModel;
import com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesResponse;
import com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesUseCase;
import com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesFavoriteChannelResponseModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesFavoriteMovieResponseModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesFavoriteSeriesResponseModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesResult;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesUnfavoriteChannelResponseModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesUnfavoriteMovieResponseModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesUnfavoriteSeriesResponseModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesUseCase;
import com.Prilano.OnDemand.domain.usecase.guide.ChannelListForGuideResponse;
import com.Prilano.OnDemand.domain.usecase.guide.ChannelListForGuideResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.guide.GetChannelListForGuideRequestModel;
import com.Prilano.OnDemand.domain.usecase.guide.GetChannelListForGuideUseCase;
import com.Prilano.OnDemand.domain.usecase.guide.GetChannelListForGuideValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.guide.GetGuideDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.guide.GetGuideDataResponseModel;
import com.Prilano.OnDemand.domain.usecase.guide.GetGuideDataResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.guide.GetGuideDataUseCase;
import com.Prilano.OnDemand.domain.usecase.guide.GetGuideValidDataResponseModel;
import com.Prilano.OnDemand.domain.usecase.guide.data.GuideChannelResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.reporting.data.FavoriteChannelReportingParamsImpl;
import com.Prilano.infras.action.ActionExecutor;
import com.Prilano.infras.action.ResponseCallback;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Guide presenter base class.
 * Loads the guide channels, the EPG data in chunks and the favorite channels, and passes them
 * to the view binder.
 */
public abstract class GuidePresenter {

    /** Debug log tag. */
    private static final String LOG_TAG = "GuidePresenter";

    private static final String SHOW_ONLY_FAVORITE_CHANNELS = "SHOW_ONLY_FAVORITE_CHANNELS";
    /** Last non-error response of the get-all-favorites request. */
    private GetAllFavoritesResponse allFavoritesResponseModel;
    /**
     * Whether only favorite channels are presented.
     */
    private boolean showOnlyFavoriteChannels;
    /**
     * Whether only streamable channels are presented.
     */
    private boolean showOnlyStreamableChannels;
    /**
     * Locates the use cases executed by this presenter.
     */
    private UseCaseLocator useCaseProvider;
    /**
     * Makes the rendering and data show.
     */
    private GuideViewBinder viewBinder;
    /**
     * Logger object use to write debug messages while development
     */
    final Logger logger = Loggers.logger;
    /**
     * The fragment that hosts the guide.
     */
    public Fragment fragment;
    /**
     * Event bus.
     */
    public EventBus eventBus;
    /**
     * List of all of the channels which were read from the server - no matter, in favorite in stream or not.
     */
    private List<GuideChannel> allChannels = new ArrayList<>();
    /**
     * List of channels filtered by favorite only.
     */
    private List<GuideChannel> favoriteChannels = new ArrayList<>();
    /**
     * List of channels filtered by streamable only.
     */
    private List<GuideChannel> streamableChannels = new ArrayList<>();
    /**
     * List of channels filtered by (favorite + streamable) only.
     */
    private List<GuideChannel> favoriteAndStreamableChannels = new ArrayList<>();
    /**
     * List of channels filtered by current presantable channels filter (All Channels, Favorites, Stream & Favorites)
     */
    private List<GuideChannel> presentedGuideChannels = new ArrayList<>();
    /**
     * Channels by channel ID. Key is the channel ID and the value holds every instance of that channel
     * received in the channel list.
     */
    public Map<ChannelId, ArrayList<GuideChannel>> channelsMap;
    /**
     * Callback for EPG chunk responses.
     */
    private ResponseCallback<GetGuideDataResponseModel> getGuideDataResponseCallback
            = new ResponseCallback<GetGuideDataResponseModel>() {
        @Override
        public void onResponse(GetGuideDataResponseModel response) {
            // The slot is freed before the next chunk is dispatched, so the running count stays
            // within MAX_PARALLEL_RUNNING_REQUESTS.
            runningEpgChunksRequestsCounter--;
            logger.debug(LOG_TAG, "Got response: Queue size: " + epgChunksRequestsQueue.size() + ", " +
                    "Running requests: " + runningEpgChunksRequestsCounter);

            // The next queued chunk starts before this response is handled, so the queue keeps
            // moving whatever the response turns out to be.
            executeChunkRequest();
            handleGetGuideDataResponse(response);
        }
    };
    /**
     * Channels for the guide.
     */
    private ResponseCallback<ChannelListForGuideResponse> getChannelsForGuideResponseCallback
            = new ResponseCallback<ChannelListForGuideResponse>() {
        @Override
        public void onResponse(ChannelListForGuideResponse
                                       getChannelListForGuideResponseModel) {
            handleGetChannelListForGuideResponse(getChannelListForGuideResponseModel);
        }
    };
    /**
     * Holds the last requests state to avoid re-requests.
     */
    private Map<EpgChunkRequestKey, EpgChunkRequestState>
            epgChunksRequestsMap = new HashMap<>();
    /**
     * Pending EPG chunk requests, executed from the head.
     */
    private List<EpgChunkRequestKey> epgChunksRequestsQueue = new ArrayList<>();
    /**
     * Counter of currently running requests for the EPG data.
     */
    private int runningEpgChunksRequestsCounter = 0;
    /**
     * Use case callback for ALL favorites.
     */
    private final ResponseCallback<GetAllFavoritesResponse> onUIThreadGetAllFavoritesResponseModelCallback
            = new ResponseCallback<GetAllFavoritesResponse>() {
        @Override
        public void onResponse(final GetAllFavoritesResponse allFavoritesResponseModel) {
            logger.debug(LOG_TAG, "GetAllFavorites response received in presenter " + allFavoritesResponseModel);
            handleGetAllFavoritesResponseModel(allFavoritesResponseModel);
        }
    };

    /**
     * Creates abstract guide presenter.
     * @param fragment the main fragment that displays EPG.
     * @param provider locates the use cases executed by the presenter.
     * @param viewBinder the view binder.
     * @param eventBusReference event bus.
     */
    public GuidePresenter(Fragment fragment,
                          UseCaseLocator provider,
                          GuideViewBinder viewBinder,
                          EventBus eventBusReference) {
        this.fragment = fragment;
        this.useCaseProvider = provider;
        this.viewBinder = viewBinder;
        this.eventBus = eventBusReference;
    }

    /**
     * Appends EPG data to each channel passed in the result of GetEPG request.
     *
     * @param resultChannelPrograms result of the successful GetEPG request.
     */
    private void appendGetGuideDataResultsToChannels(Map<ChannelId,
            List<LiveProgramPlayback>> resultChannelPrograms) {
        for (Map.Entry<ChannelId, List<LiveProgramPlayback>> channelProgramsEntry :
                resultChannelPrograms.entrySet()) {
            ChannelId channelId = channelProgramsEntry.getKey();
            ArrayList<GuideChannel> channels = channelsMap.get(channelId);
            if (channels == null) {
                continue;
            }
            List<LiveProgramPlayback> livePrograms = channelProgramsEntry.getValue();
            // A channel may have more than one instance; update all of them
            for (int i = 0; i < channels.size(); i++) {
                channels.get(i).appendLivePrograms(livePrograms);
            }
        }
    }

    /**
     * Requests the channel list for the guide grid.
     */
    public void loadChannelList() {
        CommonDependenciesProviderSupplier.PROVIDER
                .<GetChannelListForGuideRequestModel, ChannelListForGuideResponse>getActionExecutor(fragment, "GET_CHANNEL_LIST_FOR_GUIDE")
                .restartLoader(new GetChannelListForGuideUseCaseAction(useCaseProvider
                        .locate(GetChannelListForGuideUseCase.class)),
                        new GetChannelListForGuideRequestModel(),
                        getChannelsForGuideResponseCallback);
    }

    /**
     * Takes the input range and splits it to:
     *
     * * Chunks of {@link #CHANNELS_IN_CHUNK} channels.
     * * Chunks of {@link #HOURS_IN_CHUNK} hours.
     *
     * These chunks are then queued into a read queue, from which they will be dispatched for reading.
     *
     * @param visibleChannels What channels bounds will the chunks read be requested for.
     * @param fromTimeMillis Starting time chunk.
     * @param toTimeMillis Until when should the requested chunks provide.
     * @param prioritizeLast Should the current request be added to the front of the chunk queue or left at back?
     */
    public void loadEpg(List<GuideChannel> visibleChannels, long fromTimeMillis, long toTimeMillis,
                        boolean prioritizeLast) {
        if (visibleChannels.isEmpty()) {
            return;
        }

        GuideChannel firstVisibleChannel = visibleChannels.get(0);
        GuideChannel lastVisibleChannel = visibleChannels.get(visibleChannels.size() - 1);

        int firstVisibleChannelIndex = presentedGuideChannels.indexOf(firstVisibleChannel);
        int lastVisibleChannelIndex = presentedGuideChannels.indexOf(lastVisibleChannel);

        if (firstVisibleChannelIndex == -1 || lastVisibleChannelIndex == -1) {
            logger.error(LOG_TAG, "Requested channel which is not in the presenter channels, aborting");
            return;
        }

        // Splitting visible channels to chunks
        int startChunkIndex = firstVisibleChannelIndex - (firstVisibleChannelIndex % CHANNELS_IN_CHUNK);
        // The last chunk is cut at the end of the presented list, so it may hold fewer than
        // CHANNELS_IN_CHUNK channels.
        int endChunkIndex = Math.min(startChunkIndex + CHANNELS_IN_CHUNK - 1,
                presentedGuideChannels.size() - 1);

        // The time chunks are aligned to a 4-hour UTC boundary for the same reason, so keys from
        // different calls match.
        Calendar firstHourOfTimeChunk = getChunkStartTime(fromTimeMillis);

        // Creating time chunks
        while (startChunkIndex <= lastVisibleChannelIndex) {
            // The calendar is cloned so every channel chunk walks the time range from the same
            // first hour. The inner loop moves the clone, not the original.
            Calendar startHourOfTimeChunk = (Calendar) firstHourOfTimeChunk.clone();
            long startChunkTime = startHourOfTimeChunk.getTimeInMillis();
            // With HOURS_IN_CHUNK = 4, each time chunk spans 4 * 3,600,000 = 14,400,000 ms.
            long endChunkTime = startChunkTime + (MILLIS_IN_A_HOUR * HOURS_IN_CHUNK);

            // The comparison is inclusive, so a chunk that starts exactly at toTimeMillis is still
            // requested.
            while (startHourOfTimeChunk.getTimeInMillis() <= toTimeMillis) {
                // subList takes an exclusive end index, hence endChunkIndex + 1. The ids are
                // copied into a new list, so the key does not keep a view of
                // presentedGuideChannels.
                List<ChannelId> currentChunkChannels =  createChannelIdsList(
                        presentedGuideChannels.subList(startChunkIndex, endChunkIndex + 1));

                EpgChunkRequestKey epgChunkRequestKey = new EpgChunkRequestKey(currentChunkChannels,
                        startHourOfTimeChunk.getTimeInMillis(),
                        endChunkTime);

                // Nothing is queued for a chunk already present in epgChunksRequestsMap, whether
                // it is still running or has already succeeded.
                addEpgChunkRequestToQueue(epgChunkRequestKey, prioritizeLast);

                // Go for a next epg chunk
                executeChunkRequest();
                // The next time chunk starts where the previous one ended, so chunks never
                // overlap. For example, 12:00-16:00 is followed by 16:00-20:00.
                startHourOfTimeChunk.setTimeInMillis(endChunkTime);
                endChunkTime = startHourOfTimeChunk.getTimeInMillis() + (MILLIS_IN_A_HOUR * HOURS_IN_CHUNK);
            }

            // Go for the next channel chunk
            startChunkIndex = endChunkIndex + 1;
            // This advances to the next aligned channel chunk. The Math.min again clamps the end
            // to the last presented index.
            endChunkIndex = Math.min(startChunkIndex + CHANNELS_IN_CHUNK - 1, presentedGuideChannels.size() - 1);
        }
    }


    /**
     * Execute allowed(if below maximum) EPG data chunk GetEPG call.
     */
    private void executeChunkRequest() {
        // At most MAX_PARALLEL_RUNNING_REQUESTS chunks run at once. Extra chunks wait in the queue
        // until a response frees a slot.
        if (epgChunksRequestsQueue.isEmpty() || runningEpgChunksRequestsCounter >=
                MAX_PARALLEL_RUNNING_REQUESTS) {
            return;
        }

        // Chunks are always taken from the head. Requests added with prioritizeLast sit there, so
        // they run first.
        EpgChunkRequestKey requestKey = epgChunksRequestsQueue.remove(0);

        // The counter is raised before the request is scheduled, and the GetGuideData response
        // callback lowers it again.
        ++runningEpgChunksRequestsCounter;
        logger.debug(LOG_TAG, "About to execute request: Queue size: " + epgChunksRequestsQueue.size() + ", " +
                "Running requests: " + runningEpgChunksRequestsCounter);

        executeGetGuideDataUseCase(requestKey);
    }

    /**
     * Schedules a guide request for one EPG chunk.
     *
     * @param epgChunkRequestKey channels and time range of the chunk.
     */
    private void executeGetGuideDataUseCase(EpgChunkRequestKey epgChunkRequestKey) {
        logger.debug(LOG_TAG, "Executing: " + epgChunkRequestKey.startTimeMillis
                + "-" + epgChunkRequestKey.endTimeMillis);
        // The "GET_GUIDE_DATA" executor and getGuideDataResponseCallback are the same ones used by
        // executeGetGuideDataUseCaseForLiveSports.
        CommonDependenciesProviderSupplier.PROVIDER
                .<GetGuideDataRequestModel, GetGuideDataResponseModel>getActionExecutor(fragment, "GET_GUIDE_DATA")
                .restartLoader(new GetGuideDataUseCaseAction(useCaseProvider
                                .locate(GetGuideDataUseCase.class)),
                        new GetGuideDataRequestModel(epgChunkRequestKey.channelIds,
                                epgChunkRequestKey.startTimeMillis,
                                epgChunkRequestKey.endTimeMillis),
                        getGuideDataResponseCallback);
    }

    /**
     * Schedules a guide request for live sports, for the given channels at the current time.
     *
     * @param channelIds All of the channels which are desired to be fetched.
     */
    public void executeGetGuideDataUseCaseForLiveSports(List<ChannelId> channelIds) {
        // The start and end of this request are both the current time, read by two separate calls.
        // It is not queued or keyed here, but it is counted, since its response goes through the
        // same callback as the EPG chunks.
        ++runningEpgChunksRequestsCounter;
        CommonDependenciesProviderSupplier.PROVIDER
                .<GetGuideDataRequestModel, GetGuideDataResponseModel>getActionExecutor(fragment, "GET_GUIDE_DATA")
                .restartLoader(new GetGuideDataUseCaseAction(useCaseProvider
                                .locate(GetGuideDataUseCase.class)),
                        new GetGuideDataRequestModel(channelIds, System.currentTimeMillis(),
                                System.currentTimeMillis()),
                        getGuideDataResponseCallback);
    }

    /**
     * Adds EPG chunk request to the request queue if it is not yet queued.
     *
     * @param epgChunkRequestKey GetEPG request description.
     * @param prioritizeLast Should the current request be added to the front of the chunk queue or left at back?
     */
    private void addEpgChunkRequestToQueue(EpgChunkRequestKey epgChunkRequestKey,
                                           boolean prioritizeLast) {
        // Keys are compared by value (channel ids and both times), so an equal key built by a
        // later loadEpg call is treated as already requested.
        if (!epgChunksRequestsMap.containsKey(epgChunkRequestKey)) {
            epgChunksRequestsMap.put(epgChunkRequestKey, EpgChunkRequestState.REQUESTED);
            // A prioritised request is placed at the front, so with several prioritised calls the
            // most recent one runs first.
            int queueInsertIndex = prioritizeLast ? 0 : epgChunksRequestsQueue.size();
            epgChunksRequestsQueue.add(queueInsertIndex, epgChunkRequestKey);
            logger.debug(LOG_TAG, "Added request to queue: Queue size: " + epgChunksRequestsQueue.size() + ", " +
                    "Running requests: " + runningEpgChunksRequestsCounter);
        }
    }

    /**
     * Creates a channel-id list from a collection of channels.
     */
    private List<ChannelId> createChannelIdsList(List<GuideChannel> channels) {
        List<ChannelId> channelIds = new ArrayList<>(channels.size());
        for (GuideChannel channel : channels) {
            channelIds.add(channel.getChannelId());
        }
        return channelIds;
    }

    private Calendar getChunkStartTime(long fromTimeMillis) {
        // UTC is used so chunk boundaries do not depend on the device time zone.
        Calendar firstHourOfTimeChunk = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        firstHourOfTimeChunk.setTimeInMillis(fromTimeMillis);
        // Set time to the chunk hour and truncate minutes, etc
        setCalendarToRoundHour(firstHourOfTimeChunk);

        // Grouping chunks - set hour to be the beginning of a 4-hour chunk
        int hourToSet = firstHourOfTimeChunk.get(Calendar.HOUR_OF_DAY);
        // This rounds the hour down to a multiple of HOURS_IN_CHUNK. For example, 13:27 UTC
        // becomes 12:00 and 23:10 becomes 20:00.
        int startHourOfChunk = hourToSet - hourToSet % HOURS_IN_CHUNK;
        firstHourOfTimeChunk.set(Calendar.HOUR_OF_DAY, startHourOfChunk);
        return firstHourOfTimeChunk;
    }

    private static void setCalendarToRoundHour(Calendar calendar) {
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * <p>
     *      Fills {@link #presentedGuideChannels} according to the current filter:
     *      favorite and streamable, favorite only, streamable only, or all channels.
     * </p>
     */
    private void changePresentedChannelsByFilter() {
        // The list instance is kept and only its contents are replaced. It is the same list object
        // that is passed to the view binder.
        presentedGuideChannels.clear();
        // When both filters are on, the combined list is used. The single favorite or streamable
        // filters apply only when the other one is off.
        if (showOnlyFavoriteChannels && showOnlyStreamableChannels) {
            presentedGuideChannels.addAll(favoriteAndStreamableChannels);
        }
        else if (showOnlyFavoriteChannels) {
            presentedGuideChannels.addAll(favoriteChannels);
        }
        else if(showOnlyStreamableChannels) {
            presentedGuideChannels.addAll(streamableChannels);
        }
        else {
            presentedGuideChannels.addAll(allChannels);
        }
    }

    /**
     * <p>
     * Updates the favorite list. This function should be called any time there is a possibility that the
     * `isFavorite` property may have change for any of the channels in {@link #allChannels}.
     * Compares the current list to any items in {@link #allChannels} that have their favorites status set and replaces
     * the current list if they are not equal.
     * </p>
     */
    private void updateFavoriteList() {
        List<GuideChannel> favoriteChannelsTemp = new ArrayList<>(favoriteChannels.size());
        List<GuideChannel> favoriteAndStreamableChannels = new ArrayList<>();
        for (GuideChannel channel : allChannels) {
            if (channel.isFavorite()) {
                favoriteChannelsTemp.add(channel);
                // A restriction check result of 0 is what puts a channel into the streamable
                // lists.
                if (ContentRestrictionValidator.checkForContentRestriction(channel) == 0) {
                    favoriteAndStreamableChannels.add(channel);
                }
            }
        }

        // Only the favorite list is compared. The favorite-and-streamable list is replaced only
        // together with it.
        if (isFavoriteChannelsListChanged(favoriteChannelsTemp)) {
            logger.debug(LOG_TAG, "updateFavoriteList: favorite channels changed, replacing list.");
            this.favoriteChannels = favoriteChannelsTemp;
            this.favoriteAndStreamableChannels = favoriteAndStreamableChannels;
            // The presented list is refreshed only on a change, so an unchanged favorite set
            // causes no view update.
            changePresentedChannelsByFilter();
            viewBinder.notifyDataChanged(presentedGuideChannels);
        }
        else {
            logger.debug(LOG_TAG, "updateFavoriteList: no change in favorite channels.");
        }
    }
    /**
     * Checks if list of favorite channels has changed
     *
     * @param favoritesTemp List of favorite channels.
     * @return true if change detected, false otherwise.
     */
    private boolean isFavoriteChannelsListChanged(List<GuideChannel> favoritesTemp) {
        // List.equals compares size, order and each element, so a reordered list also counts as
        // changed.
        return !this.favoriteChannels.equals(favoritesTemp);
    }
    /**
     * <p>
     * Sets or unsets a channel as favorite.
     * On success, updates the favorite state of the channel in {@link #allChannels} and notifies the view binder
     * to update the item.
     * </p>
     * @param setFavoritesRequestModel data of the channel.
     * @param channelId channel id.
     * @param position position of the channel item.
     */
    public void setFavorite(final SetFavoritesRequestModel setFavoritesRequestModel, final ChannelId channelId,
                            final int position) {
        // The request goes through the shared "SET_FAVORITES" executor. The result is handled by a
        // new ChannelFavoriteResponseCallback that keeps this channel id and item position.
        CommonDependenciesProviderSupplier.PROVIDER
                .<SetFavoritesRequestModel, SetFavoritesResult>getActionExecutor(fragment, "SET_FAVORITES")
                .restartLoader(new SetFavoritesUseCaseAction(useCaseProvider
                                .locate(SetFavoritesUseCase.class)), setFavoritesRequestModel,
                        new ChannelFavoriteResponseCallback(channelId, position));
    }
    /**
     * Sets the favorite mode, and updates and displays the presented items.
     * @param favoriteMode favorite or all channels
     */
    public void changeFavoriteFilterMode(boolean favoriteMode) {
        logger.debug(LOG_TAG, "changing favorites filter to " +
                (favoriteMode ? "Favorite Channels" : "All Channels"));

        this.showOnlyFavoriteChannels = favoriteMode;
        // The filtered list is shown at once from the current data. The favorites reload below may
        // then change it again.
        changePresentedChannelsByFilter();
        viewBinder.notifyDataChanged(presentedGuideChannels);

        // This single-argument form always reloads favorites, even when switching to all channels.
        reloadFavoriteChannels();
    }

    public void changeFavoriteFilterMode(boolean showOnlyFavoriteMode, boolean showOnlyStreamableMode) {
        logger.debug(LOG_TAG, "changing favorites filter to " +
                (showOnlyFavoriteMode ? "Favorite Channels" : "All Channels"));

        this.showOnlyFavoriteChannels = showOnlyFavoriteMode;
        this.showOnlyStreamableChannels = showOnlyStreamableMode;

        changePresentedChannelsByFilter();
        viewBinder.notifyDataChanged(presentedGuideChannels);

        // Favorites are reloaded only when a filter is on, because only the filtered lists depend
        // on the favorite flags.
        if (showOnlyFavoriteMode || showOnlyStreamableMode) {
          reloadFavoriteChannels();
        }
    }

    /**
     * Sets the available to watch mode, and updates and displays the presented items.
     * @param showOnlyFavoriteChannels favorite or all channels
     */
    public void changeAvailableToWatchFilterMode(boolean showOnlyFavoriteChannels) {
        // Nothing happens when the favorite filter already has the requested value.
        if (this.showOnlyFavoriteChannels == showOnlyFavoriteChannels) {
            logger.debug(LOG_TAG, "no change in filter, ignoring");
            return;
        }

        // This logs the value the filter had before the change, not the new one.
        logger.debug(LOG_TAG, "changing favorites filter to " +
                (this.showOnlyFavoriteChannels ? "Favorite Channels" : "All Channels"));

        this.showOnlyFavoriteChannels = showOnlyFavoriteChannels;
        changePresentedChannelsByFilter();
        viewBinder.notifyDataChanged(presentedGuideChannels);

        reloadAvailableToWatchChannels();
    }

    /**
     * Reloads favorite channels.
     */
    private void reloadFavoriteChannels() {
        // This sends the "GET_ALL_FAVORITES" request for channels. Its response is handled by
        // handleGetAllFavoritesResponseModel.
        ActionExecutor actionExecutor = CommonDependenciesProviderSupplier.PROVIDER
                .getActionExecutor(fragment, "GET_ALL_FAVORITES");
        GetAllFavoritesUseCaseAction getFavoritesAction =
                new GetAllFavoritesUseCaseAction(useCaseProvider.locate(GetAllFavoritesUseCase.class));
        logger.debug(LOG_TAG, "reloadFavoriteChannels: Sending request to get all favorites");
        actionExecutor.restartLoader(getFavoritesAction, new GetAllFavoritesRequestModel(ContainerResourceType.CHANNELS),
                                     onUIThreadGetAllFavoritesResponseModelCallback);
    }

    /**
     * Reloads favorite channels.
     */
    private void reloadAvailableToWatchChannels() {
        // This is the same request, executor and callback as reloadFavoriteChannels.
        ActionExecutor actionExecutor = CommonDependenciesProviderSupplier.PROVIDER
                .getActionExecutor(fragment, "GET_ALL_FAVORITES");
        GetAllFavoritesUseCaseAction getFavoritesAction =
                new GetAllFavoritesUseCaseAction(useCaseProvider.locate(GetAllFavoritesUseCase.class));
        logger.debug(LOG_TAG, "reloadFavoriteChannels: Sending request to get all favorites");
        actionExecutor.restartLoader(getFavoritesAction, new GetAllFavoritesRequestModel(ContainerResourceType.CHANNELS),
                                     onUIThreadGetAllFavoritesResponseModelCallback);
    }

    public void onSaveInstanceState(Bundle bundle) {
        // Only the favorite filter is saved. showOnlyStreamableChannels is not stored here.
        bundle.putBoolean(SHOW_ONLY_FAVORITE_CHANNELS, showOnlyFavoriteChannels);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // When the bundle has no value, the filter defaults to all channels.
        showOnlyFavoriteChannels = savedInstanceState.getBoolean(SHOW_ONLY_FAVORITE_CHANNELS, false);
    }

    /**
     * <p>
     * Handles get all favorites response.
     * </p>
     * <p>
     * If response is valid will find all favorite channels, and set the favourite icon for all channels
     * in {@link #allChannels}, and then if the favorite list changed, setup the favorites filter list.
     * </p>
     * @param allFavoritesResponseModel the service response.
     */
    private void handleGetAllFavoritesResponseModel(GetAllFavoritesResponse allFavoritesResponseModel) {
        // The visitor returns true for every error kind. An error leaves the last good
        // allFavoritesResponseModel and all channel flags untouched.
        boolean errorResponse =  allFavoritesResponseModel.accept(new GetAllFavoritesResponseVisitor<Boolean>() {
            @Override
            public Boolean visitEmpty(GetAllFavoritesEmptyResponseModel getAllFavoritesEmptyResponseModel) {
                logger.debug(LOG_TAG, "got empty response for all favorites request");
                // An empty response is a success, so every channel is later marked as not
                // favorite.
                GuidePresenter.this.allFavoritesResponseModel = getAllFavoritesEmptyResponseModel;
                return false;
            }

            @Override
            public Boolean accept(ServerErrorResponseModel serverErrorResponseModel) {
                logger.debug(LOG_TAG, "Server error while requesting all favorites");
                return true;
            }

            @Override
            public Boolean accept(SessionErrorResponseModel sessionErrorResponseModel) {
                logger.error(LOG_TAG, "session error while requesting all favorites");
                return true;
            }

            @Override
            public Boolean accept(NetworkNotAvailableResponseModel networkNotAvailableResponseModel) {
                logger.warn(LOG_TAG, "Network error while requesting all favorites");
                return true;
            }

            @Override
            public Boolean visitValid(GetAllFavoritesValidResponseModel getAllFavoritesValidResponseModel) {
                logger.debug(LOG_TAG, "got a response for all favorites request");
                GuidePresenter.this.allFavoritesResponseModel = getAllFavoritesValidResponseModel;
                return false;
            }

            @Override
            public Boolean visitError() {
                logger.debug(LOG_TAG, "got error while requesting all favorites");
                return true;
            }

            @Override
            public Boolean acceptEmpty() {
                logger.error(LOG_TAG, "session expired while requesting all favorites");
                return true;
            }
        });
        if (!errorResponse) {
            // This reads the field just set by the visitor, not the method parameter. The channel
            // flags must be updated before updateFavoriteList reads them.
            updateFavoriteOnAllChannels(FavoriteChannels.favoriteChannelIds(this.allFavoritesResponseModel));
            updateFavoriteList();
        }
    }

    /**
     * Updates if each channel in {@link #allChannels} is favorite or not.
     * Where the state changed, updates the channel with the details returned by
     * {@link FavoriteChannels}.
     *
     * @param listOfChannelIdsToSetFavoriteTo listOfChannelIdsToSetFavoriteTo
     */
    private void updateFavoriteOnAllChannels(List<ChannelId> listOfChannelIdsToSetFavoriteTo) {
        for (GuideChannel channel : allChannels) {
            ChannelId channelId = channel.getChannelId();
            boolean isInFavorites = listOfChannelIdsToSetFavoriteTo.contains(channelId);
            // Only channels whose favorite state differs are updated. Channels that already match
            // keep their current favorite details.
            if (isInFavorites != channel.isFavorite()) {
                channel.updateFavoriteDetails(isInFavorites,
                        FavoriteChannels.setFavoriteChannel(isInFavorites, channelId,
                        new FavoriteChannelReportingParamsImpl(channel.getName(), channel.getContentProviderName())));
            }
        }
    }

    public void onFragmentDestroyed() {
        logger.debug(LOG_TAG, "Clearing all queued requests of EPG");
        // Clearing the queue of EPG requests
        epgChunksRequestsQueue.clear();
    }

    private void handleGetGuideDataResponse(GetGuideDataResponseModel getGuideDataResponseModel) {
        // The key is rebuilt from the request carried by the response. Because equality is by
        // value, it matches the key stored when the chunk was queued.
        final EpgChunkRequestKey epgChunkRequestKey = convertGetGuideDataRequestModelToEpgChunkRequest(
                getGuideDataResponseModel.request);

        getGuideDataResponseModel.accept(new GetGuideDataResponseVisitor<Void>() {

            @Override
            public Void onServerError() {
                logger.debug(LOG_TAG, Process.myTid() + " Got failure response of request: " +
                        epgChunkRequestKey.channelIds.get(0) + " " + epgChunkRequestKey.startTimeMillis +
                        "-" + epgChunkRequestKey.endTimeMillis);

                // Removing a failed key lets a later loadEpg queue the same chunk again.
                epgChunksRequestsMap.remove(epgChunkRequestKey);
                viewBinder.onServerError();
                return null;
            }

            @Override
            public Void onValid(GetGuideValidDataResponseModel getGuideValidDataResponseModel) {
                logger.debug(LOG_TAG, Process.myTid() + " Got success response of request: " +
                        epgChunkRequestKey.channelIds.get(0) + " " + epgChunkRequestKey.startTimeMillis +
                        "-" + epgChunkRequestKey.endTimeMillis);

                // A successful key stays in the map, so that chunk is never requested again while
                // the map holds it.
                epgChunksRequestsMap.put(epgChunkRequestKey, EpgChunkRequestState.SUCCESS);
                Map<ChannelId, List<LiveProgramPlayback>> resultChannelPrograms =
                        getGuideValidDataResponseModel.programsByChannel;
                // Programs are appended to every instance of each returned channel id. Returned
                // ids that are not in channelsMap are skipped.
                appendGetGuideDataResultsToChannels(resultChannelPrograms);
                // The view is told only which channels of this chunk changed.
                viewBinder.liveProgramListUpdated(epgChunkRequestKey.channelIds);
                return null;
            }

            @Override
            public Void onNetworkNotAvailable() {
                logger.debug(LOG_TAG, Process.myTid() + " Got failure response of request: " +
                        epgChunkRequestKey.channelIds.get(0) + " " + epgChunkRequestKey.startTimeMillis +
                        "-" + epgChunkRequestKey.endTimeMillis);

                // This is the same retry rule as onServerError, but the view shows a network error
                // instead of a server error.
                epgChunksRequestsMap.remove(epgChunkRequestKey);
                viewBinder.onNetworkNotAvailable();
                return null;
            }
        });
    }

    private EpgChunkRequestKey convertGetGuideDataRequestModelToEpgChunkRequest(
            GetGuideDataRequestModel requestModel) {
        return new EpgChunkRequestKey(requestModel.channelIds,
                requestModel.startTime,
                requestModel.endTime);
    }

    /**
     * Scheduling constants of the EPG data chunks, see {@link #loadEpg(List, long, long, boolean)}.
     * Maximum number of EPG chunk requests running at once.
     */
    private static final int MAX_PARALLEL_RUNNING_REQUESTS = 5;
    /** Used to calculate number of different millis per hour */
    private static final int MILLIS_IN_A_HOUR = 3600000;
    /** How many hours of EPG fetch per request */
    private static final int HOURS_IN_CHUNK = 4;
    /** How many channels are grouped together in one request */
    private static final int CHANNELS_IN_CHUNK = 10;

    /**
     * Obtains correct error message in case of Selecting or Unselecting Favourite Channel fails
     *
     * @param channelId ChannelID of the failed channel
     * @return correct string of failed Selecting or Unselecting Favourite Channel
     */
    final String getFailedSetFavoriteMessage(final ChannelId channelId) {
        // The default message is for a failed favorite. If the channel is currently marked
        // favorite, the failed change was an unfavorite, so the unfavorite message is used.
        int messageId = R.string.guide_failed_to_set_favorite_channel;

        // Only the first instance of the channel id is consulted.
        if (channelsMap.get(channelId).get(0) != null) {
            GuideChannel guideChannel = channelsMap.get(channelId).get(0);
            if (guideChannel.isFavorite()) {
                messageId = R.string.guide_failed_to_set_unfavorite_channel;
            }
        }

        return fragment.getContext().getString(messageId);
    }

    /**
     * Get Channel Name
     *
     * @param channelId The ID of the Channel we're looking for
     * @return The Channel Name
     */
    final String getChannelName(final ChannelId channelId) {
        String channelName = "";

        // An empty name is returned when the first instance is null.
        if (channelsMap.get(channelId).get(0) != null) {
            GuideChannel guideChannel = channelsMap.get(channelId).get(0);
            channelName = guideChannel.getName();
        }

        return channelName;
    }

    /**
     * Processes the response of "GetChannelListForGuideUseCase" to show all the channels
     * in the grid (i.e. inits all channel-lists).
     *
     * Calls {@code GuideViewBinder#bindLiveChannels} to trigger an update in the views.
     *
     * @param getChannelListForGuideResponse All the channels used for the screen.
     */
    private void handleGetChannelListForGuideResponse(
            ChannelListForGuideResponse getChannelListForGuideResponse) {

        getChannelListForGuideResponse.accept(new ChannelListForGuideResponseVisitor<Void>() {
            @Override
            public Void onEmpty() {
                viewBinder.onErrorLoadingChannelList();
                return null;
            }

            @Override
            public Void accept(NetworkNotAvailableResponseModel modelToAccept) {
                viewBinder.onNetworkNotAvailableWhileLoadingChannelList();
                return null;
            }

            @Override
            public Void accept(ServerErrorResponseModel modelToAccept) {
                viewBinder.onErrorLoadingChannelList();
                return null;
            }

            @Override
            public Void onValid(GetChannelListForGuideValidResponseModel
                                        getChannelListForGuideValidResponseModel) {
                List<GuideChannelResponseModel> channels = getChannelListForGuideValidResponseModel.channels;

                int numberOfGuideChannels = channels.size();

                // All channel lists are rebuilt first, so changePresentedChannelsByFilter copies
                // the new data.
                initChannelLists(channels, numberOfGuideChannels);

                changePresentedChannelsByFilter();

                // The view receives the filtered list, not allChannels.
                viewBinder.bindLiveChannels(presentedGuideChannels,
                                                                 getChannelListForGuideValidResponseModel.lastPlayedChannelId);
                return null;
            }
        });
    }

    private void initChannelLists(List<GuideChannelResponseModel> channels, int listSize) {
        // allChannels and channelsMap are replaced by new objects, while the filter lists are
        // cleared and refilled in place.
        allChannels = new ArrayList<>(listSize);
        channelsMap = new HashMap<>(listSize);
        favoriteChannels.clear();
        streamableChannels.clear();
        favoriteAndStreamableChannels.clear();
        epgChunksRequestsMap.clear();

        for (GuideChannelResponseModel response : channels) {
            boolean isFavorite = response.favorite;
            GuideChannel channel = new GuideChannel(response.channelId, response.channelName,
                    response.subtitle,
                    response.imageUrlProvider,
                    response.livePlaybacks,
                    isFavorite,
                    response.favoritesRequest,
                    response.channelDetailsRequest,
                    EntitlementsUtils.isSubscriptionRequiredForItem(null),
                    response.nowPlayingId, response.nowPlayingTitle,
                    response.channelPosition,
                    response.ratingCode);

            // Each channel is added independently to every list whose condition it meets, in
            // response order.
            if (ContentRestrictionValidator.checkForContentRestriction(channel) == 0) {
                streamableChannels.add(channel);
            }
            if (isFavorite) {
                favoriteChannels.add(channel);
            }

            // The combined list requires both conditions, matching the rule used in
            // updateFavoriteList.
            if (isFavorite && (ContentRestrictionValidator.checkForContentRestriction(channel) == 0)) {
                favoriteAndStreamableChannels.add(channel);
            }

            allChannels.add(channel);
            // Every instance is also added to allChannels, so a repeated channel appears more than
            // once in the grid lists.
            ArrayList<GuideChannel> list = new ArrayList<>();
            list.add(channel);
            if (!channelsMap.containsKey(response.channelId)) {
                channelsMap.put(response.channelId, list);
            } else {
                // The same channel can appear more than once; keep every instance so each one gets updated
                channelsMap.get(response.channelId).add(channel);
            }
        }
    }

    /**
     * Launches the details of a channel.
     *
     * @param provider image URL provider.
     * @param channelDetailsRequestModel navigation data.
     * @param guideChannel reference to the model.
     */
    public abstract void launchChannelDetails(ImageURLProvider provider, GetChannelDetailsRequestModel channelDetailsRequestModel, GuideChannel guideChannel);

    /**
     * Switch the LiveProgram for display
     *
     * @param currentChannelPlaybackRequestModel The current Live Program
     * @param getSequentialLiveChannelsRequestModel request model
     */
    public abstract void switchLiveChannel(final PlaybackRequestModel currentChannelPlaybackRequestModel,
                                    final GetSequentialLiveChannelsRequestModel getSequentialLiveChannelsRequestModel);

    /**
     * Switch the LiveProgram for display
     *
     * @param livePlayback The current Live Program
     * @param subscriptionRequired whether the program's channel requires a subscription
     */
    public abstract void switchLiveProgramDetailActivity(final LiveProgramPlayback livePlayback,
                                                  final boolean subscriptionRequired);

    /**
     * <p>
     * Holds the current chunk request state.
     * </p>
     **/
    private enum EpgChunkRequestState {
        /** Requested, but not yet succeeded or failed */
        REQUESTED,

        /** Succeeded (no retries) */
        SUCCESS
    }

    /**
     * Each instance handles the result for one channel and remembers the item position to refresh.
     */
    private final class ChannelFavoriteResponseCallback implements ResponseCallback<SetFavoritesResult> {
        final ChannelId channelId;
        private final int position;

        ChannelFavoriteResponseCallback(ChannelId channelId, int position) {
            this.channelId = channelId;
            this.position = position;
        }

        @Override
        public void onResponse(SetFavoritesResult setFavoritesResult) {
            // The Boolean has three states. True means favorited, false means unfavorited, and
            // null means failure or a movie or series result; null skips the state update below.
            Boolean isFavorite = setFavoritesResult.accept(new SetFavoritesResponseVisitor<Boolean>() {
                @Override
                public Boolean visit(SetFavoritesFavoriteMovieResponseModel modelToAccept) {
                    return null;
                }

                @Override
                public Boolean visitEmpty() {
                    logger.info(LOG_TAG, "Failed to change favorite state for channel "
                            + getChannelName(channelId) + ". id=" + channelId);
                    // A failure shows a message, and the channel's favorite state is left
                    // unchanged.
                    TextsUtils.showToast(getFailedSetFavoriteMessage(channelId));
                    return null;
                }

                @Override
                public Boolean accept(ServerErrorResponseModel modelToAccept) {
                    logger.info(LOG_TAG, "ServerErrorResponseModel Failed to change favorite state for channel "
                            + getChannelName(channelId) + ". id=" + channelId);
                    TextsUtils.showToast(getFailedSetFavoriteMessage(channelId));
                    return null;
                }

                @Override
                public Boolean visit(SetFavoritesFavoriteChannelResponseModel modelToAccept) {
                    logger.debug(LOG_TAG, "successfully set favorite to channel " + channelId);
                    // Listeners are notified before the local channel instances are updated below.
                    eventBus.notifyListeners(FavoritesChangedEvent.class,
                            new FavoritesChangedEvent(FavoritesChangedEvent.Action.FAVORITE_CHANNEL));
                    return true;
                }

                @Override
                public Boolean visit(SetFavoritesUnfavoriteMovieResponseModel modelToAccept) {
                    return null;
                }

                @Override
                public Boolean acceptEmpty() {
                    logger.info(LOG_TAG, "Failed to change favorite state for channel "
                            + getChannelName(channelId) + ". id=" + channelId + " due to session expiry");
                    TextsUtils.showToast(getFailedSetFavoriteMessage(channelId));
                    return null;
                }

                @Override
                public Boolean accept(NetworkNotAvailableResponseModel modelToAccept) {
                    logger.info(LOG_TAG, "NetworkNotAvailableResponseModel Failed to change favorite state for channel "
                            + getChannelName(channelId) + ". id=" + channelId);
                    TextsUtils.showToast(getFailedSetFavoriteMessage(channelId));
                    return null;
                }

                @Override
                public Boolean visit(SetFavoritesUnfavoriteChannelResponseModel modelToAccept) {
                    logger.debug(LOG_TAG, "successfully set unfavorite to channel " + channelId);
                    eventBus.notifyListeners(FavoritesChangedEvent.class,
                            new FavoritesChangedEvent(FavoritesChangedEvent.Action.NON_FAVORITE_CHANNEL));
                    return false;
                }

                @Override
                public Boolean visit(SetFavoritesUnfavoriteSeriesResponseModel modelToAccept) {
                    return null;
                }

                @Override
                public Boolean visit(SetFavoritesFavoriteSeriesResponseModel modelToAccept) {
                    return null;
                }

                @Override
                public Boolean accept(SessionErrorResponseModel modelToAccept) {
                    logger.info(LOG_TAG, "Failed to change favorite state for channel "
                            + getChannelName(channelId) + ". id=" + channelId);
                    TextsUtils.showToast(getFailedSetFavoriteMessage(channelId));
                    return null;
                }
            });

            // Only a channel result changes local state. Every instance of the channel id in
            // allChannels is updated, not just the tapped item.
            if (isFavorite != null) {
                if (channelsMap.get(channelId).get(0) != null) {
                    for(int i = 0; i < allChannels.size(); i++) {
                        if (allChannels.get(i) != null && allChannels.get(i).getChannelId().equals(channelId)) {
                            allChannels.get(i).updateFavoriteDetails(isFavorite, setFavoritesResult.acceptEmpty());
                        }
                    }
                    // Only the tapped position is refreshed in the view. Other instances of the
                    // same channel rely on updateFavoriteList.
                    viewBinder.notifyDataChanged(channelId, position);
                }
                // The favorite and favorite-and-streamable lists are rebuilt here. If the set of
                // favorites changed, this also refreshes the presented list.
                updateFavoriteList();
            }
        }
    }

    /**
     * Key of an EPG chunk request: the channels and the time range of the chunk.
     */
    private static final class EpgChunkRequestKey {
        final List<ChannelId> channelIds;
        final long startTimeMillis;
        final long endTimeMillis;

        private EpgChunkRequestKey(List<ChannelId> channelIds, long startTimeMillis, long endTimeMillis) {
            this.channelIds = channelIds;
            this.startTimeMillis = startTimeMillis;
            this.endTimeMillis = endTimeMillis;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o)
                return true;
            if (!(o instanceof EpgChunkRequestKey))
                return false;

            EpgChunkRequestKey that = (EpgChunkRequestKey) o;
            // The channel ids are compared as lists, so the same channels in a different order
            // make a different key.
            return (startTimeMillis == that.startTimeMillis
                    && endTimeMillis == that.endTimeMillis
                    && channelIds.equals(that.channelIds));
        }

        @Override
        public final int hashCode() {
            int result = channelIds.hashCode();
            // Each long is folded into an int by XOR-ing its high and low halves, which is
            // consistent with equals using both times and the id list.
            result = 31 * result + (int) (startTimeMillis ^ (startTimeMillis >>> 32));
            result = 31 * result + (int) (endTimeMillis ^ (endTimeMillis >>> 32));

            return result;
        }
    }
}
