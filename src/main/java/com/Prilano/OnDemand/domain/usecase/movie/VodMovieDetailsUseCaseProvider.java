/*
 * Builds the movie details use case from application dependencies: it passes the movie gateway and
 * image factory to requireImplementation, then wires those two and the bookmarks gateway into
 * VodMovieDetailsUseCase.Dependencies.
 */
package com.Prilano.OnDemand.domain.usecase.movie;

import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.bookmarks.gateway.BookmarksGateway;
import com.Prilano.OnDemand.domain.usecase.movie.gateway.VodMovieUseCase;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

public final class VodMovieDetailsUseCaseProvider extends UseCaseProvider {

  @Override
  protected final Object create(AppDependencies appDependencies, UseCaseLocator useCaseLocator) {
    final VodMovieUseCase vodMoviesUseCase = appDependencies.getVODMoviesGateway();
    // The bookmarks gateway is not passed to requireImplementation, unlike the other two.
    final BookmarksGateway bookmarksGateway = appDependencies.getBookmarksGateway();
    requireImplementation(VodMovieUseCase.class, vodMoviesUseCase);
    final ImageURLProviderFactory imageUrlProviderGateway = appDependencies.getImageURLProviderGateway();
    requireImplementation(ImageURLProviderFactory.class, imageUrlProviderGateway);
    // Arguments follow the Dependencies constructor order: movie gateway, bookmarks, image
    // factory.
    return new VodMovieDetailsUseCase(new VodMovieDetailsUseCase.Dependencies(
        vodMoviesUseCase, bookmarksGateway, imageUrlProviderGateway
    ));
  }
}
