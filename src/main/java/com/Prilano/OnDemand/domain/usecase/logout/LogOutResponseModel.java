package com.Prilano.OnDemand.domain.usecase.logout;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

/**
 * Result of logout; execute clears local session data whichever subtype it returns.
 */
public abstract class LogOutResponseModel extends ResponseModel {

    public static final LogOutResponseModel EMPTY = new LogOutEmptyResponseModel();

    /**
     * Visitor
     *
     * @param visitor visitor to dispatch to
     * @param <R> return type
     * @return the visitor's result
     */
    abstract public <R> R accept(final LogOutResponseVisitor<R> visitor);

}
