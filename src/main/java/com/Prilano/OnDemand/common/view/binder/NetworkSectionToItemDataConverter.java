/*
 * Turns network container responses into list item data, one item per network, in input order.
 * Each item gets a subscription flag derived from the network's entitlement package set. Click
 * handlers come from the two abstract hooks. The base class fixes the item's shape, while
 * subclasses decide which handlers are attached.
 */
package com.Prilano.OnDemand.common.view.binder;

import com.Prilano.OnDemand.common.api.quickplay.EntitlementsUtils;
import com.Prilano.OnDemand.common.view.adaptation.ItemData;
import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.common.view.container.NetworkContainerItemDataImpl;
import com.Prilano.OnDemand.domain.usecase.container.data.NetworkContainerResponseModel;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

import java.util.ArrayList;
import java.util.List;

public abstract class NetworkSectionToItemDataConverter {

    private final String TAG = "CuratedItemResponseModelToItemDataConverter";
    Logger logger = Loggers.logger;

    /**
     * Builds a new list of the same size as the input, so an empty input gives an empty list; the
     * flag is passed unchanged to the primary handler lookup for every network.
     */
    public List<ItemData> convert(List<NetworkContainerResponseModel> networks, boolean resolvePrimaryClickHandler) {
        List<ItemData> converted = new ArrayList<>();
        for (NetworkContainerResponseModel network : networks) {
            converted.add(createNetworkItem(network, resolvePrimaryClickHandler));
        }
        return converted;
    }

    private ItemData createNetworkItem(NetworkContainerResponseModel network, boolean resolvePrimaryClickHandler) {
        // Computed before the item is built so the same value can be both logged and stored on the
        // item.
        boolean subscriptionRequired = EntitlementsUtils.isSubscriptionRequiredForItem(network.entitlements.getSubscriptionPackageSet());
        logger.debug(TAG, "network: " + network.title + " subscriptionRequired = " + subscriptionRequired);

        return new NetworkContainerItemDataImpl(
            network.containerId, // id
            network.title,  // title
            network.imageProvider, // providerUrl
            resolvePrimaryClickHandler(network, resolvePrimaryClickHandler), // primaryClickHandler
            resolveSecondaryClickHandler(network),
            subscriptionRequired, // subscription required
            network.description // description
        );
    }

    /**
     * Subclass hook that receives the caller's flag from convert, so the primary handler can vary
     * per call as well as per network.
     */
    protected abstract ItemClickHandler resolvePrimaryClickHandler(NetworkContainerResponseModel item, boolean resolvePrimaryClickHandler);

    /**
     * Called once per network, with no flag, to choose the secondary handler.
     */
    protected abstract ItemClickHandler resolveSecondaryClickHandler(NetworkContainerResponseModel item);

}
