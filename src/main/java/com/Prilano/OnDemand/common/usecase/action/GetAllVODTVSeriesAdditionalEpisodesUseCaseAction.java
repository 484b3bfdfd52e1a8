/*
 * Fetches additional episodes through GetAllVODTVSeriesEpisodesUseCase as a UseCaseAction. It
 * shares its use-case, request and response types with the season-episodes action and differs from
 * it only in the use-case method it calls.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesEpisodesRequestModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesEpisodesResponseModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesEpisodesUseCase;

public class GetAllVODTVSeriesAdditionalEpisodesUseCaseAction
        extends UseCaseAction<GetAllVODTVSeriesEpisodesUseCase, GetAllVODTVSeriesEpisodesRequestModel, GetAllVODTVSeriesEpisodesResponseModel> {

    public GetAllVODTVSeriesAdditionalEpisodesUseCaseAction(GetAllVODTVSeriesEpisodesUseCase getAllVODTVSeriesAdditionalEpisodeUseCases) {
        super(getAllVODTVSeriesAdditionalEpisodeUseCases);
    }

    @Override
    protected GetAllVODTVSeriesEpisodesResponseModel executeUseCase(GetAllVODTVSeriesEpisodesRequestModel requestModel) {
        // If this call were swapped for getSeasonEpisodes, the action would behave just like
        // GetAllVODTVSeriesEpisodesUseCaseAction.
        return getUseCase().getAdditionalEpisodes(requestModel);
    }
}
