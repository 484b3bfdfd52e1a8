/*
 * Answers a favorite-state query for an item that is not a favorite. It holds a
 * SetFavoritesFavoriteRequestModel in unfavoriteRequest for the caller to send next, and accept
 * routes to visitNonFavorite.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

/**
 * The item is not a favorite; unfavoriteRequest is the next request to send, which adds it.
 */
public final class GetNonFavoriteResponseModel implements GetFavoritesResponse, java.io.Serializable {
    public final SetFavoritesFavoriteRequestModel unfavoriteRequest;

    public GetNonFavoriteResponseModel(SetFavoritesFavoriteRequestModel unfavoriteRequest) {
        this.unfavoriteRequest = unfavoriteRequest;
    }

    @Override
    public <R> R accept(GetFavoritesResponseVisitor<R> visitor) {
        return visitor.visitNonFavorite(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetNonFavoriteResponseModel that = (GetNonFavoriteResponseModel) o;
        // Two answers are equal when both requests are null or equal by their own equals. hashCode
        // then reduces to that request's hash, or 0 for null.
        return (unfavoriteRequest != null ? unfavoriteRequest.equals(that.unfavoriteRequest) : that.unfavoriteRequest == null);
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (unfavoriteRequest != null ? unfavoriteRequest.hashCode() : 0);
        return result;
    }
}
