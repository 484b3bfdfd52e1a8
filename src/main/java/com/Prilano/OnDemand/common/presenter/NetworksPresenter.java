/*
 * Builds the networks screen: one request returns container headers, the binder lays them out
 * empty, and each container is then filled by its own item requests. Ordinary containers fetch a
 * first page of 15 and, while responses report more pages, chain further requests, showing the
 * accumulated list, capped at 16, once a last page arrives. MY_CHANNELS containers take a live
 * path: items are filtered by content restriction and by the channel ids in the UMS settings, kept
 * in response order, and reloaded through a Handler when the earliest live item ends. Callbacks
 * capture a container id to route each reply.
 */
package com.Prilano.OnDemand.common.presenter;

import com.Prilano.OnDemand.domain.usecase.navigation.networks.GetNetworksContentRequestModel;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.Prilano.OnDemand.common.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.usecase.action.GetContainerItemsUseCaseAction;
import com.Prilano.OnDemand.common.usecase.action.GetNetworksContentUseCaseAction;
import com.Prilano.OnDemand.common.utils.ContentRestrictionValidator;
import com.Prilano.OnDemand.common.view.adaptation.ItemData;
import com.Prilano.OnDemand.common.view.binder.CuratedItemResponseModelToItemDataConverter;
import com.Prilano.OnDemand.common.view.binder.NetworkSectionToItemDataConverter;
import com.Prilano.OnDemand.common.view.binder.NetworksViewBinder;
import com.Prilano.OnDemand.common.view.container.NetworkItemDataImpl;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.container.ContainerHeaderType;
import com.Prilano.OnDemand.domain.usecase.NetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.usecase.ServerErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.ContainerItemsResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.container.ContainerResourceType;
import com.Prilano.OnDemand.domain.usecase.container.GetContainerItemsResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.GetContainerItemsUseCase;
import com.Prilano.OnDemand.domain.usecase.container.GetLastPaginatedContainerItemsResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.GetNonLastPaginatedContainerItemsValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.GetPaginatedContainerItemsEmptyResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.GetPaginatedContainerItemsRequestModel;
import com.Prilano.OnDemand.domain.usecase.container.data.ContainerHeaderDescriptor;
import com.Prilano.OnDemand.domain.usecase.dependency.GetPaginatedElementsRequestModel;
import com.Prilano.OnDemand.domain.usecase.navigation.networks.GetNetworksContentHeaderRequestModel;
import com.Prilano.OnDemand.domain.usecase.navigation.networks.GetValidNetworksResponseModel;
import com.Prilano.OnDemand.domain.usecase.navigation.networks.NetworksContentResponseModel;
import com.Prilano.OnDemand.domain.usecase.navigation.networks.NetworksContentResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.navigation.networks.NetworksContentUseCase;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.infras.action.ResponseCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NetworksPresenter {

    /**
     * Serves as executor host, resource source and the isAdded() guard that keeps loads and
     * scheduled reloads from starting while the fragment is not attached.
     */
    private final Fragment fragment;

    private final UseCaseLocator useCaseProvider;

    private final NetworksViewBinder viewBinder;
    /**
     * Created along with the presenter, so it is bound to the Looper of the thread that constructs
     * it; the scheduled live reloads run on that thread.
     */
    private Handler mHandler = new Handler();

    private NetworkSectionToItemDataConverter networkSectionToItemDataConverter;

    private final CuratedItemResponseModelToItemDataConverter curatedItemResponseModelToItemDataConverter;


    public NetworksPresenter(Fragment fragment, UseCaseLocator useCaseProvider,
                             NetworksViewBinder viewBinder, NetworkSectionToItemDataConverter networkSectionToItemDataConverter, CuratedItemResponseModelToItemDataConverter curatedItemResponseModelToItemDataConverter) {
        this.fragment = fragment;
        this.useCaseProvider = useCaseProvider;
        this.viewBinder = viewBinder;
        this.networkSectionToItemDataConverter = networkSectionToItemDataConverter;
        this.curatedItemResponseModelToItemDataConverter = curatedItemResponseModelToItemDataConverter;
    }

    /**
     * Receives the headers response started by loadNetworksContent and passes it to the visitor in
     * handleGetNetworksContentResponseModel.
     */
    private ResponseCallback<NetworksContentResponseModel> getNetworkContainerCallback = new ResponseCallback<NetworksContentResponseModel>() {
        @Override
        public void onResponse(NetworksContentResponseModel getNetworksContentResponse) {
            handleGetNetworksContentResponseModel(getNetworksContentResponse);
        }
    };

    private void handleGetNetworksContentResponseModel(NetworksContentResponseModel getNetworksContentResponse) {
        getNetworksContentResponse.accept(new NetworksContentResponseVisitor() {
            @Override
            public Object visitValid(GetValidNetworksResponseModel clickedNetworkModelResponse) {
                List<ContainerHeaderDescriptor> containers = clickedNetworkModelResponse.containers;
                // Every header is laid out before any item request starts, even when the fragment
                // is not attached.
                viewBinder.showEmptyContainers(containers);
                for (ContainerHeaderDescriptor container : containers) {
                    String containerId = container.key;
                    ContainerHeaderType type = container.headerType;
                    // While the fragment is not attached, no item request is started for any
                    // container.
                    if (fragment.isAdded()){
                        // MY_CHANNELS containers take the live path, which filters by entitlement
                        // and schedules its own reloads; every other header type takes the
                        // paginated path.
                        if (type == ContainerHeaderType.MY_CHANNELS) {
                            // Both paths build the same per-container name, e.g. key "7" gives
                            // "GET_CONTAINER_CURATED_CONTENT7", which the live reload reuses
                            // later.
                            loadCuratedListForLiveSports(containerId, "GET_CONTAINER_CURATED_CONTENT" + containerId);
                        } else {
                            loadCuratedList(containerId, "GET_CONTAINER_CURATED_CONTENT" + containerId);
                        }
                    }
                }
                return null;
            }

            @Override
            public Object visitEmpty() {
                viewBinder.onServerError();
                return null;
            }

            @Override
            public Object accept(NetworkNotAvailableResponseModel networkNotAvailableResponseModel) {
                viewBinder.onNetworkNotAvailable();
                return null;
            }

            @Override
            public Object accept(ServerErrorResponseModel serverErrorResponseModel) {
                viewBinder.onServerError();
                return null;
            }
        });
    }

    /**
     * First page of an ordinary container: the page number comes from resources, the size is fixed
     * at 15, with no sort and no filter; the reply may start further page requests.
     */
    private void loadCuratedList(final String containerId, String actionName) {
        CommonDependenciesProviderSupplier.PROVIDER.<GetPaginatedContainerItemsRequestModel, GetContainerItemsResponseModel>getActionExecutor(fragment, actionName)
                .restartLoader(new GetContainerItemsUseCaseAction(useCaseProvider.locate(GetContainerItemsUseCase.class)),
                        new GetPaginatedContainerItemsRequestModel(containerId, fragment.getResources().getInteger(R.integer.defaultPageNumber), 15,
                                GetPaginatedElementsRequestModel.SortBy.NONE, ContainerResourceType.NO_FILTER),
                        new ResponseCallback<GetContainerItemsResponseModel>() {
                            @Override
                            public void onResponse(GetContainerItemsResponseModel responseModel) {
                                handleGetContainerItemsResponse(containerId, responseModel);
                            }
                        });
    }

    /**
     * Sends the same request as loadCuratedList but routes the reply to the live handler; the
     * scheduled reload calls this again with the same name.
     */
    private void loadCuratedListForLiveSports(final String containerId, String actionName) {
        CommonDependenciesProviderSupplier.PROVIDER.<GetPaginatedContainerItemsRequestModel, GetContainerItemsResponseModel>getActionExecutor(fragment, actionName)
                .restartLoader(new GetContainerItemsUseCaseAction(useCaseProvider.locate(GetContainerItemsUseCase.class)),
                        new GetPaginatedContainerItemsRequestModel(containerId, fragment.getResources().getInteger(R.integer.defaultPageNumber), 15,
                                GetPaginatedElementsRequestModel.SortBy.NONE, ContainerResourceType.NO_FILTER),
                        new ResponseCallback<GetContainerItemsResponseModel>() {
                            @Override
                            public void onResponse(GetContainerItemsResponseModel responseModel) {
                                handleGetContainerItemsResponseForLiveSports(containerId, responseModel);
                            }
                        });
    }


    /**
     * A last page is shown directly; a non-last page is stored with setList and starts the page
     * chain; failures and empty results fill the container with an immutable empty list.
     */
    private void handleGetContainerItemsResponse(final String containerId, GetContainerItemsResponseModel response) {

        response.accept(new ContainerItemsResponseVisitor<Void>() {
            @Override
            public Void accept(GetLastPaginatedContainerItemsResponseModel response) {
                final List<ItemData> items = curatedItemResponseModelToItemDataConverter.convert(response.elements, false);
                viewBinder.populateContainer(containerId, items);
                return null;
            }

            @Override
            public Void accept(GetNonLastPaginatedContainerItemsValidResponseModel response) {
                final List<ItemData> items = curatedItemResponseModelToItemDataConverter.convert(response.getItems(), false);

                // lastPage.page is used as the next page to request and is passed unchanged to
                // initialNextCuratedList.
                final int pageNumber = response.lastPage.page;

                // The first page is always stored with 1 as the third argument; later pages pass
                // lastPage.page - 1, see handleGetNextContainerItemsResponse.
                viewBinder.setList(containerId, items, 1);


                initialNextCuratedList(response, pageNumber);

                return null;
            }

            @Override
            public Void accept(ServerErrorResponseModel response) {
                final List<ItemData> items = Collections.emptyList();
                viewBinder.populateContainer(containerId, items);
                return null;
            }

            @Override
            public Void accept(NetworkNotAvailableResponseModel response) {
                final List<ItemData> items = Collections.emptyList();
                viewBinder.populateContainer(containerId, items);
                return null;
            }

            @Override
            public Void accept(GetPaginatedContainerItemsEmptyResponseModel response) {
                final List<ItemData> items = Collections.emptyList();
                viewBinder.populateContainer(containerId, items);
                return null;
            }
        });
    }

    /**
     * The follow-on request takes its container id from response.lastPage, and every follow-on
     * request uses the fixed action name "GET_NETWORKS".
     */
    private void initialNextCuratedList(GetNonLastPaginatedContainerItemsValidResponseModel response, int pageNumber) {
        loadNextCuratedList(response.lastPage.containerId, "GET_NETWORKS", pageNumber);
    }

    /**
     * Requests one further page of 15; the reply goes to handleGetNextContainerItemsResponse,
     * which either ends the chain or comes back here through initialNextCuratedList.
     */
    private void loadNextCuratedList(final String containerId, String actionName, final int pageNumber) {
        CommonDependenciesProviderSupplier.PROVIDER.<GetPaginatedContainerItemsRequestModel, GetContainerItemsResponseModel>getActionExecutor(fragment, actionName)
                .restartLoader(new GetContainerItemsUseCaseAction(useCaseProvider.locate(GetContainerItemsUseCase.class)),
                        new GetPaginatedContainerItemsRequestModel(containerId, pageNumber, 15,
                                GetPaginatedElementsRequestModel.SortBy.NONE, ContainerResourceType.NO_FILTER),
                        new ResponseCallback<GetContainerItemsResponseModel>() {
                            @Override
                            public void onResponse(GetContainerItemsResponseModel responseModel) {
                                handleGetNextContainerItemsResponse(containerId, responseModel);
                            }
                        });
    }

    /**
     * Only a last page pushes the accumulated list to populateContainer; a non-last page is stored
     * and the next one requested, and failures or empty results repopulate with what the binder
     * already holds, so pages gathered so far stay visible.
     */
    private void handleGetNextContainerItemsResponse(final String containerId, GetContainerItemsResponseModel response) {

        response.accept(new ContainerItemsResponseVisitor<Void>() {
            @Override
            public Void accept(GetLastPaginatedContainerItemsResponseModel response) {

                // The binder's stored list is appended to in place, and items is then cleared and
                // reused as the output buffer, so both lists must be modifiable.
                List<ItemData> listPrev = viewBinder.getList(containerId);
                List<ItemData> items = curatedItemResponseModelToItemDataConverter.convert(response.elements, false);
                if (!listPrev.isEmpty())
                    listPrev.addAll(items);
                items.clear();
                // Keep at most 16 items in the container
                if (listPrev.size() > 16){
                    int i=0;
                    for (ItemData item: listPrev){
                        if (i<16) items.add(item);
                        i++;
                    }
                }
                else{items=listPrev;}

                viewBinder.populateContainer(containerId, items);
                return null;
            }

            @Override
            public Void accept(GetNonLastPaginatedContainerItemsValidResponseModel response) {

                final List<ItemData> items = curatedItemResponseModelToItemDataConverter.convert(response.getItems(), false);
                // Trace: if lastPage.page is 3, setList receives 2 and page 3 is requested next;
                // the chain stops at a last page, an error or an empty result.
                final int currentPageNumber = response.lastPage.page;

                viewBinder.setList(containerId, items, currentPageNumber - 1);

                initialNextCuratedList(response, currentPageNumber );

                return null;
            }

            @Override
            public Void accept(ServerErrorResponseModel response) {
                // On failure the container is repopulated with the pages already gathered instead
                // of being cleared.
                List<ItemData> listPrev = viewBinder.getList(containerId);
                viewBinder.populateContainer(containerId, listPrev);
                return null;
            }

            @Override
            public Void accept(NetworkNotAvailableResponseModel response) {
                List<ItemData> listPrev = viewBinder.getList(containerId);
                viewBinder.populateContainer(containerId, listPrev);
                return null;
            }

            @Override
            public Void accept(GetPaginatedContainerItemsEmptyResponseModel response) {
                List<ItemData> listPrev = viewBinder.getList(containerId);
                viewBinder.populateContainer(containerId, listPrev);
                return null;
            }
        });
    }

    /**
     * Live path for a MY_CHANNELS container: items must pass content restriction with 0, their
     * channel id must appear in both the response and the UMS settings resource ids, and one item
     * per channel id is kept. The result is put back into response order, shown, and a reload is
     * scheduled. Every item is cast to NetworkItemDataImpl, so another ItemData type throws
     * ClassCastException.
     */
    private void handleGetContainerItemsResponseForLiveSports(final String containerId, GetContainerItemsResponseModel response) {
        List<ItemData> liveSportsList = new ArrayList<>();
        final List<ItemData> items = response.accept(getContainerItemsResponseModelVisitor);
        // Channel ids that appear both in this response and in the settings' resource id set.
        Set<String> commonChannelIDList = getCommonChannelIDList(response, CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings());
        Map<String, ItemData> channelIDForObject = new HashMap<>();
        List<ItemData> newList = new ArrayList<>();
        for (ItemData file : items) {
            if (ContentRestrictionValidator.checkForContentRestriction((NetworkItemDataImpl) file) == 0) {
                newList.add(file);
            }
        }
        // A set, so several items on the same channel yield one entry.
        Set<String> finalSet = new HashSet<>();
        for (ItemData item : newList) {
            for (String channelID : commonChannelIDList) {
                if (item.getChannelId().toString().equals(channelID)) {
                    finalSet.add(channelID);
                }
            }
        }

        // A later item with the same channel id overwrites an earlier one, so the last such item
        // in newList stands for that channel.
        for (ItemData file : newList) {
            channelIDForObject.put(file.getChannelId().toString(), file);
        }

        // finalSet is a HashSet, so this order is arbitrary until sortList runs.
        for (String id : finalSet) {
            liveSportsList.add(channelIDForObject.get(id));
        }

        try {
            // Every element here came from items, so each has an index and the sort restores
            // response order, e.g. items [A, B, C] and list [C, A] give [A, C]; on an exception
            // the trace is printed and the list is shown in its current order.
            sortList(liveSportsList, items);
        }catch (Exception e){
            e.printStackTrace();
        }
        viewBinder.populateContainer(containerId, liveSportsList);
        scheduleToUpdateLiveSportsCarousel(containerId, liveSportsList);
    }

    /**
     * Sorts the given list of objects to be in the same order as another list.
     * Objects not in the order list are placed before the others.
     *
     * @param objects   the list of objects to sort
     * @param orderedBy the list giving the order
     */
    public static void sortList(List<?> objects, List<?> orderedBy) {
        // Keyed by equals and hashCode; if orderedBy holds equal elements twice, the later index
        // wins.
        final Map<Object, Integer> indexById = new HashMap<>();
        int currentIndex = 0;
        for (Object orderedObj : orderedBy) {
            indexById.put(orderedObj, currentIndex++);
        }
        Collections.sort(objects, new Comparator<Object>() {
            @Override
            public int compare(Object lhs, Object rhs) {
                final Integer lhsIndex = indexById.get(lhs);
                final Integer rhsIndex = indexById.get(rhs);
                if (lhsIndex == null) {
                    return -1;
                } else if (rhsIndex == null) {
                    return 1;
                } else {
                    return Integer.compare(lhsIndex, rhsIndex);
                }
            }
        });
    }

    /**
     * Schedules one reload at the earliest getEndTimeForLive among the shown items, a value
     * treated as epoch milliseconds because it is compared with System.currentTimeMillis().
     */
    private void scheduleToUpdateLiveSportsCarousel(final String containerId, List<ItemData> liveSportsList) {
        long currentTime = System.currentTimeMillis();
        long nextScheduleTime = 0L;
        // Reload when the earliest live item ends
        if (liveSportsList != null && liveSportsList.size() > 0) {
            nextScheduleTime = liveSportsList.get(0).getEndTimeForLive();
            for (int i = 1; i < liveSportsList.size(); i++) {
                nextScheduleTime = nextScheduleTime > liveSportsList.get(i).getEndTimeForLive() ? liveSportsList.get(i).getEndTimeForLive() : nextScheduleTime;
            }
        }
        // Example: now 10,000 and earliest end 70,000 give 60,000, so the reload runs after 61,000
        // ms; a past end time, or an empty list (end time 0), clamps to 0 and gives a 1,000 ms
        // delay.
        long lastScheduledEpg = nextScheduleTime - (currentTime);
        lastScheduledEpg = lastScheduledEpg > 0 ? lastScheduledEpg : 0;

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A reload's reply schedules the next reload, so the cycle continues only while
                // the fragment is attached each time a Runnable fires.
                if (fragment.isAdded())
                    loadCuratedListForLiveSports(containerId, "GET_CONTAINER_CURATED_CONTENT" + containerId);
            }
        }, lastScheduledEpg + 1000);
    }

    /**
     * Shared by the live handler and getChannelID to reduce any response to an item list; failures
     * and empty pages give an immutable empty list.
     */
    private ContainerItemsResponseVisitor<List<ItemData>> getContainerItemsResponseModelVisitor =
            new ContainerItemsResponseVisitor<List<ItemData>>() {
                @Override
                public List<ItemData> accept(GetLastPaginatedContainerItemsResponseModel response) {
                    return curatedItemResponseModelToItemDataConverter.convert(response.elements, false);
                }

                @Override
                public List<ItemData> accept(GetNonLastPaginatedContainerItemsValidResponseModel response) {
                    return curatedItemResponseModelToItemDataConverter.convert(response.getItems(), false);
                }

                @Override
                public List<ItemData> accept(ServerErrorResponseModel response) {
                    return Collections.emptyList();
                }

                @Override
                public List<ItemData> accept(NetworkNotAvailableResponseModel response) {
                    return Collections.emptyList();
                }

                @Override
                public List<ItemData> accept(GetPaginatedContainerItemsEmptyResponseModel response) {
                    return Collections.emptyList();
                }
            };

    /**
     * Duplicates collapse by ChannelId equality because the ids go into a HashSet.
     */
    private Set<ChannelId> getChannelID(GetContainerItemsResponseModel response) {
        final List<ItemData> items = response.accept(getContainerItemsResponseModelVisitor);

        Set<ChannelId> channelIDs = new HashSet<>();
        for (ItemData item : items) {
            channelIDs.add(item.getChannelId());
        }
        return channelIDs;
    }

    private Set<String> getChannelIDFromEntitlement(UmsSettings umsSettings) {
        return umsSettings.getResourceIdSet();
    }

    /**
     * Ids are compared as strings via toString(); retainAll changes only the new local set, e.g.
     * response {a, b, c} and settings {b, c, d} give {b, c}.
     */
    private Set<String> getCommonChannelIDList(GetContainerItemsResponseModel response, UmsSettings umsSettings) {
        Set<ChannelId> responseChannelIDs = getChannelID(response);
        Set<String> responseChannelIDsConvertedSet = new HashSet<>();
        for (ChannelId channelID : responseChannelIDs) {
            responseChannelIDsConvertedSet.add(channelID.toString());
        }
        Set<String> entitlementChannelIDs = getChannelIDFromEntitlement(umsSettings);
        responseChannelIDsConvertedSet.retainAll(entitlementChannelIDs);
        return responseChannelIDsConvertedSet;
    }

    /**
     * Entry point: fetches the container headers under the fixed name "GET_NETWORKS_CONTENT", and
     * all item loading follows from the reply to getNetworkContainerCallback.
     */
    public void loadNetworksContent() {
        CommonDependenciesProviderSupplier.PROVIDER.<GetNetworksContentRequestModel, NetworksContentResponseModel>getActionExecutor(fragment, "GET_NETWORKS_CONTENT")
                .restartLoader(new GetNetworksContentUseCaseAction(useCaseProvider.locate(NetworksContentUseCase.class)),
                        new GetNetworksContentHeaderRequestModel(), getNetworkContainerCallback);
    }

}
