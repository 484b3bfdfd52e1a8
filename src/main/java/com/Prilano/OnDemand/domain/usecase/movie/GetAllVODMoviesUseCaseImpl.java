/*
 * Loads every movie summary from the VOD gateway and maps them to response models through a
 * VodMovieResponseMapper built from the image URL factory. The mapped list is wrapped in a valid
 * response. Any exception from the fetch, or a null or empty list, yields EMPTY instead.
 */
package com.Prilano.OnDemand.domain.usecase.movie;

import com.Prilano.OnDemand.domain.data.movie.MovieSummary;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.movie.data.VODMovieResponseModel;
import com.Prilano.OnDemand.domain.usecase.movie.gateway.VodMovieUseCase;

import java.util.List;

public final class GetAllVODMoviesUseCaseImpl implements GetAllVODMoviesUseCase {

    private final GetAllVODMoviesDependencies dependencies;
    private final VodMovieResponseMapper searchGateway;

    public GetAllVODMoviesUseCaseImpl(GetAllVODMoviesDependencies dependencies) {
        this.dependencies = dependencies;
        // The mapper is built once per use case instance and reused by every execute call.
        searchGateway = new VodMovieResponseMapper(dependencies.imageURLProviderGateway);
    }

    @Override
    public final GetAllVODMoviesResponseModel execute() {
        GetAllVODMoviesResponseModel responseModel;
        List<MovieSummary> movies;
        try {
            movies = dependencies.vodMoviesGateway.getAllVODMovies();
        } catch (final Exception e) {
            // Every Exception is caught, so a caller cannot tell a failed fetch from an empty
            // catalog, since both return EMPTY.
            return GetAllVODMoviesResponseModel.EMPTY;
        }
        // Null and empty lists are both mapped to EMPTY, so a valid response is only ever built
        // from a non-empty summary list.
        if (movies == null || movies.isEmpty()) {
            responseModel = GetAllVODMoviesResponseModel.EMPTY;
        } else {
            final List<VODMovieResponseModel> mappedModels = searchGateway.mapList(movies);
            responseModel = new GetAllVODMoviesValidResponseModel(mappedModels);
        }
        return responseModel;
    }


    public static final class GetAllVODMoviesDependencies {
        final VodMovieUseCase vodMoviesGateway;
        final ImageURLProviderFactory imageURLProviderGateway;

        public GetAllVODMoviesDependencies(VodMovieUseCase vodMoviesGateway,
                                           ImageURLProviderFactory imageURLProviderGateway) {
            this.vodMoviesGateway = vodMoviesGateway;
            this.imageURLProviderGateway = imageURLProviderGateway;
        }
    }

}
