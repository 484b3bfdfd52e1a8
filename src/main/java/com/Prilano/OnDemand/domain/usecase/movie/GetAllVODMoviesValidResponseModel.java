/*
 * Successful all-movies result holding the mapped list. Equality and hash follow List semantics,
 * so two responses are equal when their lists hold equal movies in the same order.
 */
package com.Prilano.OnDemand.domain.usecase.movie;

import com.Prilano.OnDemand.domain.usecase.movie.data.VODMovieResponseModel;

import java.util.List;

public class GetAllVODMoviesValidResponseModel extends GetAllVODMoviesResponseModel {

    private final List<VODMovieResponseModel> movies;

    public GetAllVODMoviesValidResponseModel(final List<VODMovieResponseModel> movies) {
        this.movies = movies;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing runtime classes keeps subclass instances from ever comparing equal to this
        // class.
        if (o == null || getClass() != o.getClass()) return false;

        GetAllVODMoviesValidResponseModel that = (GetAllVODMoviesValidResponseModel) o;

        return movies.equals(that.movies);

    }

    @Override
    public int hashCode() {
        return movies.hashCode();
    }
}
