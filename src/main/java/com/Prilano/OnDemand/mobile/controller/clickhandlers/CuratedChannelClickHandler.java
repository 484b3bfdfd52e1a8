/*
 * Handles a click on a curated live channel by either asking the user to subscribe or opening
 * swipeable playback. handle() first clears the network-carousel reporting flag, then checks the
 * channel's subscription package set. If a subscription is needed, the subscribe dialog is shown.
 * Otherwise the swipeable player gets the channel's own playback request together with the
 * sequential live channels request given to the constructor.
 */
package com.Prilano.OnDemand.mobile.controller.clickhandlers;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.Prilano.OnDemand.common.api.quickplay.EntitlementsUtils;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.domain.settings.ReportingSettings;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsRequestModel;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedChannelItemResponseModel;
import com.Prilano.OnDemand.mobile.controller.playback.SwipeablePlaybackActivityMobile;
import com.Prilano.OnDemand.mobile.view.SubscribeDialogFragment;

/**
 * Click handler for curated channel.
 */
public final class CuratedChannelClickHandler extends ItemClickHandler {

    /**
     * Public; its entitlements choose the branch in handle(), and its playback request feeds the
     * player intent.
     */
    public CuratedChannelItemResponseModel channelItem;
    private FragmentActivity activity;
    /**
     * Passed unchanged to the swipeable player alongside the channel's playback request.
     */
    private GetSequentialLiveChannelsRequestModel channelsRequest;

    /**
     * @param activity     calling activity for starting new activity
     * @param channelItem  {@link CuratedChannelItemResponseModel} reference
     */
    public CuratedChannelClickHandler(FragmentActivity activity, CuratedChannelItemResponseModel channelItem,
                                      GetSequentialLiveChannelsRequestModel channelsRequest) {
        this.activity = activity;
        this.channelItem = channelItem;
        this.channelsRequest = channelsRequest;
    }

    @Override
    public void handle() {
        ReportingSettings reportingSettings = CommonDependenciesProviderSupplier.PROVIDER.getReportingSettings();
        reportingSettings.setFromNetworkCarousel(false);
        // When the channel's package set requires a subscription, no playback starts and the
        // subscribe dialog is shown on the activity's fragment manager.
        if (EntitlementsUtils.isSubscriptionRequiredForItem(channelItem.getEntitlements().getSubscriptionPackageSet())) {
            channelItem.getId();
            SubscribeDialogFragment.newInstance(activity).show(activity.getSupportFragmentManager(), "NetworkDetailsMobile");
        } else {
            // The intent is built with the application context but started from the activity
            // itself.
            Intent intent = SwipeablePlaybackActivityMobile.createIntent(activity.getApplicationContext(), channelItem.playbackRequest, channelsRequest);
            if (intent != null)
                activity.startActivity(intent);
        }
    }
}
