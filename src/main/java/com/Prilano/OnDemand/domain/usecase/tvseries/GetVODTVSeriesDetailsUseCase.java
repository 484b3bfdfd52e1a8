/*
 * Contract for loading a series' details, returned as a VODTVSeriesDetailsOption.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesDetailsOption;

public interface GetVODTVSeriesDetailsUseCase {
    VODTVSeriesDetailsOption getDetails(GetVODTVSeriesDetailsRequestModel requestModel);
}
