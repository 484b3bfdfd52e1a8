/*
 * Final page of an episodes-by-seasons result. It builds on
 * GetLastPaginatedElementsResponseModelAbs for the element list and sends visitors to visitLast.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

import com.Prilano.OnDemand.domain.usecase.channel.GetLastPaginatedElementsResponseModelAbs;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesEpisodeResponseModel;

import java.util.List;

public class GetLastAllVODTVSeriesEpisodesBySeriesIdAndSeasonsResponseModel
		extends
		GetLastPaginatedElementsResponseModelAbs<VODTVSeriesEpisodeResponseModel>
		implements EpisodesBySeasonsResponse {

	
	public GetLastAllVODTVSeriesEpisodesBySeriesIdAndSeasonsResponseModel(
			List<VODTVSeriesEpisodeResponseModel> elements) {
		super(elements);
	}

	@Override
	public final <R> R accept(EpisodesBySeasonsResponseVisitor<R> visitor) {
		// Passes itself so the visitor can read the inherited elements.
		return visitor.visitLast(this);
	}

	@Override
	public boolean equals(Object o) {
		
		// null check
		if (o == null)
			return false;
		
		// type check and cast
		if (!o.getClass().isInstance(this))
			return false;

		// Reached only when this object is an instance of o's runtime class; equality then depends
		// on the inherited elements list alone.
		GetLastAllVODTVSeriesEpisodesBySeriesIdAndSeasonsResponseModel response = (GetLastAllVODTVSeriesEpisodesBySeriesIdAndSeasonsResponseModel) o;
		return this.elements.equals(response.elements);
	}

	@Override
	public int hashCode() {
		// The hash follows elements, in line with equals.
		return this.elements.hashCode();
	}

}
