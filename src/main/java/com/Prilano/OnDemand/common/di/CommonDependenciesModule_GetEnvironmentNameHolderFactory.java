/*
 * Supplies an EnvironmentNameHolder by handing the PreferenceStore from its provider to
 * CommonDependenciesModule.getEnvironmentNameHolder on every get(), rejecting a null result.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.EnvironmentNameHolder;
import com.Prilano.infras.preferences.PreferenceStore;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetEnvironmentNameHolderFactory implements Factory<EnvironmentNameHolder> {
  private final CommonDependenciesModule module;

  /**
   * The field is named for shared preferences but is typed as PreferenceStore. The module receives
   * whatever the graph binds for that type.
   */
  private final Provider<PreferenceStore> sharedPreferencesStorageProvider;

  public CommonDependenciesModule_GetEnvironmentNameHolderFactory(CommonDependenciesModule module, Provider<PreferenceStore> sharedPreferencesStorageProvider) {  
    assert module != null;
    this.module = module;
    assert sharedPreferencesStorageProvider != null;
    this.sharedPreferencesStorageProvider = sharedPreferencesStorageProvider;
  }

  @Override 
  public final EnvironmentNameHolder get() {  
    // Each get() makes a new call to the module method. checkNotNull turns a null return into a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
    module.getEnvironmentNameHolder(sharedPreferencesStorageProvider.get()), 
    "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EnvironmentNameHolder> create(CommonDependenciesModule module, Provider<PreferenceStore> sharedPreferencesStorageProvider) {  
    return new CommonDependenciesModule_GetEnvironmentNameHolderFactory(module, sharedPreferencesStorageProvider);
  }
}
