/*
 * Builds the TV series screen in two stages: it first fetches the list of show containers, then
 * fetches the first page of items for each container. The shows response goes through a visitor.
 * On success, the binder is told to show every container empty, and one container-items request
 * starts per show under an executor key unique to that show. Each container response is turned
 * into a list of ItemData by a second visitor and handed to the binder with its show key, so
 * containers fill in independently as their responses arrive. Errors on the shows request go to
 * the binder, while errors on a container request leave that container empty.
 */
package com.Prilano.OnDemand.common.presenter;

import android.support.v4.app.Fragment;

import com.Prilano.OnDemand.common.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.usecase.action.GetContainerItemsUseCaseAction;
import com.Prilano.OnDemand.common.usecase.action.GetShowsContentUseCaseAction;
import com.Prilano.OnDemand.common.view.adaptation.ItemData;
import com.Prilano.OnDemand.common.view.binder.CuratedItemResponseModelToItemDataConverter;
import com.Prilano.OnDemand.common.view.binder.VODTVSeriesViewBinder;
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
import com.Prilano.OnDemand.domain.usecase.navigation.shows.GetShowsContentRequestModel;
import com.Prilano.OnDemand.domain.usecase.navigation.shows.GetValidShowsContentResponseModel;
import com.Prilano.OnDemand.domain.usecase.navigation.shows.ShowsContentResponse;
import com.Prilano.OnDemand.domain.usecase.navigation.shows.ShowsContentResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.navigation.shows.ShowsContentUseCase;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.infras.action.ActionExecutor;
import com.Prilano.infras.action.ResponseCallback;

import java.util.Collections;
import java.util.List;

public class VODTVSeriesPresenter {
    private final Fragment fragment;
    private final UseCaseLocator useCaseProvider;
    private final VODTVSeriesViewBinder vodtvSeriesViewBinder;
    private final int pageSize;
    private final CuratedItemResponseModelToItemDataConverter curatedItemResponseModelToItemDataConverter;

    public VODTVSeriesPresenter(Fragment fragment, UseCaseLocator useCaseProvider, VODTVSeriesViewBinder vodtvSeriesViewBinder, CuratedItemResponseModelToItemDataConverter curatedItemResponseModelToItemDataConverter) {
        this.fragment = fragment;
        this.useCaseProvider = useCaseProvider;
        this.vodtvSeriesViewBinder = vodtvSeriesViewBinder;
        this.curatedItemResponseModelToItemDataConverter = curatedItemResponseModelToItemDataConverter;
        // The page size is read once from resources at construction, so the fragment must be able
        // to supply resources here; every container request reuses this value.
        this.pageSize = fragment.getResources().getInteger(R.integer.defaultPageSize);
    }

    public void loadShowsContent() {
        // The shows request carries no parameters, hence the EMPTY request model; its result
        // arrives in getShowsContentResponseCallback.
        CommonDependenciesProviderSupplier.PROVIDER.<GetShowsContentRequestModel, ShowsContentResponse>getActionExecutor(fragment,"GET_SHOWS_CONTENT")
                .restartLoader(new GetShowsContentUseCaseAction(useCaseProvider.locate(ShowsContentUseCase.class)), GetShowsContentRequestModel.EMPTY, getShowsContentResponseCallback);
    }


    private ResponseCallback<ShowsContentResponse> getShowsContentResponseCallback = new ResponseCallback<ShowsContentResponse>() {

        @Override
        public void onResponse(final ShowsContentResponse showsContentResponse) {
            handleGetShowsContentResponseModel(showsContentResponse);
        }
    };

    private ShowsContentResponseVisitor getShowsContentResponseModelVisitor = new ShowsContentResponseVisitor() {

        @Override
        public Object onValid(GetValidShowsContentResponseModel showsContentResponse) {
            List<ContainerHeaderDescriptor> shows = showsContentResponse.shows;
            // Placeholders for all shows are shown before any item request starts, so
            // populateContainer later has a container to fill for each key.
            vodtvSeriesViewBinder.showEmptyContainers(shows);
            for (ContainerHeaderDescriptor openShowData : shows) {
                final String openShowDataKey = openShowData.key;
                // The check runs once per show; once the fragment is no longer added, the
                // remaining shows get no request and their placeholders stay empty.
                if (fragment.isAdded()) {
                    // The executor key appends the show key to a fixed prefix, so key abc gives
                    // GET_CONTAINER_CURATED_CONTENTabc. Each show therefore has its own executor,
                    // and two shows with the same key would share one.
                    loadCuratedList(openShowDataKey, "GET_CONTAINER_CURATED_CONTENT" + openShowDataKey);
                }
            }
            return null;
        }

        @Override
        public Object accept(ServerErrorResponseModel serverError) {
            vodtvSeriesViewBinder.onServerError();
            return null;
        }


        @Override
        public Object accept(NetworkNotAvailableResponseModel networkNotAvailable) {
            vodtvSeriesViewBinder.onNetworkNotAvailable();
            return null;
        }


        // A successful call that reports no shows is presented to the user as a server error.
        @Override
        public Object onEmpty() {
            vodtvSeriesViewBinder.onServerError();
            return null;
        }
    };

    private void handleGetShowsContentResponseModel(ShowsContentResponse showsContentResponse) {
        showsContentResponse.accept(getShowsContentResponseModelVisitor);
    }

    private void loadCuratedList(final String openShowDataKey, String actionKey){
        ActionExecutor actionExecutor = CommonDependenciesProviderSupplier.PROVIDER.getActionExecutor(fragment, actionKey);
        // Each request asks for the default first page from resources, with the shared page size,
        // no sorting and no resource-type filter.
        actionExecutor.restartLoader(new GetContainerItemsUseCaseAction(useCaseProvider.locate(GetContainerItemsUseCase.class)),
                new GetPaginatedContainerItemsRequestModel(
                        openShowDataKey,
                        fragment.getResources().getInteger(R.integer.defaultPageNumber),
                        pageSize,
                        GetPaginatedElementsRequestModel.SortBy.NONE,
                        ContainerResourceType.NO_FILTER),
                new ResponseCallback<GetContainerItemsResponseModel>() {

                    @Override
                    public void onResponse(GetContainerItemsResponseModel getContainerItemsResponseModel) {
                        // The visitor returns an empty list for network errors, server errors and
                        // empty pages, so populateContainer still runs for those outcomes and the
                        // container stays empty.
                        final List<ItemData> items = getContainerItemsResponseModel.accept(getContainerItemsResponseModelVisitor);
                        vodtvSeriesViewBinder.populateContainer(openShowDataKey, items);
                    }
                });
    }

    /**
     * Maps each container-items outcome to a list: both errors and the empty page become an empty
     * list, while both page kinds go through the converter with the same false flag.
     */
    private ContainerItemsResponseVisitor<List<ItemData>> getContainerItemsResponseModelVisitor = new ContainerItemsResponseVisitor<List<ItemData>>() {

        @Override
        public List<ItemData> accept(NetworkNotAvailableResponseModel getContainerItemsNetworkNotAvailableResponse) {
            return Collections.emptyList();
        }

        @Override
        public List<ItemData> accept(ServerErrorResponseModel getContainerItemsServerErrorResponseModel) {
            return Collections.emptyList();
        }

        @Override
        public List<ItemData> accept(GetLastPaginatedContainerItemsResponseModel getContainerItemsLastPageResponse) {
            return curatedItemResponseModelToItemDataConverter.convert(getContainerItemsLastPageResponse.elements, false);
        }

        @Override
        public List<ItemData> accept(GetNonLastPaginatedContainerItemsValidResponseModel getContainerItemsNonLastPageResponse) {
            // The non-last page exposes its items through getItems(), while the last page above
            // uses its elements field; both are converted the same way.
            return curatedItemResponseModelToItemDataConverter.convert(getContainerItemsNonLastPageResponse.getItems(), false);
        }

        @Override
        public List<ItemData> accept(GetPaginatedContainerItemsEmptyResponseModel getContainerItemsEmptyResponse) {
            return Collections.emptyList();
        }
    };
}
