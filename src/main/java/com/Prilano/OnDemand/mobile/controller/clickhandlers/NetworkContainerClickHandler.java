/*
 * Opens the network details screen from a network container response. The constructor converts the
 * response into a NetworkContainerItemResponseModel once, which is the model type the details
 * intent factory takes. On each click, handle() clears the network-carousel reporting flag, logs
 * the container id and starts the details screen.
 */
package com.Prilano.OnDemand.mobile.controller.clickhandlers;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.domain.settings.ReportingSettings;
import com.Prilano.OnDemand.domain.usecase.container.data.NetworkContainerItemResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.NetworkContainerResponseModel;
import com.Prilano.OnDemand.mobile.controller.networks.NetworkDetailsActivityMobile;
import com.Prilano.infras.logging.Loggers;

/**
 * Click handler for Network container.
 */
public final class NetworkContainerClickHandler extends ItemClickHandler {

    /**
     * Built once in the constructor and reused on every click.
     */
    NetworkContainerItemResponseModel networkContainer;
    private FragmentActivity activity;

    /**
     * @param activity         calling activity for starting new activity
     * @param networkContainer {@link NetworkContainerResponseModel} reference
     */
    public NetworkContainerClickHandler(FragmentActivity activity,
                                        NetworkContainerResponseModel networkContainer) {
        this.activity = activity;
        // Copies the container id, title, image provider, entitlements and description. The fourth
        // argument is an empty string, so that field of the item model is blank.
        this.networkContainer = new NetworkContainerItemResponseModel(networkContainer.containerId,
                networkContainer.title, networkContainer.imageProvider, "",
                networkContainer.entitlements, networkContainer.description);

    }

    @Override
    public void handle() {
        ReportingSettings reportingSettings = CommonDependenciesProviderSupplier.PROVIDER.getReportingSettings();
        // Unlike NetworkCarouselClickHandler, this records the launch as not coming from a
        // carousel.
        reportingSettings.setFromNetworkCarousel(false);
        Loggers.logger.debug("ExploreCuratedContainerHandler", "item clicked " + networkContainer.getId());
        Intent intent = NetworkDetailsActivityMobile.createIntent(networkContainer, activity);
        activity.startActivity(intent);
    }
}
