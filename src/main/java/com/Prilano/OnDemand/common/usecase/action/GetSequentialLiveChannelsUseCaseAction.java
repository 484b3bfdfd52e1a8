/*
 * Wraps a sequential live channels use case as an Action. The base class execute logs, then this
 * class forwards the request model unchanged to the use case's execute and returns its response.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsRequestModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsUseCase;

public class GetSequentialLiveChannelsUseCaseAction
        extends UseCaseAction<GetSequentialLiveChannelsUseCase, GetSequentialLiveChannelsRequestModel, GetSequentialLiveChannelsResponseModel> {

    public GetSequentialLiveChannelsUseCaseAction(GetSequentialLiveChannelsUseCase useCase) {
        super(useCase);
    }

    @Override
    protected GetSequentialLiveChannelsResponseModel executeUseCase(GetSequentialLiveChannelsRequestModel request) {
        // The value returned here must be non-null, since the base class logs its class name.
        return getUseCase().execute(request);
    }
}
