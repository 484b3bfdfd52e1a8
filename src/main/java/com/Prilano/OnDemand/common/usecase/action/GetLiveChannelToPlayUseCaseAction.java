/*
 * Runs GetLiveChannelToPlayUseCase as a UseCaseAction, forwarding the request model to execute and
 * returning the GetLiveChannelToPlayResponseModel.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.channel.GetLiveChannelToPlayRequestModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetLiveChannelToPlayResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetLiveChannelToPlayUseCase;

public class GetLiveChannelToPlayUseCaseAction extends UseCaseAction<GetLiveChannelToPlayUseCase, GetLiveChannelToPlayRequestModel, GetLiveChannelToPlayResponseModel> {

    public GetLiveChannelToPlayUseCaseAction(GetLiveChannelToPlayUseCase useCase) {
        super(useCase);
    }

    @Override
    protected GetLiveChannelToPlayResponseModel executeUseCase(GetLiveChannelToPlayRequestModel requestModel) {
        // execute's result is returned unchanged, and exceptions it throws are not caught in this
        // method.
        return getUseCase().execute(requestModel);
    }

}
