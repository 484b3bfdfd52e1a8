/*
 * Supplies a SponsoredStatus by passing the SponsorshipManager from its provider to
 * CommonDependenciesModule.getSponsorshipStateProvider. Each get() fetches the manager again and
 * calls the module method again. A null return throws a NullPointerException through checkNotNull.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.SponsorshipManager;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.SponsoredStatus;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetSponsorshipStateProviderFactory implements Factory<SponsoredStatus> {
    private final CommonDependenciesModule module;
    private final Provider<SponsorshipManager> sponsorshipManagerProvider;

    public CommonDependenciesModule_GetSponsorshipStateProviderFactory(CommonDependenciesModule module, Provider<SponsorshipManager> sponsorshipManagerProvider) {
        assert module != null;
        this.module = module;
        assert sponsorshipManagerProvider != null;
        this.sponsorshipManagerProvider = sponsorshipManagerProvider;
    }

    @Override
    public final SponsoredStatus get() {
        // The SponsorshipManager is fetched from its provider when get() is called, not at
        // construction. The manager's own binding therefore decides whether callers share one
        // instance.
        return Preconditions.checkNotNull(
                module.getSponsorshipStateProvider(sponsorshipManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SponsoredStatus> create(CommonDependenciesModule module, Provider<SponsorshipManager> sponsorshipManagerProvider) {
        return new CommonDependenciesModule_GetSponsorshipStateProviderFactory(module, sponsorshipManagerProvider);
    }
}
