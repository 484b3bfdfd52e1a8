/*
 * Marks a movies page with no content: visitors get visitEmpty with no argument, and all instances
 * of exactly this class are equal and share one hash.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.movies;

/**
 * No content for this page.
 */
public final class GetEmptyMoviesContentResponseModel implements MoviesContentResponseModel, java.io.Serializable {

    public GetEmptyMoviesContentResponseModel() {
    }

    @Override
    public <R> R accept(MoviesContentResponseVisitor<R> visitor) {
        return visitor.visitEmpty();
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
