/*
 * Loads bookmark progress entries from the gateway, sorts them by the natural order of Progress,
 * and maps them to response models. Gateway failures are returned as result models instead of
 * being thrown: no network, a session error carrying the login message, an invalid session, or a
 * generic server error. A null or empty list gives BookmarksResult.EMPTY; otherwise the result is
 * a BookmarksSuccess. The mapper is built once in the constructor and reused for every call.
 */
package com.Prilano.OnDemand.domain.usecase.bookmarks;

import com.Prilano.OnDemand.domain.data.progress.Progress;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.InvalidSessionResponseModel;
import com.Prilano.OnDemand.domain.usecase.NetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.usecase.ServerErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.SessionErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.bookmarks.gateway.BookmarksGateway;
import com.Prilano.OnDemand.domain.usecase.bookmarks.data.BookmarkableResponseModel;
import com.Prilano.OnDemand.domain.usecase.dependency.NotFoundException;
import com.Prilano.OnDemand.domain.usecase.login.dependency.InvalidSessionException;
import com.Prilano.OnDemand.domain.usecase.login.dependency.LoginException;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class GetAllBookmarksInteractor implements GetAllBookmarksUseCase {

    private final Dependencies dependencies;
    private final BookmarkableResponseMapper mapper;

    public GetAllBookmarksInteractor(Dependencies dependencies) {
        this.dependencies = dependencies;
        // The mapper uses the same image URL factory that the dependencies hold.
        this.mapper = new BookmarkableResponseMapper(dependencies.imageUrlGateway);
    }

    @Override
    public BookmarksResult getAllBookmarks(GetAllBookmarksRequestModel parameters) {

        final List<Progress> bookmarks;

        try {
            // The resource type and limit go to the gateway unchanged. The returned list is then
            // sorted in place, so it has to be modifiable and its elements comparable.
            bookmarks = dependencies.bookmarksGateway.getBookmarksWithDetails(
                        parameters.getResourceType(), parameters.getLimit());

            // Sorted at the Progress level, before mapping.
            Collections.sort(bookmarks);

        } catch (NetworkNotAvailableException e) {
            return new NetworkNotAvailableResponseModel();
        } catch(LoginException e) {
            // Only this branch forwards the exception's message to the caller.
            return new SessionErrorResponseModel(e.getMessage());
        } catch(InvalidSessionException e) {
            return InvalidSessionResponseModel.INSTANCE;
        } catch (APIErrorException | IOException | NotFoundException e) {
            // Three different failures collapse into one server error, so callers cannot tell them
            // apart.
            return new ServerErrorResponseModel();
        }

        // Both null and empty lists give the shared EMPTY instance, never a success with an empty
        // list.
        if (bookmarks == null || bookmarks.isEmpty()) {
            return BookmarksResult.EMPTY;
        } else {
            // Mapping runs outside the try block, so exceptions thrown while mapping are not
            // turned into error results.
            List<BookmarkableResponseModel> result = mapper.mapList(bookmarks);
            return new BookmarksSuccess(result);
        }
    }

    /**
     * Holder for the interactor's collaborators. Its fields are package-private and read directly
     * by the interactor.
     */
    public static final class Dependencies {
        final BookmarksGateway bookmarksGateway;
        final ImageURLProviderFactory imageUrlGateway;

        public Dependencies(BookmarksGateway bookmarksGateway, ImageURLProviderFactory imageUrlGateway) {
            this.bookmarksGateway = bookmarksGateway;
            this.imageUrlGateway = imageUrlGateway;
        }
    }
}
