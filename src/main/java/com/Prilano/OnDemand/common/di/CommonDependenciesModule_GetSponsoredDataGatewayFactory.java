/*
 * Supplies a SponsorshipGateway by calling CommonDependenciesModule.getSponsoredDataGateway. That
 * method takes no inputs, so this factory holds only the module.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.domain.usecase.sponsoreddata.gateway.SponsorshipGateway;

public final class CommonDependenciesModule_GetSponsoredDataGatewayFactory implements Factory<SponsorshipGateway> {
    private final CommonDependenciesModule module;

    public CommonDependenciesModule_GetSponsoredDataGatewayFactory(CommonDependenciesModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final SponsorshipGateway get() {
        // Each call runs the module method again. A null return makes checkNotNull throw a
        // NullPointerException rather than hand null to the caller.
        return Preconditions.checkNotNull(
                module.getSponsoredDataGateway(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SponsorshipGateway> create(CommonDependenciesModule module) {
        return new CommonDependenciesModule_GetSponsoredDataGatewayFactory(module);
    }
}
