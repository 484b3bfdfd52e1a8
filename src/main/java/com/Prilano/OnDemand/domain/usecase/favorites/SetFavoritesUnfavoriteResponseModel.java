/*
 * Base for unfavorite responses of each content type. It keeps the favorite request given at
 * construction, compares and hashes by it, and returns it from acceptEmpty.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

public abstract class SetFavoritesUnfavoriteResponseModel extends ResponseModel implements SetFavoritesResult {
    public final SetFavoritesFavoriteRequestModel request;

    public SetFavoritesUnfavoriteResponseModel(SetFavoritesFavoriteRequestModel request) {
        this.request = request;
    }

    /**
     * Two responses are equal only when their classes match exactly and their requests are equal
     * or both null. A channel and a movie response holding the same request therefore differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SetFavoritesUnfavoriteResponseModel that = (SetFavoritesUnfavoriteResponseModel) o;

        return request != null ? request.equals(that.request) : that.request == null;
    }

    @Override
    public int hashCode() {
        return request != null ? request.hashCode() : 0;
    }

    @Override
    public final SetFavoritesRequestModel acceptEmpty() {
        return request;
    }
}
