/*
 * Turns a container-items response into a list of ItemData for display. An anonymous visitor picks
 * the outcome from the response variant. Network-unavailable, server-error and empty-paginated
 * responses give a new empty list. Both paginated variants that carry items are converted by a new
 * NetworkItemAdapter, built from the stored activity, a resource provider over that activity's
 * resources, and the user session. The activity and session are fixed at construction and reused
 * on every conversion.
 */
package com.Prilano.OnDemand.mobile.view.search;

import android.support.v4.app.FragmentActivity;

import com.Prilano.OnDemand.common.view.adaptation.ItemData;
import com.Prilano.OnDemand.common.view.container.ItemDataResourceProviderImpl;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.NetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.usecase.ServerErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.ContainerItemsResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.container.GetContainerItemsResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.GetLastPaginatedContainerItemsResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.GetNonLastPaginatedContainerItemsValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.GetPaginatedContainerItemsEmptyResponseModel;

import java.util.ArrayList;
import java.util.List;

public final class CuratedItemsLoader {
    /**
     * Supplies the adapter's click handlers and the resources for the ItemData resource provider
     * on each conversion.
     */
    FragmentActivity activity;
    
    UmsSettings userSession;

    public CuratedItemsLoader(FragmentActivity activity, UmsSettings userSession) {
        this.activity = activity;
        this.userSession = userSession;
    }

    public final List<ItemData> convertContainerItems(GetContainerItemsResponseModel response) {
        // The visitor returns Object, so this unchecked cast relies on every branch below
        // returning a List of ItemData, which each of them does.
        return (List<ItemData>) response.accept(new ContainerItemsResponseVisitor() {
            @Override
            public final Object accept(NetworkNotAvailableResponseModel networkNotAvailableResponseModel) {
                // A failure gives a new empty list, not null, so the result can be iterated
                // without a null check.
                return new ArrayList<>();
            }

            @Override
            public final Object accept(ServerErrorResponseModel serverErrorResponseModel) {
                return new ArrayList<>();
            }

            @Override
            public final Object accept(GetLastPaginatedContainerItemsResponseModel getLastPaginatedContainerItemsResponseModel) {
                // A new adapter and resource provider are built on each call. The last page reads
                // its public elements field, while the non-last page below reads getItems().
                return new NetworkItemAdapter(activity, new ItemDataResourceProviderImpl(activity.getResources()), userSession)
                        .convert(getLastPaginatedContainerItemsResponseModel.elements, false);
            }

            @Override
            public final Object accept(GetNonLastPaginatedContainerItemsValidResponseModel getNonLastPaginatedContainerItemsValidResponseModel) {
                return new NetworkItemAdapter(activity, new ItemDataResourceProviderImpl(activity.getResources()), userSession)
                        .convert(getNonLastPaginatedContainerItemsValidResponseModel.getItems(), false);
            }

            @Override
            public final Object accept(GetPaginatedContainerItemsEmptyResponseModel getPaginatedContainerItemsEmptyResponseModel) {
                // A paginated response with no items is treated the same as a failure: an empty
                // list.
                return new ArrayList<>();
            }
        });
    }
}
