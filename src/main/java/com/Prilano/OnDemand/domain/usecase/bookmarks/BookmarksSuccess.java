/*
 * Successful bookmarks result holding the mapped list. Equality and hash code both delegate to
 * that list.
 */
package com.Prilano.OnDemand.domain.usecase.bookmarks;

import com.Prilano.OnDemand.domain.usecase.bookmarks.data.BookmarkableResponseModel;

import java.util.List;

public final class BookmarksSuccess implements BookmarksResult {

    public final List<BookmarkableResponseModel> bookmarks;

    public BookmarksSuccess(List<BookmarkableResponseModel> bookmarks) {
        this.bookmarks = bookmarks;
    }

    @Override
    public <R> R accept(BookmarksResultVisitor<R> visitor) {
        return visitor.visitSuccess(this);
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BookmarksSuccess that = (BookmarksSuccess) o;

        // List equality compares elements in order, so the same bookmarks sorted differently are
        // not equal.
        return bookmarks.equals(that.bookmarks);
    }

    @Override
    public int hashCode() {
        return bookmarks.hashCode();
    }
}
