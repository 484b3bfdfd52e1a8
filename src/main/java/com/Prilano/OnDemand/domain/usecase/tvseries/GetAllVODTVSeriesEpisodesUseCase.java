/*
 * Contract for fetching one season's episodes, or a series' additional episodes, from the same
 * request model type.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

public interface GetAllVODTVSeriesEpisodesUseCase {
    GetAllVODTVSeriesEpisodesResponseModel getSeasonEpisodes(GetAllVODTVSeriesEpisodesRequestModel requestModel);
    GetAllVODTVSeriesEpisodesResponseModel getAdditionalEpisodes(GetAllVODTVSeriesEpisodesRequestModel requestModel);
}
