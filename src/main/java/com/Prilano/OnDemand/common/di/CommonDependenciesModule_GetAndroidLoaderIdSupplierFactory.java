/*
 * Dagger factory that returns the LoaderIdRegistry built by the module's no-argument method. It
 * calls that method on every get() and checks the result for null.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.infras.action.LoaderIdRegistry;

public final class CommonDependenciesModule_GetAndroidLoaderIdSupplierFactory
    implements Factory<LoaderIdRegistry> {
  private final CommonDependenciesModule module;

  public CommonDependenciesModule_GetAndroidLoaderIdSupplierFactory(
      CommonDependenciesModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LoaderIdRegistry get() {
    // No inputs are passed, so only the module method decides whether the same registry comes back
    // each time.
    return Preconditions.checkNotNull(
        module.getAndroidLoaderIdSupplier(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoaderIdRegistry> create(
      CommonDependenciesModule module) {
    return new CommonDependenciesModule_GetAndroidLoaderIdSupplierFactory(module);
  }
}
