/*
 * Builds the set-sponsorship use case for the use-case locator framework. It takes the sponsorship
 * gateway and the user settings from the application dependencies and passes each to
 * requireImplementation. It then bundles them with the given locator into the dependencies for a
 * new SetSponsorshipUseCaseImpl.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.setsponsorship;

import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.gateway.SponsorshipGateway;

public final class SetSponsorshipUseCaseProvider extends UseCaseProvider
{
    @Override
    protected final Object create(final AppDependencies appDependencies, final UseCaseLocator applicationUseCaseLocator)
    {
        SponsorshipGateway       sponsorshipGateway = appDependencies.getSponsoredDataGateway();
        requireImplementation(SponsorshipGateway.class, sponsorshipGateway);
        UmsSettings              umsSettings        = appDependencies.getUMSSettings();
        requireImplementation(UmsSettings.class, umsSettings);

        // The locator passed in here is the one the use case later uses to find the configuration
        // interactor and the reporting handler; unlike the other two, it is not passed to
        // requireImplementation.
        SetSponsorshipUseCaseImpl.SetSponsorshipUseCaseDependencies dependencies =
            new SetSponsorshipUseCaseImpl.SetSponsorshipUseCaseDependencies(
                sponsorshipGateway,
                applicationUseCaseLocator,
                umsSettings
        );

        return new SetSponsorshipUseCaseImpl(dependencies);
    }
}
