/*
 * Builds a SetFavoritesInteractor from the FavoritesGateway in AppDependencies, first passed to
 * requireImplementation, and from the given UseCaseLocator. The locator must already resolve a
 * ReportingRequestHandler, since the interactor's constructor locates one at once.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

import com.Prilano.OnDemand.domain.usecase.favorites.api.FavoritesGateway;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

public final class SetFavoritesUseCaseProvider extends UseCaseProvider {

    @Override
    protected final Object create(AppDependencies appDependencies, UseCaseLocator useCaseLocator) {
        final FavoritesGateway gateway = appDependencies.getFavoritesGateway();
        requireImplementation(FavoritesGateway.class, gateway);

        // The locator goes into the holder alongside the gateway, because the interactor reads it
        // only at construction.
        final SetFavoritesInteractor.SetFavoritesDependencies dependencies = new SetFavoritesInteractor.SetFavoritesDependencies(gateway, useCaseLocator);
        return new SetFavoritesInteractor(dependencies);
    }
}
