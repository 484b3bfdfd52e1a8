/*
 * Session failure response carrying a message, returned as the result of favorites, history and
 * bookmarks use cases. Each accept passes the object to the visitor, and acceptEmpty gives the
 * shared empty set-favorites request.
 */
package com.Prilano.OnDemand.domain.usecase;

import com.Prilano.OnDemand.domain.usecase.bookmarks.BookmarksResultVisitor;
import com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoritesResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.history.SaveToHistoryResultVisitor;

public class SessionErrorResponseModel extends ResponseModel
        implements SessionResponseModel {

    /**
     * Never null: the constructor replaces a null argument with a fixed fallback text, which lets
     * equals and hashCode call methods on the message without a null check.
     */
    public final String message;

    public SessionErrorResponseModel(String message) {
        this.message = message != null ? message : "Unknonwn error message";
    }

    @Override public final SetFavoritesRequestModel acceptEmpty() {
        return SetFavoritesRequestModel.EMPTY;
    }

    @Override public final <R> R accept(GetAllFavoritesResponseVisitor<R> visitor) {
        return visitor.accept(this);
    }

    @Override public final <R> R accept(GetFavoritesResponseVisitor<R> visitor) {
        return visitor.accept(this);
    }

    @Override public final <R> R accept(SaveToHistoryResultVisitor<R> visitor) {
        return visitor.accept(this);
    }

    @Override public final <R> R accept(SetFavoritesResponseVisitor<R> visitor) {
        return visitor.accept(this);
    }

    @Override public final <R> R accept(BookmarksResultVisitor<R> visitor) {
        return visitor.accept(this);
    }

    /**
     * Equal when the other object is an instance of this runtime class with an equal message. For
     * example, two models built from null both hold the fallback text and so are equal.
     */
    @Override public boolean equals(Object obj) {
        return obj != null && getClass().isInstance(obj)
                ? ((SessionErrorResponseModel) obj).message.equals(message) : false;
    }

    @Override public int hashCode() {
        return message.hashCode();
    }
}
