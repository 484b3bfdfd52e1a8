package com.Prilano.OnDemand.domain.usecase.navigation.root;

import com.Prilano.OnDemand.domain.usecase.ErrorResponseVisitor;

/**
 * Accepts a visit of a particular response model for the RootContent UseCase
 */
public interface RootContentResponseVisitor<R>
        extends ErrorResponseVisitor<R> {

    /**
     * There is no onEmpty here, only this callback and the inherited error callbacks.
     */
    R onValid(GetValidRootContentResponseModel response);
}
