/*
 * Runs GetLiveChannelDetailsUseCase as a UseCaseAction: the live-channel details request goes to
 * execute, and the GetLiveChannelDetailsResponseModel from that call is returned.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.channel.GetLiveChannelDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetLiveChannelDetailsResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetLiveChannelDetailsUseCase;

public class GetLiveChannelDetailsUseCaseAction
        extends UseCaseAction<GetLiveChannelDetailsUseCase, GetLiveChannelDetailsRequestModel, GetLiveChannelDetailsResponseModel> {

    public GetLiveChannelDetailsUseCaseAction(GetLiveChannelDetailsUseCase getLiveChannelDetailsUseCase) {
        super(getLiveChannelDetailsUseCase);
    }

    @Override
    protected GetLiveChannelDetailsResponseModel executeUseCase(GetLiveChannelDetailsRequestModel requestModel) {
        // This is separate from GetLiveChannelToPlayUseCaseAction, which wraps a different use
        // case with its own request and response types.
        return getUseCase().execute(requestModel);
    }

}
