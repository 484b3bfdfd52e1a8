/*
 * Builds the series-list use case. It reads the series gateway and the image URL provider from the
 * app dependencies and passes each to requireImplementation with its expected type. It then wraps
 * both in the implementation's Dependencies and returns the new instance as an Object.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;
import com.Prilano.OnDemand.domain.usecase.tvseries.factory.VODTVSeriesGateway;

public final class GetAllVODTVSeriesUseCaseFactory extends UseCaseProvider {
    @Override
    protected final Object create(AppDependencies dependencies, UseCaseLocator useCaseLocator) {
        VODTVSeriesGateway vodTvSeriesGateway = dependencies.getVODTVSeriesGateway();
        requireImplementation(VODTVSeriesGateway.class, vodTvSeriesGateway);

        ImageURLProviderFactory imageUrlProviderGateway = dependencies.getImageURLProviderGateway();
        requireImplementation(ImageURLProviderFactory.class, imageUrlProviderGateway);

        // The implementation turns the image URL provider into its series response mapper.
        GetAllVODTVSeriesUseCaseImpl.Dependencies deps = new GetAllVODTVSeriesUseCaseImpl.Dependencies(
                vodTvSeriesGateway,
                imageUrlProviderGateway);

        return new GetAllVODTVSeriesUseCaseImpl(deps);
    }
}
