/*
 * Fits a ChannelDetailsUseCase into the common UseCaseAction shape, passing the request model
 * straight to the use case and returning its response unchanged.
 */
package com.Prilano.OnDemand.common.action;

import com.Prilano.OnDemand.common.usecase.action.UseCaseAction;
import com.Prilano.OnDemand.domain.usecase.channeldetails.ChannelDetailsResponse;
import com.Prilano.OnDemand.domain.usecase.channeldetails.ChannelDetailsUseCase;
import com.Prilano.OnDemand.domain.usecase.channeldetails.GetChannelDetailsRequestModel;

/**
 * Adapts ChannelDetailsUseCase: a channel's programmes for the requested span.
 */
public class GetChannelDetailsUseCaseAction
        extends UseCaseAction<ChannelDetailsUseCase, GetChannelDetailsRequestModel, ChannelDetailsResponse> {

    /**
     * The use case goes to the base class, which holds it and hands it back through getUseCase.
     */
    public GetChannelDetailsUseCaseAction(ChannelDetailsUseCase channelDetailsUseCase) {
        super(channelDetailsUseCase);
    }

    @Override
    protected ChannelDetailsResponse executeUseCase(GetChannelDetailsRequestModel requestModel) {
        // No mapping or error handling happens here; whatever execute returns or throws reaches
        // the base class as it is.
        return getUseCase().execute(requestModel);
    }
}
