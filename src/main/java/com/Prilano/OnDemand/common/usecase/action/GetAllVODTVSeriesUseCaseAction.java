/*
 * Wraps GetAllVODTVSeriesUseCase as a UseCaseAction with no input, returning the
 * GetAllVODTVSeriesResponseModel from execute in the same way as the VOD movies action.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesResponseModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesUseCase;

public class GetAllVODTVSeriesUseCaseAction
        extends UseCaseAction<GetAllVODTVSeriesUseCase, Void, GetAllVODTVSeriesResponseModel> {

    public GetAllVODTVSeriesUseCaseAction(GetAllVODTVSeriesUseCase getAllVODTVSeriesUseCase) {
        super(getAllVODTVSeriesUseCase);
    }

    /**
     * With Void as the request type, the only argument callers can give is null.
     */
    @Override
    protected GetAllVODTVSeriesResponseModel executeUseCase(Void request) {
        return getUseCase().execute();
    }
}
