package com.Prilano.OnDemand.domain.usecase.navigation.shows;

import com.Prilano.OnDemand.domain.usecase.ErrorResponseVisitor;

/**
 * Accepts a visit of a particular response model for the Shows UseCase
 */
public interface ShowsContentResponseVisitor<R>
        extends ErrorResponseVisitor<R> {

    /**
     * Adds the empty and valid outcomes on top of the inherited error callbacks.
     */
    R onEmpty();

    R onValid(GetValidShowsContentResponseModel response);

}
