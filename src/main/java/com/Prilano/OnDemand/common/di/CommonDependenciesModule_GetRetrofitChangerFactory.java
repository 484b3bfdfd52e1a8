/*
 * Wraps CommonDependenciesModule.getRetrofitChanger as a Dagger Factory. It takes no other
 * dependencies, calls the module method on every get(), and throws NullPointerException if that
 * returns null.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.retrofit.RetrofitChanger;

public final class CommonDependenciesModule_GetRetrofitChangerFactory implements Factory<RetrofitChanger> {
  private final CommonDependenciesModule module;

  public CommonDependenciesModule_GetRetrofitChangerFactory(CommonDependenciesModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public final RetrofitChanger get() {
    // No providers are involved, so repeated calls differ only if getRetrofitChanger itself
    // returns new objects.
    return Preconditions.checkNotNull(
        module.getRetrofitChanger(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RetrofitChanger> create(CommonDependenciesModule module) {
    return new CommonDependenciesModule_GetRetrofitChangerFactory(module);
  }
}
