/*
 * Abstract request for all episodes of one series, built on ResponseModel, dispatched to a
 * SeriesIdRequestVisitor, with one shared empty instance.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

public abstract class GetAllVODTVSeriesEpisodesBySeriesIdRequestModel extends ResponseModel{
	
	public static final GetAllVODTVSeriesEpisodesBySeriesIdRequestModel empty = new GetAllVODTVSeriesEpisodesBySeriesIdEmptyRequestModel();

	public abstract <R> R accept(SeriesIdRequestVisitor<R> visitor);
}
