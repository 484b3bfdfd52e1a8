/*
 * Supplies an NBCGetPlaybackUrlGateway built from an NBCRetrofitHolder and a
 * StartupConfigurationPersister. The constructor stores the module and both providers. Each get
 * call reads the holder provider first, then the persister provider, and passes both to
 * CommonDependenciesModule.getNBCPlaybackUrlGateway. No gateway is stored by this class, so
 * instance sharing depends on the scope of the module method and the providers.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.retrofit.NBCRetrofitHolder;
import com.Prilano.OnDemand.common.usecase.playback.dependency.NBCGetPlaybackUrlGateway;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetNBCPlaybackUrlGatewayFactory implements Factory<NBCGetPlaybackUrlGateway> {

    private final CommonDependenciesModule module;
    /**
     * Named for a partner holder but typed as a Provider of NBCRetrofitHolder; the constructor and
     * create take it in second position, right after the module.
     */
    private final Provider<NBCRetrofitHolder> nbcPartnerRetrofitHolderProvider;
    private final Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider;

    public CommonDependenciesModule_GetNBCPlaybackUrlGatewayFactory(CommonDependenciesModule module,
                                                                    Provider<NBCRetrofitHolder> nbcPartnerRetrofitHolderProvider,
                                                                    Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider) {
        // These asserts are no-ops unless assertions are enabled, so null inputs are normally
        // detected only when get runs.
        assert module != null;
        this.module = module;
        assert nbcPartnerRetrofitHolderProvider != null;
        this.nbcPartnerRetrofitHolderProvider = nbcPartnerRetrofitHolderProvider;
        assert startupConfigurationPersisterProvider != null;
        this.startupConfigurationPersisterProvider = startupConfigurationPersisterProvider;
    }

    @Override
    public NBCGetPlaybackUrlGateway get() {
        // A null gateway from the module fails here with NullPointerException and the non-Nullable
        // message.
        return Preconditions.checkNotNull(
                module.getNBCPlaybackUrlGateway(nbcPartnerRetrofitHolderProvider.get(), startupConfigurationPersisterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NBCGetPlaybackUrlGateway> create(CommonDependenciesModule module,
                                                           Provider<NBCRetrofitHolder> nbcPartnerRetrofitHolderProvider,
                                                           Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider) {
        return new CommonDependenciesModule_GetNBCPlaybackUrlGatewayFactory(module, nbcPartnerRetrofitHolderProvider,
                startupConfigurationPersisterProvider);
    }
}
