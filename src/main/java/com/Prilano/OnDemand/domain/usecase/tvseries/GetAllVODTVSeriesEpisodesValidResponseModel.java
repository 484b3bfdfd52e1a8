/*
 * Episodes result that exposes its list publicly and passes itself to visitValid; equality and
 * hash follow the list.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesEpisodeResponseModel;

import java.util.List;

public class GetAllVODTVSeriesEpisodesValidResponseModel extends GetAllVODTVSeriesEpisodesResponseModel{
	
	public final List<VODTVSeriesEpisodeResponseModel> episodes;

	public GetAllVODTVSeriesEpisodesValidResponseModel(List<VODTVSeriesEpisodeResponseModel> episodes) {
		super();
		// Stored without copying: the field is final, but the list contents can still change.
		this.episodes = episodes;
	}

	@Override
	public final <R> R accept(EpisodesResponseVisitor<R> visitor) {
		return visitor.visitValid(this);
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

		GetAllVODTVSeriesEpisodesValidResponseModel seriesCarouselRequestValue = (GetAllVODTVSeriesEpisodesValidResponseModel) o;
		// The getClass check keeps subclasses from matching; a null list would throw here and in
		// hashCode.
		return this.episodes.equals(seriesCarouselRequestValue.episodes);
	}

	@Override
	public int hashCode() {
		return this.episodes.hashCode();
	}
	
}
