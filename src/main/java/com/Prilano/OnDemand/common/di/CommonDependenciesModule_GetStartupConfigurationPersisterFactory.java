/*
 * Supplies a StartupConfigurationPersister built by
 * CommonDependenciesModule.getStartupConfigurationPersister from a PreferenceStore. The store is
 * fetched through its provider on each get(). The module method also runs on each call, and
 * checkNotNull rejects a null result.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.infras.preferences.PreferenceStore;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetStartupConfigurationPersisterFactory implements Factory<StartupConfigurationPersister> {
    private final CommonDependenciesModule module;
    /**
     * The name refers to shared preferences, but the field provides a PreferenceStore, which is
     * what getStartupConfigurationPersister receives.
     */
    private final Provider<PreferenceStore> sharedPreferencesProvider;

    public CommonDependenciesModule_GetStartupConfigurationPersisterFactory(CommonDependenciesModule module, Provider<PreferenceStore> sharedPreferencesProvider) {
        assert module != null;
        this.module = module;
        assert sharedPreferencesProvider != null;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    @Override
    public final StartupConfigurationPersister get() {
        return Preconditions.checkNotNull(
                module.getStartupConfigurationPersister(sharedPreferencesProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * create takes the same arguments as the constructor and returns the factory as
     * Factory<StartupConfigurationPersister>.
     */
    public static Factory<StartupConfigurationPersister> create(CommonDependenciesModule module, Provider<PreferenceStore> sharedPreferencesProvider) {
        return new CommonDependenciesModule_GetStartupConfigurationPersisterFactory(module, sharedPreferencesProvider);
    }
}
