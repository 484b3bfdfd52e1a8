package com.Prilano.OnDemand.common.usecase.container.dependency;

import static org.junit.Assert.assertEquals;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.domain.usecase.container.ContainerResourceType;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedValidItemResponseModel;
import com.Prilano.OnDemand.domain.usecase.dependency.GetPaginatedElementsRequestModel;
import com.Prilano.OnDemand.domain.usecase.navigation.networks.NetworkSectionType;
import com.Prilano.OnDemand.domain.usecase.networks.Fetcher;
import com.Prilano.OnDemand.domain.usecase.networks.GetLastPaginatedNetworkResponseModel;
import com.Prilano.OnDemand.domain.usecase.networks.GetPaginatedNetworkRequestModel;
import com.Prilano.OnDemand.mobile.AppHost;
import com.Prilano.OnDemand.mobile.controller.login.LoginActivityMobile;
import com.Prilano.OnDemand.mobile.controller.navigation.NewNavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A container's networks, as the show-all list of networks fetches them from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.StandInApplication.class)
public class QPContainerGatewayTest {

    @Test
    public void aFirstPageAskedForInAnotherOrderComesInThatOrder() {
        LoginActivityMobile login = AppHost.next(AppHost.launch(), LoginActivityMobile.class);
        AppHost.logIn(login, "premium@example.com", "premium123");
        AppHost.next(login, NewNavigationActivity.class);
        Fetcher networks = CommonDependenciesProviderSupplier.PROVIDER.getUseCaseProvider().locate(Fetcher.class);

        // Under NAME the first title differs from the one the unsorted row shows first.
        assertEquals("Arena Sports Group", firstTitle(networks, GetPaginatedElementsRequestModel.SortBy.NAME));
        // The row lists Maple Broadcasting first.
        assertEquals("Maple Broadcasting", firstTitle(networks, GetPaginatedElementsRequestModel.SortBy.NONE));
    }

    private static String firstTitle(Fetcher networks, GetPaginatedElementsRequestModel.SortBy sortBy) {
        // Page 1, flag true, resource type NETWORKS and section NONE; only the sort order changes
        // between the two calls.
        GetLastPaginatedNetworkResponseModel page = (GetLastPaginatedNetworkResponseModel) networks.fetch(
                new GetPaginatedNetworkRequestModel("networks-all", 1, sortBy, true, ContainerResourceType.NETWORKS, NetworkSectionType.NONE));
        // The first element is a curated item, whose title is returned.
        return ((CuratedValidItemResponseModel) page.elements.get(0)).getTitle();
    }
}
