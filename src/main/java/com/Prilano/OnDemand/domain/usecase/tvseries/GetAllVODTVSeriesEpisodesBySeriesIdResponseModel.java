/*
 * Abstract result of an all-episodes-by-series query. It provides a visitor dispatch hook and an
 * accessor for the episode list, and holds one shared empty instance.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesEpisodeResponseModel;

import java.util.List;

public abstract class GetAllVODTVSeriesEpisodesBySeriesIdResponseModel extends ResponseModel {
	
	public static final GetAllVODTVSeriesEpisodesBySeriesIdResponseModel empty = new GetAllVODTVSeriesEpisodesBySeriesIdEmptyResponseModel();
	
	/**
	 * Subclasses route themselves to the matching EpisodesBySeriesIdResponseVisitor method.
	 */
	public abstract <R> R accept(EpisodesBySeriesIdResponseVisitor<R> visitor);

	/**
	 * Each subclass supplies the episode list that belongs to its own kind of result.
	 */
	public abstract List<VODTVSeriesEpisodeResponseModel> episodes();
}
