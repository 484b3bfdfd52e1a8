package com.Prilano.OnDemand.domain.usecase.navigation.shows;

import com.Prilano.OnDemand.domain.usecase.RequestModel;

/**
 * The request model for the ShowsContent UseCase
 */
public abstract class GetShowsContentRequestModel extends RequestModel {

    /**
     * Shared instance of the empty shows request, since the base class is abstract.
     */
    public static final GetShowsContentRequestModel EMPTY =
            new GetEmptyShowsContentRequestModel();

}
