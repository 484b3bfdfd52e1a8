/*
 * Builds the bookmark-setting use case. It takes the bookmarks gateway from the app dependencies
 * and passes it to requireImplementation with its interface type. It then wraps the gateway and
 * the locator in a Dependencies holder for SetBookmarkUseCase2.
 */
package com.Prilano.OnDemand.domain.usecase.bookmarks;

import com.Prilano.OnDemand.domain.usecase.bookmarks.gateway.BookmarksGateway;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

public final class BookmarkUseCaseFactory extends UseCaseProvider {

    @Override
    protected final Object create(AppDependencies appDependencies, UseCaseLocator useCaseLocator) {
        BookmarksGateway gateway_BookmarksGateway = appDependencies.getBookmarksGateway();
        requireImplementation(BookmarksGateway.class, gateway_BookmarksGateway);
        // The locator goes in too, because the episode path uses it at call time to find the
        // series-episodes use case.
        SetBookmarkUseCase2.Dependencies dependencies = new SetBookmarkUseCase2.Dependencies(gateway_BookmarksGateway, useCaseLocator);
        return new SetBookmarkUseCase2(dependencies);
    }
}
