/*
 * Set-bookmark result whose accept calls no visitor method and returns null.
 */
package com.Prilano.OnDemand.domain.usecase.bookmarks;

public final class NoSetBookmarkResult implements SetBookmarkResult {

    @Override
    public <R> R accept(SetBookmarkResultVisitor<R> visitor) {
        return null;
    }
}
