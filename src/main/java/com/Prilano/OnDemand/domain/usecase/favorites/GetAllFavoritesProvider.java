/*
 * Builds a GetAllFavoritesInteractor from the app dependencies, wiring the favorites gateway and
 * the image URL factory into its Dependencies holder.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.favorites.api.FavoritesGateway;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

public final class GetAllFavoritesProvider extends UseCaseProvider {
    @Override
    protected final Object create(AppDependencies appDependencies, UseCaseLocator useCaseLocator) {
        FavoritesGateway favoritesGateway = appDependencies.getFavoritesGateway();
        ImageURLProviderFactory imageUrlGateway = appDependencies.getImageURLProviderGateway();

        // Only the favorites gateway goes through requireImplementation. The image URL factory is
        // passed on without that check.
        requireImplementation(FavoritesGateway.class, favoritesGateway);

        GetAllFavoritesInteractor.Dependencies dependencies =
                new GetAllFavoritesInteractor.Dependencies(favoritesGateway, imageUrlGateway);
        return new GetAllFavoritesInteractor(dependencies);
    }
}
