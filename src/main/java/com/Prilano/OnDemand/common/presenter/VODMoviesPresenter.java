/*
 * Loads the movies page for a fragment in two stages: first the list of containers, then the items
 * in each container. loadMoviesContent runs the movies content use case with an empty request. On
 * a valid answer, the binder first shows all container headers empty, and then one paginated item
 * request starts per container, each under its own executor tag. A visitor turns each item
 * response into a list of item data, which is placed into its container by key. Failures in the
 * first stage reach the binder as network or server errors, while a failure for a single container
 * just gives it an empty list.
 */
package com.Prilano.OnDemand.common.presenter;

import android.support.v4.app.Fragment;

import com.Prilano.OnDemand.common.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.usecase.action.GetContainerItemsUseCaseAction;
import com.Prilano.OnDemand.common.usecase.action.GetMoviesContentUseCaseAction;
import com.Prilano.OnDemand.common.view.adaptation.ItemData;
import com.Prilano.OnDemand.common.view.binder.CuratedItemResponseModelToItemDataConverter;
import com.Prilano.OnDemand.common.view.binder.VODMoviesViewBinder;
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
import com.Prilano.OnDemand.domain.usecase.navigation.movies.GetMoviesContentRequestModel;
import com.Prilano.OnDemand.domain.usecase.navigation.movies.GetValidMoviesContentResponseModel;
import com.Prilano.OnDemand.domain.usecase.navigation.movies.MoviesContentResponseModel;
import com.Prilano.OnDemand.domain.usecase.navigation.movies.MoviesContentResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.navigation.movies.MoviesContentUseCase;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.infras.action.ActionExecutor;
import com.Prilano.infras.action.ResponseCallback;

import java.util.Collections;
import java.util.List;

public class VODMoviesPresenter {

    private final Fragment fragment;
    private final UseCaseLocator useCaseProvider;
    private final VODMoviesViewBinder vodMoviesViewBinder;
    private final CuratedItemResponseModelToItemDataConverter curatedItemResponseModelToItemDataConverter;
    /**
     * Set once in the constructor, and shared by every container request this presenter makes.
     */
    private final int pageSize;

    public VODMoviesPresenter(Fragment fragment, UseCaseLocator useCaseProvider, VODMoviesViewBinder vodMoviesViewBinder, CuratedItemResponseModelToItemDataConverter curatedItemResponseModelToItemDataConverter) {
        this.fragment = fragment;
        this.useCaseProvider = useCaseProvider;
        this.vodMoviesViewBinder = vodMoviesViewBinder;
        this.curatedItemResponseModelToItemDataConverter = curatedItemResponseModelToItemDataConverter;
        // Fragment.getResources throws when the fragment is not attached, so the presenter must be
        // constructed while its fragment is attached.
        this.pageSize = fragment.getResources().getInteger(R.integer.defaultPageSize);
    }

    /**
     * Raw visitor type, so each branch returns Object. Every branch returns null, and the caller
     * ignores the value.
     */
    private MoviesContentResponseVisitor getMoviesContentResponseModelVisitor = new MoviesContentResponseVisitor() {
        @Override
        public Object visitValid(GetValidMoviesContentResponseModel response) {
            final List<ContainerHeaderDescriptor> containerDescriptors = response.containers;
            // All headers are shown before any item request starts, so each container is already
            // known to the binder by the time populateContainer fills it.
            vodMoviesViewBinder.showEmptyContainers(containerDescriptors);
            for (ContainerHeaderDescriptor containerHeaderDescriptor : containerDescriptors) {
                String containerCode = containerHeaderDescriptor.key;
                // Checked for each container, because loadCuratedList uses the fragment for
                // resources and for its executor. A container skipped while the fragment is not
                // added keeps its empty header.
                if (fragment.isAdded()) {
                    // The tag is the fixed prefix followed directly by the container key, so each
                    // container gets its own executor tag. For example, key 7 gives
                    // GET_CONTAINER_CURATED_CONTENT7. Two containers with the same key would share
                    // one tag.
                    loadCuratedList(containerCode, "GET_CONTAINER_CURATED_CONTENT" + containerCode);
                }
            }
            return null;
        }

        @Override
        public Object accept(NetworkNotAvailableResponseModel networkNotAvailableResponseModel) {
            vodMoviesViewBinder.onNetworkNotAvailable();
            return null;
        }

        @Override
        public Object accept(ServerErrorResponseModel serverErrorResponseModel) {
            vodMoviesViewBinder.onServerError();
            return null;
        }

        // An empty movies content answer has no view state of its own and is shown as a server
        // error.
        @Override
        public Object visitEmpty() {
            vodMoviesViewBinder.onServerError();
            return null;
        }
    };
    /**
     * Maps every container response to a list of item data. The three cases without items return
     * Collections.emptyList, so they never pass null on to populateContainer.
     */
    private ContainerItemsResponseVisitor<List<ItemData>> getContainerItemsResponseModelVisitor = new ContainerItemsResponseVisitor<List<ItemData>>() {

        @Override
        public List<ItemData> accept(GetLastPaginatedContainerItemsResponseModel getLastPaginatedContainerItemsResponseModel) {
            // Last and non-last pages are converted the same way, both with false as the second
            // argument. The two models expose their items differently, one through a field and one
            // through a getter.
            return curatedItemResponseModelToItemDataConverter.convert(getLastPaginatedContainerItemsResponseModel.elements, false);
        }

        @Override
        public List<ItemData> accept(GetNonLastPaginatedContainerItemsValidResponseModel getNonLastPaginatedContainerItemsResponseModel) {
            return curatedItemResponseModelToItemDataConverter.convert(getNonLastPaginatedContainerItemsResponseModel.getItems(), false);
        }

        @Override
        public List<ItemData> accept(GetPaginatedContainerItemsEmptyResponseModel getPaginatedContainerItemsEmptyResponseModel) {
            return Collections.emptyList();
        }

        // Network and server errors for a single container are never reported to the binder. To
        // the view they look the same as a container with no items.
        @Override
        public List<ItemData> accept(NetworkNotAvailableResponseModel networkNotAvailableResponseModel) {
            return Collections.emptyList();
        }

        @Override
        public List<ItemData> accept(ServerErrorResponseModel serverErrorResponseModel) {
            return Collections.emptyList();
        }

    };

    private void handleGetMoviesContentResponseModel(MoviesContentResponseModel response) {
        response.accept(getMoviesContentResponseModelVisitor);

    }

    /**
     * Callback for the first stage only. Container responses use the separate callbacks created in
     * loadCuratedList.
     */
    private ResponseCallback<MoviesContentResponseModel> getMoviesContentResponseModelOnUIThreadResponseCallback =
            new ResponseCallback<MoviesContentResponseModel>() {
                @Override
                public void onResponse(MoviesContentResponseModel response) {
                    handleGetMoviesContentResponseModel(response);
                }
            };

    /**
     * Uses the shared empty request model under the fixed tag GET_MOVIES_CONTENT, restarting that
     * executor on each call.
     */
    public void loadMoviesContent() {
        final ActionExecutor actionExecutor = CommonDependenciesProviderSupplier.PROVIDER.getActionExecutor(fragment, "GET_MOVIES_CONTENT");
        actionExecutor.restartLoader(
                new GetMoviesContentUseCaseAction(useCaseProvider.locate(MoviesContentUseCase.class)),
                GetMoviesContentRequestModel.EMPTY,
                getMoviesContentResponseModelOnUIThreadResponseCallback
        );
    }

    /**
     * The page number is read from resources on every call, while the page size is the value
     * cached at construction. No sorting and no resource-type filter are applied.
     */
    private void loadCuratedList(final String containerId, String tag) {
        final ActionExecutor actionExecutor = CommonDependenciesProviderSupplier.PROVIDER.getActionExecutor(fragment, tag);
        actionExecutor.restartLoader(
                new GetContainerItemsUseCaseAction(useCaseProvider.locate(GetContainerItemsUseCase.class)),
                new GetPaginatedContainerItemsRequestModel(containerId, fragment.getResources().getInteger(R.integer.defaultPageNumber), pageSize, GetPaginatedElementsRequestModel.SortBy.NONE, ContainerResourceType.NO_FILTER),
                new ResponseCallback<GetContainerItemsResponseModel>() {
                    @Override
                    public void onResponse(GetContainerItemsResponseModel response) {
                        handleGetContainerItemsResponse(containerId, response);
                    }
                });
    }

    /**
     * Converts the response through the visitor and hands the result to the binder even when the
     * list is empty.
     */
    private void handleGetContainerItemsResponse(String containerId, GetContainerItemsResponseModel responseModel) {
        final List<ItemData> items = responseModel.accept(getContainerItemsResponseModelVisitor);
        vodMoviesViewBinder.populateContainer(containerId, items);
    }

}
