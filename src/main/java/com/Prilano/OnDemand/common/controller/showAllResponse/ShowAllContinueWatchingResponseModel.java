/*
 * A continue-watching show-all model that stores nothing, so it always returns the empty bookmarks
 * result.
 */
package com.Prilano.OnDemand.common.controller.showAllResponse;

import com.Prilano.OnDemand.domain.usecase.bookmarks.BookmarksResult;

public class ShowAllContinueWatchingResponseModel extends ShowAllResponseModel<BookmarksResult> {


    public ShowAllContinueWatchingResponseModel(String key, String title, boolean showInnerTitle) {
        super(key, title, showInnerTitle);
    }

    @Override
    public <R> R accept(ShowAllResponseModelVisitor<R> visitor) {
        return visitor.visit(this);
    }

    /**
     * The argument is discarded, so calling this has no effect on getNextResponseModel.
     */
    @Override
    public void createResponseModel(BookmarksResult bookmarksResponseModel) {

    }

    @Override
    public BookmarksResult getNextResponseModel() {
        return BookmarksResult.EMPTY;
    }


    /**
     * Equality is by identity only, and the constant hash code below stays consistent with it.
     */
    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
