/*
 * Entry point for loading all bookmarks as a visitable BookmarksResult.
 */
package com.Prilano.OnDemand.domain.usecase.bookmarks;

public interface GetAllBookmarksUseCase {

    BookmarksResult getAllBookmarks(
            GetAllBookmarksRequestModel getAllBookmarksRequestModel);
}
