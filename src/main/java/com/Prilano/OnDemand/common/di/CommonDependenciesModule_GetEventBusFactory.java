/*
 * Supplies the EventBus binding by asking CommonDependenciesModule.getEventBus for one, built from
 * the WorkerProvider that the graph supplies.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.work.WorkerProvider;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetEventBusFactory implements Factory<EventBus> {
  private final CommonDependenciesModule module;

  private final Provider<WorkerProvider> workerProvider;

  public CommonDependenciesModule_GetEventBusFactory(CommonDependenciesModule module, Provider<WorkerProvider> workerProvider) {  
    // This is checked only when assertions are on. Otherwise a null module is kept until get()
    // calls it.
    assert module != null;
    this.module = module;
    assert workerProvider != null;
    this.workerProvider = workerProvider;
  }

  @Override 
  public final EventBus get() {  
    // Each get() calls the module again with a freshly fetched WorkerProvider. A null bus triggers
    // a NullPointerException with the message below.
    return Preconditions.checkNotNull(
    module.getEventBus(workerProvider.get()), 
    "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventBus> create(CommonDependenciesModule module, Provider<WorkerProvider> workerProvider) {  
    return new CommonDependenciesModule_GetEventBusFactory(module, workerProvider);
  }
}
