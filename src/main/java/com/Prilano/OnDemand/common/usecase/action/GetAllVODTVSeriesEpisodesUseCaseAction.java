/*
 * Runs GetAllVODTVSeriesEpisodesUseCase as a UseCaseAction and returns the response from
 * getSeasonEpisodes. The same use case type also backs
 * GetAllVODTVSeriesAdditionalEpisodesUseCaseAction, which calls getAdditionalEpisodes instead, so
 * both actions take and return the same model types.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesEpisodesRequestModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesEpisodesResponseModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesEpisodesUseCase;

public class GetAllVODTVSeriesEpisodesUseCaseAction
        extends UseCaseAction<GetAllVODTVSeriesEpisodesUseCase, GetAllVODTVSeriesEpisodesRequestModel, GetAllVODTVSeriesEpisodesResponseModel> {

    public GetAllVODTVSeriesEpisodesUseCaseAction(GetAllVODTVSeriesEpisodesUseCase getAllVODTVSeriesEpisodeUseCase) {
        super(getAllVODTVSeriesEpisodeUseCase);
    }

    @Override
    protected GetAllVODTVSeriesEpisodesResponseModel executeUseCase(GetAllVODTVSeriesEpisodesRequestModel requestModel) {
        // The request model is forwarded unchanged.
        return getUseCase().getSeasonEpisodes(requestModel);
    }
}
