/*
 * Supplies the PreferenceStore returned by CommonDependenciesModule.getSharedPreferencesStorage,
 * calling it on each get() and refusing a null with a NullPointerException.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.infras.preferences.PreferenceStore;

public final class CommonDependenciesModule_GetSharedPreferencesStorageFactory implements Factory<PreferenceStore> {
  private final CommonDependenciesModule module;

  public CommonDependenciesModule_GetSharedPreferencesStorageFactory(
      CommonDependenciesModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public final PreferenceStore get() {
    // No dependencies are passed in; whether the same store comes back each time is up to the
    // module method.
    return Preconditions.checkNotNull(
        module.getSharedPreferencesStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PreferenceStore> create(CommonDependenciesModule module) {
    return new CommonDependenciesModule_GetSharedPreferencesStorageFactory(module);
  }
}
