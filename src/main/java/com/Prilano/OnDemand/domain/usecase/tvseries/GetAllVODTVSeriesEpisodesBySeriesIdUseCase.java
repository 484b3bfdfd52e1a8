/*
 * Contract for loading every episode of a series from a series-id request model.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

public interface GetAllVODTVSeriesEpisodesBySeriesIdUseCase {
    GetAllVODTVSeriesEpisodesBySeriesIdResponseModel execute(
            GetAllVODTVSeriesEpisodesBySeriesIdRequestModel requestModel);
}
