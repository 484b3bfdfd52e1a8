/*
 * Outcome of loading bookmarks, read through a BookmarksResultVisitor.
 */
package com.Prilano.OnDemand.domain.usecase.bookmarks;

public interface BookmarksResult {

    /**
     * One shared instance for the case of no bookmarks.
     */
    EmptyBookmarks EMPTY = new EmptyBookmarks();

    <R> R accept(BookmarksResultVisitor<R> visitor);
}
