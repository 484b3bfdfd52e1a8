/*
 * Abstract base for all-series results that exposes one shared empty instance; it declares no
 * visitor hook.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

public abstract class GetAllVODTVSeriesResponseModel extends ResponseModel{
	
	public static final GetAllVODTVSeriesResponseModel empty = new GetAllVODTVSeriesEmptyResponseModel();
	
}
