/*
 * Runs GetChannelListForGuideUseCase as a UseCaseAction, forwarding the guide channel-list request
 * to execute and returning the ChannelListForGuideResponse.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.guide.ChannelListForGuideResponse;
import com.Prilano.OnDemand.domain.usecase.guide.GetChannelListForGuideRequestModel;
import com.Prilano.OnDemand.domain.usecase.guide.GetChannelListForGuideUseCase;

public class GetChannelListForGuideUseCaseAction
    extends UseCaseAction<GetChannelListForGuideUseCase, GetChannelListForGuideRequestModel, ChannelListForGuideResponse> {

    public GetChannelListForGuideUseCaseAction(GetChannelListForGuideUseCase getChannelListForGuideUseCase) {
        super(getChannelListForGuideUseCase);
    }

    @Override
    protected ChannelListForGuideResponse executeUseCase(GetChannelListForGuideRequestModel requestModel) {
        // Nothing is cached or transformed here, so each call to executeUseCase reaches the use
        // case afresh.
        return getUseCase().execute(requestModel);
    }
}
