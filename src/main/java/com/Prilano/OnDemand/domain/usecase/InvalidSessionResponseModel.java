/*
 * Singleton session response that never passes itself to a visitor and instead answers with the
 * visitor's generic error or empty callback. Getting all favorites and getting favorites yield
 * error results, while set favorites, save to history and bookmarks yield empty ones. acceptEmpty
 * gives SetFavoritesRequestModel.EMPTY.
 */
package com.Prilano.OnDemand.domain.usecase;

import com.Prilano.OnDemand.domain.usecase.bookmarks.BookmarksResultVisitor;
import com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoritesResponse;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoritesResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.history.SaveToHistoryResultVisitor;

public class InvalidSessionResponseModel extends ResponseModel
        implements SessionResponseModel {

    /**
     * The constructor is private, so code outside the class reaches this model only through this
     * field.
     */
    public static final InvalidSessionResponseModel INSTANCE = new InvalidSessionResponseModel();

    private InvalidSessionResponseModel() {}

    @Override public final SetFavoritesRequestModel acceptEmpty() {
        return SetFavoritesRequestModel.EMPTY;
    }

    @Override public final <R> R accept(GetAllFavoritesResponseVisitor<R> visitor) {
        return visitor.visitError();
    }

    @Override public final <R> R accept(GetFavoritesResponseVisitor<R> visitor) {
        return visitor.visitError(GetFavoritesResponse.ERROR);
    }

    @Override public final <R> R accept(SetFavoritesResponseVisitor<R> visitor) {
        return visitor.visitEmpty();
    }

    @Override public final <R> R accept(SaveToHistoryResultVisitor<R> visitor) {
        return visitor.visitEmpty();
    }

    @Override public final <R> R accept(BookmarksResultVisitor<R> visitor) {
        return visitor.visitEmpty();
    }

    /**
     * Equal only to this exact object; a constant hash code of 0 stays consistent with that.
     */
    @Override public boolean equals(Object obj) {
        return obj == this;
    }

    @Override public int hashCode() {
        return 0;
    }
}
