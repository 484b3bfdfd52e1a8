/*
 * Builds the GetAllBookmarksUseCase from app dependencies. It takes the bookmarks gateway and the
 * image URL factory, checks the gateway with requireImplementation, and wires both into a
 * GetAllBookmarksInteractor through its Dependencies holder.
 */
package com.Prilano.OnDemand.domain.usecase.bookmarks;

import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.bookmarks.gateway.BookmarksGateway;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

public final class BookmarksUseCaseFactory extends UseCaseProvider<GetAllBookmarksUseCase> {

    @Override
    protected GetAllBookmarksUseCase create(
            AppDependencies dependenciesProvider,
            UseCaseLocator useCaseLocator
    ) {

        final BookmarksGateway bookmarksGateway =
                dependenciesProvider.getBookmarksGateway();
        final ImageURLProviderFactory imageUrlGateway =
                dependenciesProvider.getImageURLProviderGateway();

        // Only the gateway goes through this check; the image URL factory is passed on without it.
        requireImplementation(BookmarksGateway.class, bookmarksGateway);

        return new GetAllBookmarksInteractor(
                new GetAllBookmarksInteractor.Dependencies(
                        bookmarksGateway, imageUrlGateway)
        );
    }

}
