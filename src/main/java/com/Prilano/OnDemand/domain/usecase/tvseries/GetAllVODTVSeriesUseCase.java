/*
 * Contract for loading the full list of series.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

public interface GetAllVODTVSeriesUseCase {
    GetAllVODTVSeriesResponseModel execute();
}
