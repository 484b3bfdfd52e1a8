/*
 * Concrete series-id episode request created through a Builder; it replaces nulls with defaults,
 * dispatches to visitRequest, and bases equals and hashCode on seriesId alone.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;

public class GetAllVODTVSeriesEpisodesBySeriesIdRequestModelImpl extends GetAllVODTVSeriesEpisodesBySeriesIdRequestModel {
	
	final SeriesId seriesId;
	final String filter;


	private GetAllVODTVSeriesEpisodesBySeriesIdRequestModelImpl(Builder builder) {
		super();
		// The defaults keep seriesId and filter non-null, which equals and hashCode rely on.
		this.seriesId = builder.seriesId != null ? builder.seriesId : SeriesId.NULL;
		this.filter = builder.filter != null ? builder.filter : "";
	}


	@Override
	public final <R> R accept(SeriesIdRequestVisitor<R> visitor) {
		return visitor.visitRequest(this);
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

		GetAllVODTVSeriesEpisodesBySeriesIdRequestModelImpl seriesCarouselRequestValue = (GetAllVODTVSeriesEpisodesBySeriesIdRequestModelImpl) o;
		// Because of the getClass comparison above, a subclass instance never equals one of this
		// class; filter plays no part.
		return this.seriesId.equals(seriesCarouselRequestValue.seriesId);
	}

	@Override
	public int hashCode() {
		return this.seriesId.hashCode();
	}
	
	
	
	public static final class Builder {

		public SeriesId seriesId;
		/**
		 * The filter field is package-private, so only code in this package can set it; anywhere
		 * else it stays null and build turns it into an empty string.
		 */
		String filter;

		public final GetAllVODTVSeriesEpisodesBySeriesIdRequestModelImpl build() {
			return new GetAllVODTVSeriesEpisodesBySeriesIdRequestModelImpl(this);
		}
	}
}
