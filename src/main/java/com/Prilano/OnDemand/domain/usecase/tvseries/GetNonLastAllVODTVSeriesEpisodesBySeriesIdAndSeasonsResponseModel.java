/*
 * Intermediate page of an episodes-by-seasons result. It hands both its elements and the request
 * that produced it to GetNonLastPaginatedElementsResponseModelAbs, and sends visitors to
 * visitNonLast. Equality and hash look only at the elements.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

import com.Prilano.OnDemand.domain.usecase.dependency.GetNonLastPaginatedElementsResponseModelAbs;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesEpisodeResponseModel;

import java.util.List;

public class GetNonLastAllVODTVSeriesEpisodesBySeriesIdAndSeasonsResponseModel
		extends
		GetNonLastPaginatedElementsResponseModelAbs<VODTVSeriesEpisodeResponseModel, GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRequestModel >
		implements EpisodesBySeasonsResponse {

	public GetNonLastAllVODTVSeriesEpisodesBySeriesIdAndSeasonsResponseModel(
			List<VODTVSeriesEpisodeResponseModel> elements,
			GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRequestModel requestModel) {
		// Elements and request model go together to the superclass, which keeps them.
		super(elements, requestModel);

	}

	@Override
	public final <R> R accept(EpisodesBySeasonsResponseVisitor<R> visitor) {
		// Passes itself so the visitor can reach the elements and the request held by the
		// superclass.
		return visitor.visitNonLast(this);
	}

	@Override
	public boolean equals(Object o) {
		
		// null check
		if (o == null)
			return false;
		
		// type check and cast
		if (!o.getClass().isInstance(this))
			return false;

		// Only elements are compared; the request model kept by the superclass affects neither
		// equality nor hash.
		GetNonLastAllVODTVSeriesEpisodesBySeriesIdAndSeasonsResponseModel response = (GetNonLastAllVODTVSeriesEpisodesBySeriesIdAndSeasonsResponseModel) o;
		return this.elements.equals(response.elements);
	}

	@Override
	public int hashCode() {
		return this.elements.hashCode();
	}

}
