/*
 * Builds a GetFavoriteUseCase. It takes the FavoritesGateway from AppDependencies and passes it
 * with its expected type to requireImplementation. It then wraps the gateway in
 * GetFavoriteUseCase.Dependencies and returns the new use case.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

import com.Prilano.OnDemand.domain.usecase.favorites.api.FavoritesGateway;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

public final class GetFavoriteUseCaseProvider extends UseCaseProvider {

    @Override
    protected final Object create(AppDependencies appDependencies, UseCaseLocator useCaseLocator) {
        final FavoritesGateway gateway = appDependencies.getFavoritesGateway();
        requireImplementation(FavoritesGateway.class, gateway);

        // The use case reaches the gateway only through this holder.
        final GetFavoriteUseCase.Dependencies dependencies = new GetFavoriteUseCase.Dependencies(gateway);
        return new GetFavoriteUseCase(dependencies);
    }
}
