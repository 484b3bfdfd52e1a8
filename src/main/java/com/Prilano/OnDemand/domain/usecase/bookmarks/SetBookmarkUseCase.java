/*
 * Use case that takes a set-bookmark request and returns a visitable SetBookmarkResult.
 */
package com.Prilano.OnDemand.domain.usecase.bookmarks;

public interface SetBookmarkUseCase {

    SetBookmarkResult setBookmark(SetBookmarkRequestModel parameters);
}
