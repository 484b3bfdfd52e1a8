/*
 * Creates the clear-recent-searches interactor when the provider base class asks for it, passing
 * in the recent-searches gateway obtained from the application dependencies.
 */
package com.Prilano.OnDemand.domain.usecase.search;

import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

public final class ClearRecentSearchesProvider extends UseCaseProvider {

    @Override
    protected final Object create(AppDependencies appDependencies, UseCaseLocator useCaseLocator) {
        return new ClearRecentSearchesInteractor(appDependencies.getRecentSearchesGateway());
    }
}
