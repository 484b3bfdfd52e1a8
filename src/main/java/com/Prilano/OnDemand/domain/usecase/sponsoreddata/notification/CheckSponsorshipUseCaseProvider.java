/*
 * Creates the sponsorship notification interactor: it reads the notification settings from the app
 * dependencies, passes them to requireImplementation with their expected type, and wraps them in a
 * SettingsHolder for CheckSponsorshipInteractor, which keeps its last-shown timestamp there.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.notification;

import com.Prilano.OnDemand.domain.settings.SponsorDataNotificationSettings;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

public final class CheckSponsorshipUseCaseProvider extends UseCaseProvider {

    public CheckSponsorshipUseCaseProvider() {
    }

    @Override
    protected final Object create(AppDependencies application, UseCaseLocator useCaseLocator) {

        final SponsorDataNotificationSettings sponsorDataNotificationSettings =
                application.getSponsorDataNotificationSettings();
        requireImplementation(SponsorDataNotificationSettings.class, sponsorDataNotificationSettings);


        return new CheckSponsorshipInteractor(
                new CheckSponsorshipInteractor.SettingsHolder(sponsorDataNotificationSettings)
        );

    }
}
