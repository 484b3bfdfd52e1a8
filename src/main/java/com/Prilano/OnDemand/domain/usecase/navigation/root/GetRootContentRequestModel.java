package com.Prilano.OnDemand.domain.usecase.navigation.root;

import com.Prilano.OnDemand.domain.usecase.RequestModel;

/**
 * The request model for the RootContent UseCase
 */
public abstract class GetRootContentRequestModel extends RequestModel {

    /**
     * Shared instance of the empty request, since the abstract base cannot be instantiated
     * directly.
     */
    public static final GetRootContentRequestModel EMPTY = new GetEmtpyRootContentRequestModel();

}
