/*
 * Result that holds an episode list, with equality and hash taken from that list.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesEpisodeResponseModel;

import java.util.List;

public class GetAllVODTVSeriesEpisodesBySeriesIdValidResponseModel extends GetAllVODTVSeriesEpisodesBySeriesIdResponseModel{
	
	private final List<VODTVSeriesEpisodeResponseModel> episodes;

	public GetAllVODTVSeriesEpisodesBySeriesIdValidResponseModel(List<VODTVSeriesEpisodeResponseModel> episodes) {
		super();
		// The list reference is kept as given, so later changes by the caller alter this result
		// and its hash.
		this.episodes = episodes;
	}

	@Override
	public final <R> R accept(EpisodesBySeriesIdResponseVisitor<R> visitor) {
		// visitValid receives no argument, so a visitor that needs the list must keep its own
		// reference to this result and call episodes().
		return visitor.visitValid();
	}

	@Override
	public final List<VODTVSeriesEpisodeResponseModel> episodes() {
		return this.episodes;
	}
	
	
	@Override
	public boolean equals(Object o) {
		// self check
		if (this == o)
			return true;
		// null check
		if (o == null)
			return false;
		// type check and cast
		if (getClass() != o.getClass())
			return false;

		GetAllVODTVSeriesEpisodesBySeriesIdValidResponseModel seriesCarouselRequestValue = (GetAllVODTVSeriesEpisodesBySeriesIdValidResponseModel) o;
		// Requires a non-null list, because both equals and hashCode call it directly; List.equals
		// compares elements in order.
		return this.episodes.equals(seriesCarouselRequestValue.episodes);
	}

	@Override
	public int hashCode() {
		return this.episodes.hashCode();
	}
	
}
