/*
 * Returns whatever CommonDependenciesModule.getWorkerProvider gives, with no other inputs; get
 * calls the module every time.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.infras.work.WorkerProvider;

public final class CommonDependenciesModule_GetWorkerProviderFactory implements Factory<WorkerProvider> {
  private final CommonDependenciesModule module;

  public CommonDependenciesModule_GetWorkerProviderFactory(CommonDependenciesModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override public final WorkerProvider get() {    
    // Null is never returned: checkNotNull throws a NullPointerException with this message
    // instead.
    return Preconditions.checkNotNull(
        module.getWorkerProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WorkerProvider> create(CommonDependenciesModule module) {    
    return new CommonDependenciesModule_GetWorkerProviderFactory(module);
  }
}
