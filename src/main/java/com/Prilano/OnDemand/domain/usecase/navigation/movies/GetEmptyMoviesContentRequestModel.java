package com.Prilano.OnDemand.domain.usecase.navigation.movies;

/**
 * A request with no parameters; the shared instance is GetMoviesContentRequestModel.EMPTY.
 */
public final class GetEmptyMoviesContentRequestModel extends GetMoviesContentRequestModel {

    public GetEmptyMoviesContentRequestModel() {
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
