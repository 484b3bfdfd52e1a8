/*
 * Drives the show-all presenter through the first and the next page of a network list with its
 * collaborators faked. A fake gateway feeds a real use-case locator, and the static dependency
 * provider is swapped for a fake that hands out that locator and an action executor whose
 * restartLoader records each request model. The recorded first request is fetched through the
 * locator's Fetcher and its result passed back to the presenter, and the second recorded request
 * must match the first in all but its page number. The provider is put back in a finally block
 * because the field is static and other tests read it.
 */
package com.Prilano.OnDemand.common.presenter;

import static org.junit.Assert.assertEquals;

import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllNetworksResponseModel;
import com.Prilano.OnDemand.common.di.CommonDependenciesProvider;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.domain.Fakes;
import com.Prilano.OnDemand.domain.usecase.container.ContainerResourceType;
import com.Prilano.OnDemand.domain.usecase.container.gateway.ContainerGateway;
import com.Prilano.OnDemand.domain.usecase.dependency.GetPaginatedElementsRequestModel;
import com.Prilano.OnDemand.domain.usecase.dependency.Page;
import com.Prilano.OnDemand.domain.usecase.navigation.networks.NetworkSectionType;
import com.Prilano.OnDemand.domain.usecase.networks.Fetcher;
import com.Prilano.OnDemand.domain.usecase.networks.GetNonLastPaginatedNetworkValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.networks.GetPaginatedNetworkRequestModel;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.DefaultUseCaseLocator;
import com.Prilano.OnDemand.mobile.controller.container.showall.ShowAllContainerPresenter;
import com.Prilano.infras.action.ActionExecutor;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The show-all list of a network row asks for its pages one by one, the next when a page before
 * the last arrives.
 */
public class ContainerAllListPresenterAbsTest {

    @Test
    public void aNetworkListsNextPageIsAskedForLikeItsFirst() {
        // Holds the request models in the order the presenter passes them: index 0 is the first
        // page, index 1 the next.
        final List<Object> requests = new ArrayList<>();
        // args[1] is the page asked for, and each page reports three pages in all, so page 1 is
        // not the last one.
        ContainerGateway gateway = Fakes.fake(ContainerGateway.class, Collections.singletonMap("getNetworksItems",
                new Fakes.Answer() {
                    @Override
                    public Object answer(Object[] args) {
                        // The page asked for, of three.
                        return new Page<>((Integer) args[1], new ArrayList<>(), 120, 3);
                    }
                }));
        DefaultUseCaseLocator useCases = new DefaultUseCaseLocator(Fakes.fake(AppDependencies.class,
                Collections.singletonMap("getContainerGateway", gateway)));
        Map<String, Object> dependencies = new HashMap<>();
        dependencies.put("getUseCaseProvider", useCases);
        // Records args[1] and returns null, so no loader runs and the request is only captured.
        dependencies.put("getActionExecutor", Fakes.fake(ActionExecutor.class, Collections.singletonMap("restartLoader",
                new Fakes.Answer() {
                    @Override
                    public Object answer(Object[] args) {
                        requests.add(args[1]);
                        return null;
                    }
                })));
        // Kept so the finally block can restore it.
        CommonDependenciesProvider provider = CommonDependenciesProviderSupplier.PROVIDER;
        CommonDependenciesProviderSupplier.PROVIDER = Fakes.fake(CommonDependenciesProvider.class, dependencies);
        try {
            ShowAllContainerPresenter presenter = new ShowAllContainerPresenter(null, null, null, null, null, null, null, null);
            presenter.initialFirstCallToGetAllNetworkListScreen(new ShowAllNetworksResponseModel("networks-all", "All Networks", false,
                    NetworkSectionType.SUBSCRIBED), ContainerResourceType.NETWORKS);
            GetPaginatedNetworkRequestModel first = (GetPaginatedNetworkRequestModel) requests.get(0);
            // Page 1 of three comes back as a non-last response, which this cast needs; NO_FILTER
            // is passed here, yet the expected request below keeps NETWORKS from the first one.
            presenter.initialNextPaginatedCallToGetAllNetworkListScreen(
                    (GetNonLastPaginatedNetworkValidResponseModel) useCases.locate(Fetcher.class).fetch(first), ContainerResourceType.NO_FILTER);

            // Page 2 with the first request's id, sort order, flag, resource type and section.
            assertEquals(new GetPaginatedNetworkRequestModel("networks-all", 2, GetPaginatedElementsRequestModel.SortBy.NAME, true,
                    ContainerResourceType.NETWORKS, NetworkSectionType.SUBSCRIBED), requests.get(1));
        } finally {
            CommonDependenciesProviderSupplier.PROVIDER = provider;
        }
    }
}
