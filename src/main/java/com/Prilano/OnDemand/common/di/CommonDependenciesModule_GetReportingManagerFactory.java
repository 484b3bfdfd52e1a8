/*
 * Creates a ReportingManager by giving CommonDependenciesModule.getReportingManager a
 * WorkerProvider and a UseCaseLocator, each taken from its own Provider when get() is called. No
 * instance is kept here, so each get() repeats the lookup and the module call, and a null result
 * throws NullPointerException.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.reporting.ReportingManager;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.infras.work.WorkerProvider;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetReportingManagerFactory implements Factory<ReportingManager> {
  private final CommonDependenciesModule module;
  private final Provider<WorkerProvider> workerProvider;
  private final Provider<UseCaseLocator> useCaseProvider;

  public CommonDependenciesModule_GetReportingManagerFactory(
      CommonDependenciesModule module,
      Provider<WorkerProvider> workerProvider,
      Provider<UseCaseLocator> useCaseProvider) {
    // These asserts are active only with JVM assertions enabled.
    assert module != null;
    this.module = module;
    assert workerProvider != null;
    this.workerProvider = workerProvider;
    assert useCaseProvider != null;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public final ReportingManager get() {
    // The WorkerProvider is fetched before the UseCaseLocator, matching the parameter order of
    // getReportingManager.
    return Preconditions.checkNotNull(
        module.getReportingManager(workerProvider.get(), useCaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReportingManager> create(
      CommonDependenciesModule module,
      Provider<WorkerProvider> workerProvider,
      Provider<UseCaseLocator> useCaseProvider) {
    return new CommonDependenciesModule_GetReportingManagerFactory(module, workerProvider, useCaseProvider);
  }
}
