/*
 * Supplies the subscribed and unsubscribed section titles that NetworksSectionStringsProvider
 * requires, reading them as string resources from the Android Resources given to the constructor.
 */
package com.Prilano.OnDemand.common.usecase.action;

import android.content.res.Resources;

import com.Prilano.OnDemand.common.R;
import com.Prilano.OnDemand.domain.usecase.navigation.networks.NetworksSectionStringsProvider;

public class GetNetworksUseCaseResourcesProviderImpl
        implements NetworksSectionStringsProvider {

    private Resources resource;

    public GetNetworksUseCaseResourcesProviderImpl(Resources resource) {
        this.resource = resource;
    }

    /**
     * Each call looks the string up again, so the text follows that Resources object's current
     * configuration. Resources.getString throws NotFoundException if the id is absent.
     */
    public String getSubscribedSectionTitle() {
        return resource.getString(R.string.subscribed);
    }

    public String getUnSubscribedSectionTitle() {
        return resource.getString(R.string.un_subscribed);
    }
}
