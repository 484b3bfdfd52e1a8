/*
 * Marks a movie list with no entries; any two instances of exactly this class are equal, and all
 * of them share the class hash.
 */
package com.Prilano.OnDemand.domain.usecase.movie;

/**
 * No movies.
 */
public final class GetAllVODMoviesEmptyResponseModel extends GetAllVODMoviesResponseModel {

    public GetAllVODMoviesEmptyResponseModel() {
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
