package com.Prilano.OnDemand.domain.usecase.movie;

import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.movie.gateway.VodMovieUseCase;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

public final class GetAllVODMoviesProvider extends UseCaseProvider {

    /**
     * Create the use case.
     *
     * @param appDependencies - Application layer implementation of all dependencies
     *                        exposed to domain.
     * @param useCaseLocator  - Locator for most up to date use case implemetations.
     * @return implementation of the use case.
     */
    @Override
    protected final Object create(final AppDependencies appDependencies,
                                  final UseCaseLocator useCaseLocator) {

        // Both dependencies pass through requireImplementation before the use case is built.
        final VodMovieUseCase vodMoviesGateway = appDependencies.getVODMoviesGateway();
        requireImplementation(VodMovieUseCase.class, vodMoviesGateway);
        final ImageURLProviderFactory imageURLProviderGateway = appDependencies.getImageURLProviderGateway();
        requireImplementation(ImageURLProviderFactory.class, imageURLProviderGateway);

        final GetAllVODMoviesUseCaseImpl.GetAllVODMoviesDependencies dependencies
                = new GetAllVODMoviesUseCaseImpl.GetAllVODMoviesDependencies(vodMoviesGateway,imageURLProviderGateway);

        // A new use case per create call, each with its own mapper.
        return new GetAllVODMoviesUseCaseImpl((dependencies));

    }
}
