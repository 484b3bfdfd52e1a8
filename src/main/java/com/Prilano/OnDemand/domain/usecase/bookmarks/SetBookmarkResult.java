/*
 * Outcome of setting a bookmark, read through SetBookmarkResultVisitor.
 */
package com.Prilano.OnDemand.domain.usecase.bookmarks;

public interface SetBookmarkResult {

    <R> R accept(SetBookmarkResultVisitor<R> visitor);
}
