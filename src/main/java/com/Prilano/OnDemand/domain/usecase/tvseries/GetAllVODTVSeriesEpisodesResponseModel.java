/*
 * Abstract episodes result dispatched to an EpisodesResponseVisitor, with one shared empty
 * instance.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

public abstract class GetAllVODTVSeriesEpisodesResponseModel extends ResponseModel {
	
	public static final GetAllVODTVSeriesEpisodesResponseModel empty = new GetAllVODTVSeriesEpisodesEmptyResponseModel();

	public abstract <R> R accept(EpisodesResponseVisitor<R> visitor);
}
