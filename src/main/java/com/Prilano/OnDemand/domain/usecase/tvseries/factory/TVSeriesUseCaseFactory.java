/*
 * Builds the series details use case: it pulls the series gateway, image URL provider factory and
 * bookmarks gateway from the app dependencies, passes each to requireImplementation with its
 * interface type, bundles the three into GetVODTVSeriesDetailsUseCase2.Dependencies and returns
 * the new use case.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries.factory;

import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.bookmarks.gateway.BookmarksGateway;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsUseCase2;

public final class TVSeriesUseCaseFactory extends UseCaseProvider {

    @Override
    protected final Object create(AppDependencies dependencies, UseCaseLocator locator) {

        final VODTVSeriesGateway seriesGateway = dependencies.getVODTVSeriesGateway();
        requireImplementation(VODTVSeriesGateway.class, seriesGateway);

        final ImageURLProviderFactory imageURLProviderFactory = dependencies.getImageURLProviderGateway();
        requireImplementation(ImageURLProviderFactory.class, imageURLProviderFactory);

        final BookmarksGateway bookmarksGateway = dependencies.getBookmarksGateway();
        requireImplementation(BookmarksGateway.class, bookmarksGateway);

        // Argument order matters: series gateway, image URL provider factory, then bookmarks
        // gateway.
        final GetVODTVSeriesDetailsUseCase2.Dependencies deps = new GetVODTVSeriesDetailsUseCase2.Dependencies(
                seriesGateway,
                imageURLProviderFactory,
                bookmarksGateway);

        // Returned as Object, as the create override requires, so callers reach the concrete use
        // case type only by casting.
        return new GetVODTVSeriesDetailsUseCase2(deps);
    }
}
