/*
 * Builds the paged episodes-by-seasons use case. It reads the series gateway and the image URL
 * provider from the app dependencies and passes each to requireImplementation with its expected
 * type. It then bundles both into the implementation's Dependencies holder and returns the new
 * instance as an Object for the UseCaseProvider machinery.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;
import com.Prilano.OnDemand.domain.usecase.tvseries.factory.VODTVSeriesGateway;

public final class GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsFactory extends UseCaseProvider {
    @Override
    protected final Object create(AppDependencies dependencies, UseCaseLocator useCaseLocator) {
        VODTVSeriesGateway vodTvSeriesGateway = dependencies.getVODTVSeriesGateway();
        requireImplementation(VODTVSeriesGateway.class, vodTvSeriesGateway);

        ImageURLProviderFactory imageUrlProviderGateway = dependencies.getImageURLProviderGateway();
        requireImplementation(ImageURLProviderFactory.class, imageUrlProviderGateway);

        // The constructor takes the series gateway first and the image URL provider second.
        GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsUseCaseImpl.Dependencies deps = new GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsUseCaseImpl.Dependencies(
                vodTvSeriesGateway,
                imageUrlProviderGateway
        );

        return new GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsUseCaseImpl(deps);
    }
}
