/*
 * Runs GetNextEpisodeUseCase as a UseCaseAction: the next-episode request model goes to
 * getNextEpisode, and the GetNextEpisodeResponseModel from that call is returned.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.nextepisode.GetNextEpisodeRequestModel;
import com.Prilano.OnDemand.domain.usecase.nextepisode.GetNextEpisodeResponseModel;
import com.Prilano.OnDemand.domain.usecase.nextepisode.GetNextEpisodeUseCase;

public class GetNextEpisodeUseCaseAction
    extends UseCaseAction<GetNextEpisodeUseCase, GetNextEpisodeRequestModel, GetNextEpisodeResponseModel> {

    public GetNextEpisodeUseCaseAction(GetNextEpisodeUseCase getNextEpisodeUseCase) {
        super(getNextEpisodeUseCase);
    }

    @Override
    protected GetNextEpisodeResponseModel executeUseCase(GetNextEpisodeRequestModel getNextEpisodeRequestModel) {
        // The request is forwarded as given, with no null check and no mapping of the response in
        // this method.
        return getUseCase().getNextEpisode(getNextEpisodeRequestModel);
    }
}
