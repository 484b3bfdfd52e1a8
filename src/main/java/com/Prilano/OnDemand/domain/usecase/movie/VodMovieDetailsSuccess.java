/*
 * Carries a successful movie details result and routes it to the visitor's visitValid branch,
 * while equality and hashing depend only on the wrapped details object.
 */
package com.Prilano.OnDemand.domain.usecase.movie;

import com.Prilano.OnDemand.domain.usecase.movie.data.VODMovieDetailsResponseModel;

public final class VodMovieDetailsSuccess
        implements MovieDetailsResponseModel {

    protected VODMovieDetailsResponseModel details;

    public VodMovieDetailsSuccess(VODMovieDetailsResponseModel details) {
        this.details = details;
    }

    public final VODMovieDetailsResponseModel getDetails() {
        return this.details;
    }

    @Override
    public final <R> R accept(MovieDetailsResponseVisitor<R> visitor) {
        // Double dispatch lets a caller handle success through its visitor without any instanceof
        // checks.
        return visitor.visitValid(this);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result;
        if (this == obj) {
            result = true;
        } else {
            if (obj == null) {
                result = false;
            } else {
                // Exact class comparison; because the class is final, this agrees with instanceof
                // for any non-null argument.
                if (getClass() != obj.getClass()) {
                    result = false;
                } else {
                    Object details = this.details;
                    obj = ((VodMovieDetailsSuccess) obj).details;
                    // details must be non-null here and in hashCode, or a NullPointerException is
                    // thrown.
                    result = details.equals(obj);
                    return result;
                }
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return this.details.hashCode();
    }
}
