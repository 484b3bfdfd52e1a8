/*
 * Wraps a TV series details use case as an Action whose result type is VODTVSeriesDetailsOption
 * rather than a response model.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsUseCase;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesDetailsOption;

public class GetVODTVSeriesDetailsUseCaseAction
        extends UseCaseAction<GetVODTVSeriesDetailsUseCase, GetVODTVSeriesDetailsRequestModel, VODTVSeriesDetailsOption> {

    public GetVODTVSeriesDetailsUseCaseAction(GetVODTVSeriesDetailsUseCase useCase) {
        super(useCase);
    }

    @Override
    protected VODTVSeriesDetailsOption executeUseCase(GetVODTVSeriesDetailsRequestModel request) {
        // The request goes unchanged to getDetails, and a null result would make the base class
        // logging throw.
        return getUseCase().getDetails(request);
    }
}
