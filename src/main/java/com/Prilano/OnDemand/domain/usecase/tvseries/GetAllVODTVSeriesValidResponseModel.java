/*
 * Wraps a list of series, with equality and hash taken from that list.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesResponseModel;

import java.util.List;

public class GetAllVODTVSeriesValidResponseModel extends GetAllVODTVSeriesResponseModel{
	
	public GetAllVODTVSeriesValidResponseModel(List<VODTVSeriesResponseModel> series) {
		// Sets the final field declared below; a final field only has to be assigned once in every
		// constructor, wherever it is declared.
		this.series = series;
	}

	private final List<VODTVSeriesResponseModel> series;
	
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

		GetAllVODTVSeriesValidResponseModel seriesCarouselRequestValue = (GetAllVODTVSeriesValidResponseModel) o;
		// The getClass comparison rejects subclasses; List.equals then compares elements in order.
		return this.series.equals(seriesCarouselRequestValue.series);
	}

	@Override
	public int hashCode() {
		return this.series.hashCode();
	}
	
	
}
