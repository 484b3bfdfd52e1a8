package com.Prilano.OnDemand.domain.usecase.movie;

import com.Prilano.OnDemand.domain.usecase.movie.data.VODMovieDetailsResponseModel;

/**
 * Success result that wraps loaded details. Visitors receive it through visitValid.
 */
public final class VodMovieDetailsSuccess
        implements MovieDetailsResponseModel {

    protected VODMovieDetailsResponseModel details;

    public VodMovieDetailsSuccess(VODMovieDetailsResponseModel paramVODMovieDetailsResponseModel) {
        this.details = paramVODMovieDetailsResponseModel;
    }

    public final VODMovieDetailsResponseModel getDetails() {
        return this.details;
    }

    @Override
    public final <R> R accept(MovieDetailsResponseVisitor<R> visitor) {
        return visitor.visitValid(this);
    }

    /**
     * Equality needs the exact same class and equal details. It depends on details alone, matching
     * hashCode.
     */
    @Override
    public final boolean equals(Object paramObject) {
        boolean bool;
        if (this == paramObject) {
            bool = true;
        } else {
            if (paramObject == null) {
                bool = false;
            } else {
                if (getClass() != paramObject.getClass()) {
                    bool = false;
                } else {
                    Object localObject = this.details;
                    paramObject = ((VodMovieDetailsSuccess) paramObject).details;
                    bool = localObject.equals(paramObject);
                    return bool;
                }
            }
        }
        return bool;
    }

    /**
     * Kept consistent with equals by hashing only details.
     */
    @Override
    public final int hashCode() {
        return this.details.hashCode();
    }
}
