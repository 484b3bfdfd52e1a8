/*
 * Request for the episodes of one season of a series with a filter, plus a public writable sort
 * field. Equality and hash depend on seasonId only.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

import com.Prilano.OnDemand.domain.data.tvseries.identity.SeasonId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.usecase.RequestModel;

public class GetAllVODTVSeriesEpisodesRequestModel extends RequestModel {

	SeasonId seasonId;
	SeriesId seriesId;
	String filter;
	public String sort;

	public GetAllVODTVSeriesEpisodesRequestModel(SeasonId seasonId, SeriesId seriesId, String filter) {
		super();
		this.seasonId = seasonId;
		this.seriesId = seriesId;
		this.filter = filter;
	}

	@Override
	public boolean equals(Object o) {
		if (o != null && (o instanceof GetAllVODTVSeriesEpisodesRequestModel)) {
			GetAllVODTVSeriesEpisodesRequestModel other = (GetAllVODTVSeriesEpisodesRequestModel) o;
			// True only when the other side has a non-null seasonId equal to this one; seriesId,
			// filter and sort are ignored.
			return other.seasonId != null && other.seasonId.equals(this.seasonId);
		}
		return false;
	}

	@Override
	public int hashCode() {
		// A null seasonId hashes to 0.
		return this.seasonId != null ? this.seasonId.hashCode() : 0;
	}

}
