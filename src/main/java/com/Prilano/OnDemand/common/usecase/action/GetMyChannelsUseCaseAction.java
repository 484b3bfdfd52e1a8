/*
 * Runs a GetMyChannelsHandler as a UseCaseAction: the my-channels request model is passed to
 * handle, and the GetMyChannelsResponseModel it returns goes back to the caller.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels.GetMyChannelsHandler;
import com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels.GetMyChannelsRequestModel;
import com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels.GetMyChannelsResponseModel;

public class GetMyChannelsUseCaseAction
        extends UseCaseAction<GetMyChannelsHandler, GetMyChannelsRequestModel, GetMyChannelsResponseModel> {

    public GetMyChannelsUseCaseAction(GetMyChannelsHandler getMyChannelsHandler) {
        super(getMyChannelsHandler);
    }

    @Override
    protected GetMyChannelsResponseModel executeUseCase(GetMyChannelsRequestModel requestModel) {


        // The method called on the handler here is handle rather than execute, and the request is
        // forwarded unchanged.
        return getUseCase().handle(requestModel);
    }
}
