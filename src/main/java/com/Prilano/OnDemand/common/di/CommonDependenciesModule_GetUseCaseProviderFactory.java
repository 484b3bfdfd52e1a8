/*
 * Supplies a UseCaseLocator by passing AppDependencies to
 * CommonDependenciesModule.getUseCaseProvider. The provider field is written as the fully
 * qualified javax.inject.Provider instead of an import, and it means the same type. Each get()
 * fetches AppDependencies again and calls the module method again. A null result makes
 * checkNotNull throw.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;

public final class CommonDependenciesModule_GetUseCaseProviderFactory implements Factory<UseCaseLocator> {
  private final CommonDependenciesModule module;
  /**
   * The field is named for use-case dependencies. It yields the AppDependencies instance passed to
   * getUseCaseProvider.
   */
  private final javax.inject.Provider<AppDependencies> useCaseDependenciesProvider;

  public CommonDependenciesModule_GetUseCaseProviderFactory(
      CommonDependenciesModule module,
      javax.inject.Provider<AppDependencies> useCaseDependenciesProvider) {
    assert module != null;
    this.module = module;
    assert useCaseDependenciesProvider != null;
    this.useCaseDependenciesProvider = useCaseDependenciesProvider;
  }

  @Override
  public final UseCaseLocator get() {
    return Preconditions.checkNotNull(
        module.getUseCaseProvider(useCaseDependenciesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UseCaseLocator> create(
      CommonDependenciesModule module,
      javax.inject.Provider<AppDependencies> useCaseDependenciesProvider) {
    return new CommonDependenciesModule_GetUseCaseProviderFactory(
        module, useCaseDependenciesProvider);
  }
}
