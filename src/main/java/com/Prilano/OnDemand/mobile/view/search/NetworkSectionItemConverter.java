/*
 * Supplies click handlers for network sections on top of NetworkSectionToItemDataConverter.
 * Primary and secondary clicks get the same kind of handler, chosen for each container from the
 * user's subscription status and the container's subscription package set.
 */
package com.Prilano.OnDemand.mobile.view.search;

import android.support.v4.app.FragmentActivity;

import com.Prilano.OnDemand.common.api.quickplay.EntitlementsUtils;
import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.common.view.binder.NetworkSectionToItemDataConverter;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.container.data.NetworkContainerResponseModel;
import com.Prilano.OnDemand.mobile.controller.clickhandlers.NetworkContainerClickHandler;
import com.Prilano.OnDemand.mobile.controller.clickhandlers.SubscribeDialogClickHandler;

public final class NetworkSectionItemConverter extends NetworkSectionToItemDataConverter {

    private FragmentActivity activity;
    private UmsSettings subscriptionStatus;

    public NetworkSectionItemConverter(FragmentActivity activity, UmsSettings subscriptionStatus) {
        this.activity = activity;
        this.subscriptionStatus = subscriptionStatus;
    }

    @Override
    protected ItemClickHandler resolvePrimaryClickHandler(NetworkContainerResponseModel networkContainer, boolean liveDataPresent) {
        return createClickHandler(networkContainer);
    }

    @Override
    protected ItemClickHandler resolveSecondaryClickHandler(NetworkContainerResponseModel networkContainer) {
        return createClickHandler(networkContainer);
    }

    /**
     * A subscribed user on an item whose package set needs a subscription gets a
     * SubscribeDialogClickHandler given the container's title. Any other combination gets a
     * NetworkContainerClickHandler for the container, so if either isSubscribedUser or
     * isSubscriptionRequiredForItem is false, the container handler is used. Each call builds a
     * new handler object.
     */
    private ItemClickHandler createClickHandler(NetworkContainerResponseModel networkContainer) {
        return subscriptionStatus.isSubscribedUser() && EntitlementsUtils.isSubscriptionRequiredForItem(networkContainer.entitlements.getSubscriptionPackageSet()) ?
            new SubscribeDialogClickHandler(activity, networkContainer.title) :
            new NetworkContainerClickHandler(activity, networkContainer);
    }

}
