/*
 * Builds the episodes use case from three app dependencies: the series gateway, the bookmarks
 * gateway and the image URL provider. The series gateway and the image URL provider each go
 * through requireImplementation with their expected type. The bookmarks gateway is passed on
 * exactly as the dependencies return it. All three are bundled into the implementation's
 * Dependencies, and the new instance is returned as an Object.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.bookmarks.gateway.BookmarksGateway;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;
import com.Prilano.OnDemand.domain.usecase.tvseries.factory.VODTVSeriesGateway;

public final class GetAllVODTVSeriesEpisodesUseCaseFactory extends UseCaseProvider {
    @Override
    protected final Object create(AppDependencies dependencies, UseCaseLocator useCaseLocator) {
        VODTVSeriesGateway vodTvSeriesGateway = dependencies.getVODTVSeriesGateway();
        BookmarksGateway bookmarksGateway = dependencies.getBookmarksGateway();

        requireImplementation(VODTVSeriesGateway.class, vodTvSeriesGateway);

        ImageURLProviderFactory imageUrlProviderGateway = dependencies.getImageURLProviderGateway();
        requireImplementation(ImageURLProviderFactory.class, imageUrlProviderGateway);

        GetAllVODTVSeriesEpisodesUseCaseImpl.Dependencies deps = new GetAllVODTVSeriesEpisodesUseCaseImpl.Dependencies(
                vodTvSeriesGateway,
                bookmarksGateway,
                imageUrlProviderGateway
        );

        return new GetAllVODTVSeriesEpisodesUseCaseImpl(deps);
    }
}
