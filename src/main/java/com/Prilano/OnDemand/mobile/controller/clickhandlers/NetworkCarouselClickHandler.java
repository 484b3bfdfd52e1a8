/*
 * Opens the network details screen for a network tapped in a curated carousel, and records that
 * origin in the shared reporting settings. Before starting the screen, handle() copies the last
 * tapped carousel into the last tapped network carousel slot. It then sets the network-carousel
 * flag to true, where the other handlers here that touch the flag set it to false.
 */
package com.Prilano.OnDemand.mobile.controller.clickhandlers;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.domain.settings.ReportingSettings;
import com.Prilano.OnDemand.domain.usecase.container.data.NetworkContainerItemResponseModel;
import com.Prilano.OnDemand.mobile.controller.networks.NetworkDetailsActivityMobile;
import com.Prilano.infras.logging.Loggers;

/**
 * click handler for network in curated provider item
 */
public final class NetworkCarouselClickHandler extends ItemClickHandler {
    NetworkContainerItemResponseModel networkContainer;
    private FragmentActivity activity;
    /**
     * Captured once in the constructor, so every click writes to the settings instance the
     * provider returned at construction.
     */
    private ReportingSettings reportingSettings;

    /**
     * @param activity         calling activity for starting new activity
     * @param networkContainer {@link NetworkContainerItemResponseModel} reference
     */
    public NetworkCarouselClickHandler(FragmentActivity activity,
                                       NetworkContainerItemResponseModel networkContainer) {
        this.reportingSettings = CommonDependenciesProviderSupplier.PROVIDER.getReportingSettings();
        this.activity = activity;
        this.networkContainer = networkContainer;
    }

    @Override
    public void handle() {
        Loggers.logger.debug("ExploreCuratedContainerHandler", "item clicked " + networkContainer.getId());
        // Copies the carousel value as it stands at click time; this happens before the flag is
        // set and before the details activity starts.
        reportingSettings.setLastTappedNetworkCarousel(reportingSettings.getLastTappedCarousel());
        // Stays true until another handler in this package resets it to false.
        reportingSettings.setFromNetworkCarousel(true);
        Intent intent = NetworkDetailsActivityMobile.createIntent(networkContainer, activity);
        activity.startActivity(intent);
    }
}
