/*
 * Turns a paginated network lookup result into a list for display, acting as a visitor that the
 * result model calls back with its own case. The empty, network-unavailable and server-error cases
 * each return a new empty ArrayList. The last-page and non-last-page cases both convert the page's
 * elements with a NetworkItemAdapter built from the shared activity and subscription settings.
 */
package com.Prilano.OnDemand.mobile.view.search;

import com.Prilano.OnDemand.common.view.container.ItemDataResourceProviderImpl;
import com.Prilano.OnDemand.domain.usecase.NetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.usecase.ServerErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.networks.GetLastPaginatedNetworkResponseModel;
import com.Prilano.OnDemand.domain.usecase.networks.GetNonLastPaginatedNetworkValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.networks.Visitor;

import java.util.ArrayList;

public final class ConvertedItemsCallback implements Visitor {

    final NetworkSectionHandlers handlers;

    public ConvertedItemsCallback(NetworkSectionHandlers handlers) {
        this.handlers = handlers;
    }

    @Override
    public Object onEmpty() {
        return new ArrayList();
    }

    @Override
    public Object accept(NetworkNotAvailableResponseModel response) {
        return new ArrayList();
    }

    @Override
    public Object accept(ServerErrorResponseModel response) {
        return new ArrayList();
    }

    @Override
    public Object onLast(GetLastPaginatedNetworkResponseModel response) {
        // A new adapter and resource provider are built on each call, and false is passed to
        // convert in both page cases, so a last page and a non-last page come out the same way.
        return new NetworkItemAdapter(handlers.activity, new ItemDataResourceProviderImpl(handlers.activity.getResources()), handlers.subscriptionStatus).convert(response.elements, false);
    }

    @Override
    public Object onNonLast(GetNonLastPaginatedNetworkValidResponseModel response) {
        return new NetworkItemAdapter(handlers.activity, new ItemDataResourceProviderImpl(handlers.activity.getResources()), handlers.subscriptionStatus).convert(response.elements, false);
    }

}
