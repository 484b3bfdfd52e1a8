/*
 * Builds the sponsorship-check executor from the app dependencies. create fetches the sponsorship
 * gateway, the metadata provider and the configuration gateway in turn, passes each one to
 * requireImplementation together with its expected type, and then bundles all three into
 * CheckSponsorshipExecutorImpl.Dependencies.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.checksponsorship;

import com.Prilano.OnDemand.domain.MetaDataAppProvider;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.gateway.SponsoredDataConfigGateway;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.gateway.SponsorshipGateway;

public final class CheckSponsorshipProvider extends UseCaseProvider {


    public CheckSponsorshipProvider() {
    }

    @Override
    protected final Object create(AppDependencies application, UseCaseLocator useCaseLocator) {

        final SponsorshipGateway sponsoredDataGateway =
                application.getSponsoredDataGateway();

        requireImplementation(SponsorshipGateway.class, sponsoredDataGateway);

        final MetaDataAppProvider metaDataAppProvider =
                application.getMetaDataAppProvider()
                ;
        requireImplementation(MetaDataAppProvider.class, metaDataAppProvider );
        final SponsoredDataConfigGateway configGateway = application.getSponsoredDataConfigurationGateway();
        requireImplementation(SponsoredDataConfigGateway.class, configGateway);


        // The argument order is gateway, metadata provider, then config gateway, and it must stay
        // matched to the parameter order of the Dependencies constructor.
        return new CheckSponsorshipExecutorImpl(
                new CheckSponsorshipExecutorImpl.Dependencies(
                        sponsoredDataGateway,
                        metaDataAppProvider,
                        configGateway
                )
        );
    }
}
