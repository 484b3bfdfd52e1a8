/*
 * Loads the detail page of one network in two stages: a details request returns the container
 * headers, the view binder lays them out empty, and one curated-items request per container then
 * fills each in. Requests run through action executors from the shared dependency provider, hosted
 * by the activity and keyed by an action name, with each use case found through the
 * UseCaseLocator. Responses are visitor-dispatched models, and the two visitor fields turn each
 * outcome into a binder call or an item list. pageNumber is set only in the constructor, so each
 * container is fetched once, at that one page.
 */
package com.Prilano.OnDemand.common.presenter;

import android.support.v4.app.FragmentActivity;

import com.Prilano.OnDemand.common.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.usecase.action.GetContainerItemsUseCaseAction;
import com.Prilano.OnDemand.common.usecase.action.GetNetworksDetailsContentUseCaseAction;
import com.Prilano.OnDemand.common.view.adaptation.ItemData;
import com.Prilano.OnDemand.common.view.binder.CuratedItemResponseModelToItemDataConverter;
import com.Prilano.OnDemand.common.view.binder.NetworksDetailsViewBinder;
import com.Prilano.OnDemand.domain.data.container.identity.ExplorableContainerId;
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
import com.Prilano.OnDemand.domain.usecase.navigation.networks.details.GetValidNetworksDetailsContentResponseModel;
import com.Prilano.OnDemand.domain.usecase.navigation.networks.details.NetworksDetailsContentResponse;
import com.Prilano.OnDemand.domain.usecase.navigation.networks.details.NetworksDetailsContentResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.navigation.networks.details.NetworksDetailsContentUseCase;
import com.Prilano.OnDemand.domain.usecase.navigation.networks.details.NetworksDetailsRequest;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.infras.action.ResponseCallback;

import java.util.Collections;
import java.util.List;

public class NetworkDetailsPresenter {

    /**
     * Hosts every action executor this presenter starts and supplies the integer resources read in
     * the constructor.
     */
    private final FragmentActivity fragment;

    private final UseCaseLocator useCaseProvider;

    /**
     * Receives every visible outcome: the empty container layout, the items per container, and the
     * network or server error states.
     */
    private final NetworksDetailsViewBinder viewBinder;

    /**
     * Turns curated response elements into ItemData; every page kind is converted with false as
     * the second argument.
     */
    private final CuratedItemResponseModelToItemDataConverter curatedItemResponseModelToItemDataConverter;
    /**
     * Both are read once from integer resources in the constructor and passed unchanged into every
     * container request; nothing here advances pageNumber.
     */
    private final int pageSize;
    private int pageNumber;

    /**
     * Initialized with the other fields before the constructor body runs; it only forwards the
     * details response to the visitor dispatch.
     */
    private ResponseCallback<NetworksDetailsContentResponse> getNetworkDetailsContentResponseCallback = new ResponseCallback<NetworksDetailsContentResponse>() {
        @Override
        public void onResponse(NetworksDetailsContentResponse responseModel) {
            handleGetNetworkDetailsContentResponseModel(responseModel);
        }
    };

    public NetworkDetailsPresenter(FragmentActivity fragment, UseCaseLocator useCaseProvider,
                                   NetworksDetailsViewBinder networkDetailViewBinder, CuratedItemResponseModelToItemDataConverter curatedItemResponseModelToItemDataConverter) {

        this.fragment = fragment;
        this.useCaseProvider = useCaseProvider;
        this.viewBinder = networkDetailViewBinder;
        this.curatedItemResponseModelToItemDataConverter = curatedItemResponseModelToItemDataConverter;
        pageSize = fragment.getResources().getInteger(R.integer.defaultPageSize);
        pageNumber = fragment.getResources().getInteger(R.integer.defaultPageNumber);
    }

    /**
     * Starts the two-stage load for one network; every call uses the same fixed action name, so
     * repeated calls share one executor key.
     */
    public void loadNetworkDetailsContent(ExplorableContainerId networkId) {
        CommonDependenciesProviderSupplier.PROVIDER.<NetworksDetailsRequest, NetworksDetailsContentResponse>getActionExecutor(fragment, "GET_NETWORK_DETAILS")
                .restartLoader(new GetNetworksDetailsContentUseCaseAction(useCaseProvider.locate(NetworksDetailsContentUseCase.class)),
                        new NetworksDetailsRequest(networkId), getNetworkDetailsContentResponseCallback);
    }

    /**
     * Double dispatch: the response calls the visitor method that matches its own concrete type.
     */
    private void handleGetNetworkDetailsContentResponseModel(NetworksDetailsContentResponse getNetworksDetailsContentResponse) {
        getNetworksDetailsContentResponse.accept(getNetworksDetailsContentResponseModelVisitor);
    }

    private NetworksDetailsContentResponseVisitor getNetworksDetailsContentResponseModelVisitor = new NetworksDetailsContentResponseVisitor() {
        @Override
        public Object onValid(GetValidNetworksDetailsContentResponseModel modelResponse) {
            List<ContainerHeaderDescriptor> containers = modelResponse.containers;
            // All headers are handed to the binder before any item request starts, and each
            // container is then filled independently as its own reply returns.
            viewBinder.showEmptyContainers(containers);
            for (ContainerHeaderDescriptor container : containers) {
                String containerId = container.key;
                // The container key is appended to the action name, e.g. key "7" gives
                // "GET_CONTAINER_CURATED_CONTENT7", so containers with different keys never share
                // an executor key.
                loadCuratedList(containerId, "GET_CONTAINER_CURATED_CONTENT" + containerId);
            }
            return null;
        }

        @Override
        public Object onEmpty() {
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
    };

    /**
     * Requests the configured page for one container with no sort and no resource filter; the
     * callback captures containerId so each reply is routed to the container that asked for it,
     * even while several requests are outstanding.
     */
    private void loadCuratedList(String containerId, String actionName) {
        CommonDependenciesProviderSupplier.PROVIDER.<GetPaginatedContainerItemsRequestModel, GetContainerItemsResponseModel>getActionExecutor(fragment, actionName)
                .restartLoader(new GetContainerItemsUseCaseAction(useCaseProvider.locate(GetContainerItemsUseCase.class)),
                        new GetPaginatedContainerItemsRequestModel(containerId, pageNumber, pageSize,
                                GetPaginatedElementsRequestModel.SortBy.NONE, ContainerResourceType.NO_FILTER),
                        new ResponseCallback<GetContainerItemsResponseModel>() {
                            @Override
                            public void onResponse(GetContainerItemsResponseModel responseModel) {
                                handleGetContainerItemsResponse(containerId, responseModel);
                            }
                        });
    }

    /**
     * Reduces any container response to the items to show: both valid page kinds are converted,
     * while errors and empty pages become Collections.emptyList(), an immutable list.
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
     * Every outcome ends in populateContainer, so each requested container gets a call; failed or
     * empty ones receive no items.
     */
    private void handleGetContainerItemsResponse(String containerId, GetContainerItemsResponseModel response) {

        final List<ItemData> items = response.accept(getContainerItemsResponseModelVisitor);

        viewBinder.populateContainer(containerId, items);
    }

}
