/*
 * Holds the activity and subscription settings that ConvertedItemsCallback needs to build its
 * NetworkItemAdapter. Both fields are package-visible and non-final.
 */
package com.Prilano.OnDemand.mobile.view.search;

import android.support.v4.app.FragmentActivity;

import com.Prilano.OnDemand.domain.settings.UmsSettings;

public final class NetworkSectionHandlers {

    FragmentActivity activity;
    UmsSettings subscriptionStatus;

    public NetworkSectionHandlers(FragmentActivity activity, UmsSettings subscriptionStatus) {
        this.activity = activity;
        this.subscriptionStatus = subscriptionStatus;
    }

}
