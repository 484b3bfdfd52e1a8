/*
 * Base for favorite responses of each content type. It keeps the unfavorite request given at
 * construction, compares and hashes by it, and returns it from acceptEmpty.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

public abstract class SetFavoritesFavoriteResponseModel extends ResponseModel implements SetFavoritesResult {
    public final SetFavoritesUnfavoriteRequestModel request;

    public SetFavoritesFavoriteResponseModel(SetFavoritesUnfavoriteRequestModel request) {
        this.request = request;
    }

    /**
     * Two responses are equal only when their classes match exactly and their requests are equal
     * or both null. A movie and a series response holding the same request therefore differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SetFavoritesFavoriteResponseModel that = (SetFavoritesFavoriteResponseModel) o;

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
