/*
 * Paginated request for one series' episodes, limited to chosen seasons and a filter. Callers fill
 * the public fields of a mutable Builder and call build, which copies those values into final
 * fields and normalizes nulls.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.usecase.dependency.GetPaginatedElementsRequestModel;

public class GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRequestModel extends GetPaginatedElementsRequestModel {
	
	final SeriesId seriesId;
	final String filter;
	final int[] seasonIds;

	private GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRequestModel(Builder builder) {
		// Page and page size go unchanged to GetPaginatedElementsRequestModel; unset builder
		// fields arrive as 0.
		super(builder.page, builder.pageSize);
		
		// A null series id becomes SeriesId.NULL and a null filter becomes an empty string, so
		// equals and hashCode never dereference null.
		this.seriesId = builder.seriesId != null ? builder.seriesId : SeriesId.NULL;
		// The array reference is shared with the builder rather than copied, so later writes to
		// the builder's array show up here.
		this.seasonIds = builder.seasonIds;
		this.filter = builder.filter != null ? builder.filter : "";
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

		GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRequestModel seriesCarouselRequestValue = (GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRequestModel) o;
		// Only seriesId decides equality, so two requests for the same series with different
		// seasons, filter or page compare equal.
		return this.seriesId.equals(seriesCarouselRequestValue.seriesId);
	}

	@Override
	public int hashCode() {
		return this.seriesId.hashCode();
	}
	
	
	
	/**
	 * Unset int fields default to 0 and unset references to null; build normalizes seriesId and
	 * filter but leaves seasonIds as given.
	 */
	public static final class Builder {

		public SeriesId seriesId;
		public int[] seasonIds;
		public String filter;
		public int page;
		public int pageSize;

		public final GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRequestModel build() {
			return new GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRequestModel(this);
		}
	}
}
