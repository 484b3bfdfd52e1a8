/*
 * Answers a favorite-state query when the item is already a favorite, pairing the favorite data
 * with the unfavorite request that would remove it. accept routes to visitIsFavorite, and two
 * answers are equal only when both fields are equal or both null.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

import com.Prilano.OnDemand.domain.usecase.favorites.data.IsFavoriteResponseModel;

/**
 * The item is a favorite; unfavoriteRequest removes it again.
 */
public final class GetIsFavoriteResponseModel implements GetFavoritesResponse, java.io.Serializable {
    public final IsFavoriteResponseModel favorite;
    public final SetFavoritesUnfavoriteRequestModel unfavoriteRequest;

    public GetIsFavoriteResponseModel(IsFavoriteResponseModel favorite, SetFavoritesUnfavoriteRequestModel unfavoriteRequest) {
        this.favorite = favorite;
        this.unfavoriteRequest = unfavoriteRequest;
    }

    @Override
    public <R> R accept(GetFavoritesResponseVisitor<R> visitor) {
        return visitor.visitIsFavorite(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetIsFavoriteResponseModel that = (GetIsFavoriteResponseModel) o;
        return (favorite != null ? favorite.equals(that.favorite) : that.favorite == null)
                && (unfavoriteRequest != null ? unfavoriteRequest.equals(that.unfavoriteRequest) : that.unfavoriteRequest == null);
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (favorite != null ? favorite.hashCode() : 0);
        // The hash combines both fields in order as 31 * hash(favorite) + hash(unfavoriteRequest).
        // With hashes 2 and 5 the result is 67, and a null field adds 0.
        result = 31 * result + (unfavoriteRequest != null ? unfavoriteRequest.hashCode() : 0);
        return result;
    }
}
