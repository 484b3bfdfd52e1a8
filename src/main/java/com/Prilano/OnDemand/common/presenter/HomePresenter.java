/*
 * Drives the home screen: it asks for the list of home containers, shows each one as an empty
 * placeholder, then loads each container's items through a use case and hands the converted
 * ItemData lists to homeViewBinder. Every load runs through an action executor from
 * CommonDependenciesProviderSupplier, keyed by the fragment and an action id, and starts only
 * while the fragment is added. Each response comes back to a ResponseCallback, which sends it
 * through a visitor to a converter. Ids of CONTINUE_WATCHING, MY_CHANNELS and WATCHLIST containers
 * are kept so refreshContainerOnUIThread can reload them. For MY_CHANNELS, program end times drive
 * a delayed refresh and a randomly timed prefetch on the main worker, and cleanUp cancels both.
 */
package com.Prilano.OnDemand.common.presenter;

import com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesResponse;
import com.Prilano.OnDemand.domain.usecase.bookmarks.GetAllBookmarksRequestModel;
import com.Prilano.OnDemand.domain.usecase.navigation.home.GetHomeContentRequestModel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.Prilano.OnDemand.common.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.MyChannelsReadyEvent;
import com.Prilano.OnDemand.common.usecase.action.GetAllBookmarksUseCaseAction;
import com.Prilano.OnDemand.common.usecase.action.GetAllFavoritesUseCaseAction;
import com.Prilano.OnDemand.common.usecase.action.GetContainerItemsUseCaseAction;
import com.Prilano.OnDemand.common.usecase.action.GetHomeContentUseCaseAction;
import com.Prilano.OnDemand.common.usecase.action.GetMyChannelsUseCaseAction;
import com.Prilano.OnDemand.common.usecase.home.AiringNowProgramsToItemDataConverter;
import com.Prilano.OnDemand.common.usecase.home.BookmarksToItemDataConverter;
import com.Prilano.OnDemand.common.usecase.home.FavoritesToItemDataConverter;
import com.Prilano.OnDemand.common.usecase.home.LiveChannelDataHolderToItemDataConverter;
import com.Prilano.OnDemand.common.utils.ContentRestrictionValidator;
import com.Prilano.OnDemand.common.view.adaptation.ItemData;
import com.Prilano.OnDemand.common.view.binder.CuratedItemResponseModelToItemDataConverter;
import com.Prilano.OnDemand.common.view.binder.HomeViewBinder;
import com.Prilano.OnDemand.common.view.binder.SessionErrorsViewBinder;
import com.Prilano.OnDemand.common.view.container.NetworkItemDataImpl;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.container.ContainerHeaderType;
import com.Prilano.OnDemand.domain.usecase.NetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.usecase.ServerErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.SessionErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.bookmarks.GetAllBookmarksValidRequestModel;
import com.Prilano.OnDemand.domain.usecase.bookmarks.BookmarksResult;
import com.Prilano.OnDemand.domain.usecase.bookmarks.BookmarksResultVisitor;
import com.Prilano.OnDemand.domain.usecase.bookmarks.BookmarksSuccess;
import com.Prilano.OnDemand.domain.usecase.bookmarks.GetAllBookmarksUseCase;
import com.Prilano.OnDemand.domain.usecase.container.ContainerItemsResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.container.ContainerResourceType;
import com.Prilano.OnDemand.domain.usecase.container.GetContainerItemsResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.GetLastPaginatedContainerItemsResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.GetNonLastPaginatedContainerItemsValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.GetPaginatedContainerItemsEmptyResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.GetPaginatedContainerItemsRequestModel;
import com.Prilano.OnDemand.domain.usecase.container.GetContainerItemsUseCase;
import com.Prilano.OnDemand.domain.usecase.container.data.ContainerHeaderDescriptor;
import com.Prilano.OnDemand.domain.usecase.dependency.GetPaginatedElementsRequestModel;
import com.Prilano.OnDemand.domain.usecase.entitlement.EntitlementFailureResponseModel;
import com.Prilano.OnDemand.domain.usecase.entitlement.EntitlementRequestModel;
import com.Prilano.OnDemand.domain.usecase.entitlement.EntitlementResponse;
import com.Prilano.OnDemand.domain.usecase.entitlement.EntitlementResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.entitlement.EntitlementValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesEmptyResponseModel;
import com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesUseCase;
import com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.navigation.home.GetEmptyHomeContentRequestModel;
import com.Prilano.OnDemand.domain.usecase.navigation.home.GetValidHomeContentResponseModel;
import com.Prilano.OnDemand.domain.usecase.navigation.home.HomeContent;
import com.Prilano.OnDemand.domain.usecase.navigation.home.HomeContentProvider;
import com.Prilano.OnDemand.domain.usecase.navigation.home.HomeContentVisitor;
import com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels.GetMyChannelsAiringChannelsRequestModel;
import com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels.GetMyChannelsAiringChannelsResponseModel;
import com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels.GetMyChannelsAiringNowProgramsResponseModel;
import com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels.GetMyChannelsRequestModel;
import com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels.GetMyChannelsResponseModel;
import com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels.GetMyChannelsResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels.GetMyChannelsHandler;
import com.Prilano.OnDemand.domain.usecase.program.LivePlaybackRequestPair;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.infras.action.ResponseCallback;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.work.Dispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The class receives data
 * from model and presents it in a way suitable for view to display it.
 */
public abstract class HomePresenter extends SessionErrorsPresenterAbs {

    private static final String LOG_TAG = "HomePresenter";

    public final Logger logger = Loggers.logger;

    /**
     * Owns the executors' lifecycle scope; its isAdded state gates every load, and its resources
     * supply the page number and page size.
     */
    protected final Fragment fragment;
    /**
     * Queried again on every load for the use case the action wraps; no use case is kept in a
     * field.
     */
    protected final UseCaseLocator useCaseProvider;
    public final EventBus eventBus;

    /**
     * Receives every placeholder, populate and error call, and also serves as the session-errors
     * binder for the superclass.
     */
    public final HomeViewBinder homeViewBinder;
    /**
     * Built by the subclass during construction and used only for the channel list of a
     * MY_CHANNELS airing-channels response.
     */
    private final LiveChannelDataHolderToItemDataConverter liveChannelDataHolderToItemDataConverter;
    private final AiringNowProgramsToItemDataConverter airingNowProgramsToItemDataConverter;

    private final CuratedItemResponseModelToItemDataConverter curatedItemResponseModelToItemDataConverter;
    private final BookmarksToItemDataConverter bookmarksToItemDataConverter;
    private final FavoritesToItemDataConverter favoritesToItemDataConverter;
    /**
     * Dispatcher from getMainWorker, shared with the rest of the app; the refresh and prefetch
     * runnables are posted here with delays and removed again in cleanUp.
     */
    private final Dispatcher mainWorker = CommonDependenciesProviderSupplier.PROVIDER.getWorkerProvider().getMainWorker();
    /**
     * Holds one container id per refreshable header type, so a later container of the same type
     * replaces an earlier one. CURATED ids are never stored, so those containers cannot be
     * refreshed.
     */
    private final Map<ContainerHeaderType, String> refreshableContainerHeaderTypeToContainerIdMap = new HashMap<>();
    /**
     * Read once from R.integer.defaultPageSize and used only as the page size of the MY_CHANNELS
     * airing-channels requests built for prefetch and refresh.
     */
    private final int pageSize;
    /**
     * Prefetch runnables posted to mainWorker that have not run yet, so cleanUp can remove them.
     */
    private final List<Runnable> pendingPrefetchRunnables = new ArrayList<>();

    public HomePresenter(
            Fragment fragment,
            UseCaseLocator useCaseProvider,
            EventBus eventBus,
            HomeViewBinder homeViewBinder,
            AiringNowProgramsToItemDataConverter airingNowProgramsToItemDataConverter,
            CuratedItemResponseModelToItemDataConverter curatedItemResponseModelToItemDataConverter,
            BookmarksToItemDataConverter bookmarksToItemDataConverter,
            FavoritesToItemDataConverter favoritesToItemDataConverter) {
        this.fragment = fragment;
        this.useCaseProvider = useCaseProvider;
        this.eventBus = eventBus;
        this.homeViewBinder = homeViewBinder;
        this.airingNowProgramsToItemDataConverter = airingNowProgramsToItemDataConverter;
        // The abstract factory is called during construction. A subclass implementation therefore
        // runs before the subclass's own constructor body, and fields set there are still at their
        // default values. It also needs fragment.getActivity() to be available at this point.
        this.liveChannelDataHolderToItemDataConverter = createLiveChannelDataHolderToItemDataConverter(fragment.getActivity());
        this.curatedItemResponseModelToItemDataConverter = curatedItemResponseModelToItemDataConverter;
        this.bookmarksToItemDataConverter = bookmarksToItemDataConverter;
        this.favoritesToItemDataConverter = favoritesToItemDataConverter;

        // fragment.getResources() needs the fragment to be attached to a host when the presenter
        // is constructed.
        this.pageSize = fragment.getResources().getInteger(R.integer.defaultPageSize);
    }

    /**
     * Entry point. Asks the HomeContentProvider use case for the container list under the fixed id
     * GET_HOME_CONTENT and passes the answer to getHomeContentCallbackResponse. Nothing happens
     * while the fragment is not added.
     */
    public void loadHomeContent() {
        if (fragment.isAdded()) {
            CommonDependenciesProviderSupplier.PROVIDER
                    .<GetHomeContentRequestModel, HomeContent>getActionExecutor(fragment, "GET_HOME_CONTENT")
                    .restartLoader(
                            new GetHomeContentUseCaseAction(useCaseProvider.locate(HomeContentProvider.class)),
                            new GetEmptyHomeContentRequestModel(),
                            getHomeContentCallbackResponse
                    );

        }
    }

    /**
     * One callback instance, reused by every home-content load. It forwards to
     * handleGetHomeContentResponseModel, which starts one load per container.
     */
    private ResponseCallback<HomeContent> getHomeContentCallbackResponse = new ResponseCallback<HomeContent>() {
        @Override
        public void onResponse(HomeContent result) {
            handleGetHomeContentResponseModel(result);
        }
    };

    /**
     * Runs the GetMyChannelsHandler use case under the fixed id GET_MY_CHANNELS with whatever
     * request it receives: the airing-channels request from a refresh or prefetch, or the programs
     * request carried by an airing-channels response. containerId is captured so the response
     * fills the same container.
     */
    private void loadMyChannels(final String containerId, GetMyChannelsRequestModel requestModel) {
        if (fragment.isAdded()) {
            CommonDependenciesProviderSupplier.PROVIDER
                    .<GetMyChannelsRequestModel, GetMyChannelsResponseModel>getActionExecutor(fragment, "GET_MY_CHANNELS")
                    .restartLoader(
                            new GetMyChannelsUseCaseAction(useCaseProvider.locate(GetMyChannelsHandler.class)),
                            requestModel,
                            new ResponseCallback<GetMyChannelsResponseModel>() {
                                @Override
                                public void onResponse(GetMyChannelsResponseModel responseModel) {
                                    handleGetMyChannelsResponseModel(containerId, responseModel);
                                }
                            }
                    );
        }
    }

    private void loadMyChannels(String containerId, EntitlementRequestModel requestModel) {
        if (fragment.isAdded()) {

        }
    }

    /**
     * Loads the first page of a container (page number from resources, page size 15, no sort, no
     * filter), then keeps only entitled channels in handleGetContainerItemsResponseForLiveSports.
     * The caller's actionId carries the container id, so loads for different containers use
     * different executor ids.
     */
    public void loadCuratedListForLiveSports(final String containerId, String actionId) {
        if (fragment.isAdded()) {
            CommonDependenciesProviderSupplier.PROVIDER
                    .<GetPaginatedContainerItemsRequestModel, GetContainerItemsResponseModel>getActionExecutor(fragment, actionId)
                    .restartLoader(
                            new GetContainerItemsUseCaseAction(useCaseProvider.locate(GetContainerItemsUseCase.class)),
                            new GetPaginatedContainerItemsRequestModel(
                                    containerId,
                                    fragment.getResources().getInteger(R.integer.defaultPageNumber),
                                    15, GetPaginatedElementsRequestModel.SortBy.NONE,
                                    ContainerResourceType.NO_FILTER
                            ),
                            new ResponseCallback<GetContainerItemsResponseModel>() {
                                @Override
                                public void onResponse(GetContainerItemsResponseModel result) {
                                    handleGetContainerItemsResponseForLiveSports(containerId, result);
                                }
                            }
                    );
        }
    }

    /**
     * Keeps an item only if its restriction check returns 0 and its channel id is also among the
     * UMS settings resource ids. It keeps one item per channel, restores the response order and
     * fills MY_CHANNELS. Example: items A(ch1), B(ch2) and C(ch3), all with a check of 0, and
     * settings {ch1, ch3} give [A, C].
     */
    private void handleGetContainerItemsResponseForLiveSports(String containerId, GetContainerItemsResponseModel result) {
        List<ItemData> containerItems = result.accept(getContainerItemsResponseModelVisitor);
        List<ItemData> sortedContainersList = new ArrayList<>();

        // The intersection comes from a second conversion of the same response, so it may name
        // channels whose items fail the restriction check below; the loop over restricted items
        // leaves those out.
        Set<String> commonChannelID = getCommonChannelIDList(result, CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings());

        Map<String, ItemData> itemDataHashMap = new HashMap<>();

        List<ItemData> restrictedItemDataList = new ArrayList<>();
        for (ItemData itemData : containerItems) {
            // The cast requires every converted item to be a NetworkItemDataImpl. Any other type
            // throws ClassCastException, and this handler then ends before populating.
            if (ContentRestrictionValidator.checkForContentRestriction((NetworkItemDataImpl) itemData) == 0) {
                restrictedItemDataList.add(itemData);
            }
        }

        // Holds channel ids that both pass the restriction check and appear in the entitled set.
        // As a HashSet it gives no useful order, which is why the list is sorted again below.
        Set<String> command = new HashSet<>();
        for (ItemData itemData : restrictedItemDataList) {
            for (String entitlementChannelId : commonChannelID) {
                if (itemData.getChannelId().toString().equals(entitlementChannelId)) {
                    command.add(entitlementChannelId);
                }
            }
        }

        // create mapping of channelID and itemdata
        for (ItemData itemdata : restrictedItemDataList
                ) {
            // If two items share a channel, the later one in response order wins, so each channel
            // appears at most once.
            itemDataHashMap.put(itemdata.getChannelId().toString(), itemdata);
        }

        for (String channelID : command
                ) {
            // The lookup never returns null, because every id in command came from an item that
            // was put into the map.
            sortedContainersList.add(itemDataHashMap.get(channelID));
        }

        try {
            // Restores the order the items had in the response: every entry here is an element of
            // containerItems, so each one finds its position. If an exception occurs it is
            // printed, and the list is populated in its current order.
            sortList(sortedContainersList, containerItems);
        } catch (Exception e) {
            e.printStackTrace();
        }

        homeViewBinder.populateContainer(
                ContainerHeaderType.MY_CHANNELS,
                containerId,
                sortedContainersList);

    }

    /**
     * Sorts listToSort in place by each element's position in orderedList. Positions are looked up
     * through a HashMap, so elements are matched by equals and hashCode. Example: orderedList [A,
     * B, C] and listToSort [C, A] give [A, C]. If an element appears twice in orderedList, its
     * last position counts.
     */
    public static void sortList(List<?> listToSort, List<?> orderedList) {
        /* convert the orderedList into an map with indices */
        final Map<Object, Integer> indexedMap = new HashMap<>();
        int index = 0;
        for (Object o : orderedList)
            indexedMap.put(o, index++);
        /* sort the given list using the sort-order map (indexedMap) */

        Collections.sort(listToSort, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                Integer index1 = indexedMap.get(o1);
                Integer index2 = indexedMap.get(o2);
                // If o1 is not in orderedList the result is -1. Otherwise, if o2 is not in it, the
                // result is 1. Otherwise the two positions are compared.
                return index1 == null
                        ? -1
                        : index2 == null
                        ? 1
                        : Integer.compare(index1, index2);
            }
        });
    }

    /**
     * Converts the response with the shared visitor and collects each item's ChannelId. Empty and
     * error responses give an empty set.
     */
    private Set<ChannelId> getChannelID(GetContainerItemsResponseModel model) {
        List<ItemData> itemDataList = model.accept(getContainerItemsResponseModelVisitor);
        Set<ChannelId> channelIds = new HashSet<>();
        for (ItemData itemData : itemDataList) {
            channelIds.add(itemData.getChannelId());
        }
        return channelIds;
    }

    private Set<String> getChannelIDFromEntitlement(UmsSettings entitlementResponseModel) {
        return entitlementResponseModel.getResourceIdSet();
    }

    /**
     * Intersects the response's channel ids, as strings, with the UMS settings resource ids.
     * Example: channels {ch1, ch2, ch3} and settings {ch2, ch3, ch4} give {ch2, ch3}. A match
     * requires ChannelId.toString to produce the same strings the settings hold.
     */
    private Set<String> getCommonChannelIDList(GetContainerItemsResponseModel containerModel, UmsSettings entitlementResponseModel) {
        Set<ChannelId> channelIds = getChannelID(containerModel);
        Set<String> channelid = new HashSet<>();
        for (ChannelId id : channelIds
                ) {
            channelid.add(id.toString());
        }
        Set<String> entitlementChanenelID = getChannelIDFromEntitlement(entitlementResponseModel);
        Set<String> commonChannelID = channelid;
        // retainAll changes the set built just above, not the settings set, which is only read
        // here.
        commonChannelID.retainAll(entitlementChanenelID);
        return commonChannelID;
    }

    /**
     * Requests bookmarks filtered by CONTINUE_WATCHING with a count argument of 16, under the
     * fixed id GET_ALL_BOOKMARKS. containerId is captured so the result fills this container.
     */
    private void loadContinueWatching(final String containerId) {
        if (fragment.isAdded()) {
            CommonDependenciesProviderSupplier.PROVIDER
                    .<GetAllBookmarksRequestModel, BookmarksResult>getActionExecutor(fragment, "GET_ALL_BOOKMARKS")
                    .restartLoader(
                            new GetAllBookmarksUseCaseAction(useCaseProvider.locate(GetAllBookmarksUseCase.class)),
                            new GetAllBookmarksValidRequestModel(16, ContainerResourceType.CONTINUE_WATCHING),
                            new ResponseCallback<BookmarksResult>() {
                                @Override
                                public void onResponse(BookmarksResult result) {
                                    handleGetAllBookmarksResponseModel(containerId, result);
                                }
                            }
                    );
        }
    }

    /**
     * Requests favorites filtered by WATCHLIST with a count argument of 16, under the fixed id
     * GET_ALL_FAVORITES, and routes the result to this containerId.
     */
    private void loadWatchlist(final String containerId) {
        if (fragment.isAdded()) {
            CommonDependenciesProviderSupplier.PROVIDER
                    .<GetAllFavoritesRequestModel, GetAllFavoritesResponse>getActionExecutor(fragment, "GET_ALL_FAVORITES")
                    .restartLoader(
                            new GetAllFavoritesUseCaseAction(useCaseProvider.locate(GetAllFavoritesUseCase.class)),
                            new GetAllFavoritesRequestModel(16, ContainerResourceType.WATCHLIST),
                            new ResponseCallback<com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesResponse>() {
                                @Override
                                public void onResponse(com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesResponse result) {
                                    handleGetAllFavoritesResponseModel(containerId, result);
                                }
                            }
                    );
        }
    }

    /**
     * Sends the same request as loadCuratedListForLiveSports but with page size 16, and filters
     * nothing: the converted page goes straight into the CURATED container.
     */
    private void loadCuratedList(final String containerId, String actionId) {
        if (fragment.isAdded()) {
            CommonDependenciesProviderSupplier.PROVIDER
                    .<GetPaginatedContainerItemsRequestModel, GetContainerItemsResponseModel>getActionExecutor(fragment, actionId)
                    .restartLoader(
                            new GetContainerItemsUseCaseAction(useCaseProvider.locate(GetContainerItemsUseCase.class)),
                            new GetPaginatedContainerItemsRequestModel(
                                    containerId,
                                    fragment.getResources().getInteger(R.integer.defaultPageNumber),
                                    16, GetPaginatedElementsRequestModel.SortBy.NONE,
                                    ContainerResourceType.NO_FILTER
                            ),
                            new ResponseCallback<GetContainerItemsResponseModel>() {
                                @Override
                                public void onResponse(GetContainerItemsResponseModel result) {
                                    handleGetContainerItemsResponse(containerId, result);
                                }
                            }
                    );
        }
    }

    /**
     * A valid response first shows every container as an empty placeholder, then starts one load
     * per container according to its header type. An empty response and a server error both show
     * the server error; a missing network shows its own state.
     */
    private void handleGetHomeContentResponseModel(HomeContent homeContent) {
        homeContent.accept(new HomeContentVisitor<Object>() {
            @Override
            public Object visitValid(GetValidHomeContentResponseModel model) {
                List<ContainerHeaderDescriptor> containerHeaderDescriptors = model.containers;
                homeViewBinder.showEmptyContainers(containerHeaderDescriptors);

                // Header types other than the four below start no load and stay as empty
                // placeholders. Refreshable types store their id before loading, so a refresh can
                // find it.
                for (ContainerHeaderDescriptor containerHeaderDescriptor : containerHeaderDescriptors) {
                    String containerId = containerHeaderDescriptor.key;
                    ContainerHeaderType containerHeaderType = containerHeaderDescriptor.headerType;

                    switch (containerHeaderType) {
                        case CONTINUE_WATCHING:
                            storeRefreshableContainer(containerId, containerHeaderType);
                            loadContinueWatching(containerId);
                            break;

                        case MY_CHANNELS:
                            storeRefreshableContainer(containerId, containerHeaderType);
                            // MY_CHANNELS is filled first from the container's curated items,
                            // filtered by entitlement. Later refreshes and prefetches go through
                            // GetMyChannelsHandler instead.
                            loadCuratedListForLiveSports(containerId, "GET_CONTAINER_CURATED_CONTENT" + containerId);
                            break;

                        case WATCHLIST:
                            storeRefreshableContainer(containerId, containerHeaderType);
                            loadWatchlist(containerId);
                            break;

                        case CURATED:
                            // CURATED ids are not stored, so these containers load once per
                            // home-content response.
                            loadCuratedList(containerId, "GET_CONTAINER_CURATED_CONTENT" + containerId);
                            break;
                    }
                }

                return null;
            }

            @Override
            public Object visitEmpty() {
                homeViewBinder.onServerError();
                return null;
            }

            @Override
            public Object accept(NetworkNotAvailableResponseModel model) {
                homeViewBinder.onNetworkNotAvailable();
                return null;
            }

            @Override
            public Object accept(ServerErrorResponseModel model) {
                homeViewBinder.onServerError();
                return null;
            }
        });
    }

    /**
     * Returns null for a type that was never stored, and callers pass that null on as the
     * container id.
     */
    private String getRefreshableContainerId(ContainerHeaderType containerHeaderType) {
        return refreshableContainerHeaderTypeToContainerIdMap.get(containerHeaderType);
    }

    private void storeRefreshableContainer(String containerId, ContainerHeaderType containerHeaderType) {
        refreshableContainerHeaderTypeToContainerIdMap.put(containerHeaderType, containerId);
    }

    private void handleGetEntitlementChannelsResponseModel(String containerId, EntitlementResponse responseModel) {
        responseModel.accept((new EntitlementResponseVisitor() {
            @Override
            public Object visitValid(EntitlementValidResponseModel model) {
                return null;
            }

            @Override
            public Object visitFailure(EntitlementFailureResponseModel model) {
                return null;
            }
        }));
    }

    /**
     * Handles the two-step My Channels flow. An airing-channels response leads to a request for
     * that page's airing programs. A complete programs response fills the container and schedules
     * the next refresh and prefetch from the earliest program end time.
     */
    private void handleGetMyChannelsResponseModel(String containerId, GetMyChannelsResponseModel responseModel) {
        responseModel.accept(new GetMyChannelsResponseVisitor<Object>() {

            @Override
            public Object visitAiringChannels(GetMyChannelsAiringChannelsResponseModel model) {
                // Fired on every airing-channels response, including those with hasMore set.
                eventBus.notifyListeners(MyChannelsReadyEvent.class, new MyChannelsReadyEvent());

                // Channels are shown only when the response has no further pages.
                if (!model.hasMore) {
                    homeViewBinder.populateContainer(
                            ContainerHeaderType.MY_CHANNELS,
                            containerId,
                            liveChannelDataHolderToItemDataConverter.convert(model.channels)
                    );
                }

                // The programs are always requested, whether or not the channels were shown. So
                // while the fragment stays added, a programs response follows every
                // airing-channels response.
                loadMyChannels(containerId, model.programsRequest);

                return null;
            }

            @Override
            public Object visitAiringNowPrograms(GetMyChannelsAiringNowProgramsResponseModel model) {
                // A response with more pages, or a final one with no programs, changes nothing and
                // schedules nothing, so the refresh cycle stops there.
                if (!model.hasMore) {
                    List<LivePlaybackRequestPair> programs = model.programs;
                    if (programs.size() > 0) {
                        // Example: end times 5000, 2000 and 9000 give 2000, so both the prefetch
                        // and the refresh aim at time 2000.
                        long minEndTime = getMinAiringShowEndTimeMillis(programs);

                        schedulePrefetchMyChannels(minEndTime);
                        // The refresh is due at the earliest end time. Unlike the prefetch, it is
                        // posted even when that time has already passed, in which case the delay
                        // is zero or negative.
                        scheduleRefreshMyChannels(minEndTime - System.currentTimeMillis());

                        homeViewBinder.populateContainer(
                                ContainerHeaderType.MY_CHANNELS,
                                containerId,
                                airingNowProgramsToItemDataConverter.convert(programs));
                    }
                }

                return null;
            }

            // Empty and error responses both clear the container to an empty list.
            public Object visitEmpty() {
                homeViewBinder.populateContainer(ContainerHeaderType.MY_CHANNELS, containerId, Collections.<ItemData>emptyList());

                return null;
            }

            public Object visitError() {
                homeViewBinder.populateContainer(ContainerHeaderType.MY_CHANNELS, containerId, Collections.<ItemData>emptyList());

                return null;
            }
        });
    }

    /**
     * Only a successful result yields items. Every empty or error variant fills CONTINUE_WATCHING
     * with an empty list, so each completed load leaves the container populated.
     */
    private void handleGetAllBookmarksResponseModel(String containerId, BookmarksResult bookmarksResult) {
        List<ItemData> resultItems = bookmarksResult.accept(new BookmarksResultVisitor<List<ItemData>>() {
            @Override
            public List<ItemData> visitSuccess(BookmarksSuccess model) {
                return bookmarksToItemDataConverter.convert(model.bookmarks);
            }

            @Override
            public List<ItemData> acceptEmpty() {
                return Collections.emptyList();
            }

            @Override
            public List<ItemData> visitEmpty() {
                return Collections.emptyList();
            }

            @Override
            public List<ItemData> accept(SessionErrorResponseModel model) {
                return Collections.emptyList();
            }

            @Override
            public List<ItemData> accept(NetworkNotAvailableResponseModel model) {
                return Collections.emptyList();
            }

            @Override
            public List<ItemData> accept(ServerErrorResponseModel model) {
                return Collections.emptyList();
            }
        });

        homeViewBinder.populateContainer(
                ContainerHeaderType.CONTINUE_WATCHING,
                containerId,
                resultItems
        );
    }

    /**
     * Only a valid response yields items. Every other variant returns a new empty ArrayList, so
     * WATCHLIST is filled with an empty, mutable list in those cases.
     */
    private void handleGetAllFavoritesResponseModel(String containerId, com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesResponse responseModel) {
        List<ItemData> resultItems = responseModel.accept(new GetAllFavoritesResponseVisitor<List<ItemData>>() {
            @Override
            public List<ItemData> visitValid(GetAllFavoritesValidResponseModel model) {
                return favoritesToItemDataConverter.convert(model.favorites);
            }

            @Override
            public List<ItemData> visitEmpty(GetAllFavoritesEmptyResponseModel model) {
                return new ArrayList<>();
            }

            @Override
            public List<ItemData> visitError() {
                return new ArrayList<>();
            }

            @Override
            public List<ItemData> acceptEmpty() {
                return new ArrayList<>();
            }

            @Override
            public List<ItemData> accept(SessionErrorResponseModel responseModel) {
                return new ArrayList<>();
            }

            @Override
            public List<ItemData> accept(NetworkNotAvailableResponseModel model) {
                return new ArrayList<>();
            }

            @Override
            public List<ItemData> accept(ServerErrorResponseModel model) {
                return new ArrayList<>();
            }
        });

        homeViewBinder.populateContainer(
                ContainerHeaderType.WATCHLIST,
                containerId,
                resultItems
        );
    }

    /**
     * Converts the page with the curated converter (second argument false) and fills CURATED.
     * Empty, network and server error responses give an empty list.
     */
    private void handleGetContainerItemsResponse(String containerId, GetContainerItemsResponseModel responseModel) {
        List<ItemData> containerItems = responseModel.accept(new ContainerItemsResponseVisitor<List<ItemData>>() {
            @Override
            public List<ItemData> accept(GetNonLastPaginatedContainerItemsValidResponseModel responseModel) {
                return HomePresenter.this.curatedItemResponseModelToItemDataConverter.convert(responseModel.getItems(), false);
            }

            @Override
            public List<ItemData> accept(GetLastPaginatedContainerItemsResponseModel responseModel) {
                return HomePresenter.this.curatedItemResponseModelToItemDataConverter.convert(responseModel.elements, false);
            }

            @Override
            public List<ItemData> accept(GetPaginatedContainerItemsEmptyResponseModel responseModel) {
                return Collections.emptyList();
            }

            @Override
            public List<ItemData> accept(NetworkNotAvailableResponseModel model) {
                return Collections.emptyList();
            }

            @Override
            public List<ItemData> accept(ServerErrorResponseModel model) {
                return Collections.emptyList();
            }
        });

        homeViewBinder.populateContainer(
                ContainerHeaderType.CURATED,
                containerId,
                containerItems
        );
    }

    /**
     * Requires a non-empty list, since the first element seeds the minimum; comparing it with
     * itself in the loop has no effect. Example: end times 5000, 2000 and 9000 give 2000.
     */
    private long getMinAiringShowEndTimeMillis(List<LivePlaybackRequestPair> programs) {
        long minEndTime = programs.get(0).metaData.endTime;

        for (LivePlaybackRequestPair program : programs) {
            minEndTime = Math.min(program.metaData.endTime, minEndTime);
        }

        return minEndTime;
    }

    /**
     * Posts the single shared refreshMyChannelsRunnable, so cleanUp can cancel it by reference.
     */
    private void scheduleRefreshMyChannels(long deltaMillis) {
        mainWorker.postDelayed(refreshMyChannelsRunnable, deltaMillis);
    }

    /**
     * Posts a one-off prefetch at a random moment between now and the earliest end time, so it is
     * due no later than the refresh for that end time. Nothing is posted when that time is not in
     * the future.
     */
    private void schedulePrefetchMyChannels(final long finalMinEndTime) {
        long deltaMillis = finalMinEndTime - System.currentTimeMillis();

        if (deltaMillis > 0) {
            // Random point in time before the next program start
            long newDelta = deltaMillis - new Random().nextInt(convertLongToInt(deltaMillis));

            logger.debug(LOG_TAG, "Next program start in my channels is " + new Date(System.currentTimeMillis() + deltaMillis) +
                    ", scheduling prefetch to " + new Date(System.currentTimeMillis() + newDelta));

            Runnable prefetchRunnable = new Runnable() {
                @Override
                public void run() {
                    // The runnable removes itself first, so the pending list holds only prefetches
                    // that have not run. This works because the list stores this same instance.
                    pendingPrefetchRunnables.remove(this);
                    logger.debug(LOG_TAG, "Prefetching my channels.");

                    // Make sure request new data
                    final String containerId = getRefreshableContainerId(ContainerHeaderType.MY_CHANNELS);
                    // Passes the earliest end time plus 10 ms, with pageSize, as the
                    // airing-channels request. The response returns through
                    // handleGetMyChannelsResponseModel, which chains a programs request just as a
                    // refresh does.
                    loadMyChannels(containerId,
                            new GetMyChannelsAiringChannelsRequestModel(containerId, finalMinEndTime + 10, pageSize));
                }
            };
            // Tracked before posting, so cleanUp can remove it even if it never runs.
            pendingPrefetchRunnables.add(prefetchRunnable);
            mainWorker.postDelayed(prefetchRunnable, newDelta);
        }
    }

    /**
     * Called once, from the constructor, before the subclass constructor body runs. Its result
     * converts the airing-channel lists for MY_CHANNELS.
     */
    public abstract LiveChannelDataHolderToItemDataConverter createLiveChannelDataHolderToItemDataConverter(FragmentActivity activity);

    /**
     * Clamps a long into int range. Example: 3000000000 becomes 2147483647; values already in
     * range are cast unchanged.
     */
    private int convertLongToInt(long value) {
        return value < Integer.MIN_VALUE ? Integer.MIN_VALUE
                : value > Integer.MAX_VALUE ? Integer.MAX_VALUE
                : (int) value;
    }

    /**
     * Reloads a stored container by its type; CURATED and any other type match no case and do
     * nothing. MY_CHANNELS is reloaded through GetMyChannelsHandler with 0 as the time argument
     * and pageSize, not through the curated load used for its first display.
     */
    public void refreshContainerOnUIThread(ContainerHeaderType containerHeaderType) {
        String containerId = getRefreshableContainerId(containerHeaderType);

        switch (containerHeaderType) {
            case CONTINUE_WATCHING:
                loadContinueWatching(containerId);
                break;
            case MY_CHANNELS:
                loadMyChannels(containerId,
                        new GetMyChannelsAiringChannelsRequestModel(containerId, 0L, pageSize));
                break;
            case WATCHLIST:
                loadWatchlist(containerId);
                break;
        }
    }

    /**
     * One instance, so scheduleRefreshMyChannels and cleanUp refer to the same runnable. When it
     * runs it starts a refresh that, once complete, schedules the next one.
     */
    private Runnable refreshMyChannelsRunnable = new Runnable() {
        @Override
        public void run() {
            logger.debug(LOG_TAG, "refresh my channels");
            refreshContainerOnUIThread(ContainerHeaderType.MY_CHANNELS);
        }
    };

    /**
     * Session errors from the superclass go to the same binder as the home content.
     */
    @Override
    protected SessionErrorsViewBinder getSessionErrorsViewBinder() {
        return homeViewBinder;
    }

    /**
     * Cancels the pending refresh and every pending prefetch.
     */
    public void cleanUp() {
        // Cancels the refresh first, then each tracked prefetch, and clears the list afterwards to
        // drop the references. Loads that have already started are not touched here.
        mainWorker.removeCallbacks(refreshMyChannelsRunnable);
        for (Runnable prefetchRunnable : pendingPrefetchRunnables) {
            mainWorker.removeCallbacks(prefetchRunnable);
        }
        pendingPrefetchRunnables.clear();
    }

    /**
     * Shared visitor with the same mapping as the one in handleGetContainerItemsResponse. The
     * live-sports handler and getChannelID both use it, so the same response is converted twice.
     */
    private ContainerItemsResponseVisitor<List<ItemData>> getContainerItemsResponseModelVisitor = new ContainerItemsResponseVisitor<List<ItemData>>() {
        @Override
        public List<ItemData> accept(GetNonLastPaginatedContainerItemsValidResponseModel responseModel) {
            return HomePresenter.this.curatedItemResponseModelToItemDataConverter.convert(responseModel.getItems(), false);
        }

        @Override
        public List<ItemData> accept(GetLastPaginatedContainerItemsResponseModel responseModel) {
            return HomePresenter.this.curatedItemResponseModelToItemDataConverter.convert(responseModel.elements, false);
        }

        @Override
        public List<ItemData> accept(GetPaginatedContainerItemsEmptyResponseModel responseModel) {
            return Collections.emptyList();
        }

        @Override
        public List<ItemData> accept(NetworkNotAvailableResponseModel model) {
            return Collections.emptyList();
        }

        @Override
        public List<ItemData> accept(ServerErrorResponseModel model) {
            return Collections.emptyList();
        }
    };
}
