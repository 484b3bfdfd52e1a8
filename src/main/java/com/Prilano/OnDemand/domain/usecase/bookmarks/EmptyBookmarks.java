/*
 * Bookmarks result with no entries that dispatches to visitEmpty. Any two instances are equal and
 * hash to 0.
 */
package com.Prilano.OnDemand.domain.usecase.bookmarks;

public final class EmptyBookmarks implements BookmarksResult {

    @Override
    public <R> R accept(BookmarksResultVisitor<R> visitor) {
        return visitor.visitEmpty();
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass().equals(this.getClass());
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
