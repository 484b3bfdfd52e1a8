/*
 * Details request for one series that can point at an episode and carries a favorite-series
 * request. It dispatches to DetailsRequestVisitor.accept and compares by seriesId. A nested
 * subclass supplies the shared empty constant, built with SeriesId.NULL and the empty favorite
 * request.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.usecase.DetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.DetailsRequestVisitor;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoriteSeriesRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoritesSeriesEmptyRequestModel;

public class GetVODTVSeriesDetailsRequestModel extends DetailsRequestModel {

	/**
	 * Building this constant runs the nested subclass constructor, which chains to this class's
	 * two-argument constructor.
	 */
	public static final GetVODTVSeriesDetailsRequestModel empty = new EmptyGetVODTVSeriesDetailsRequestModel();

	public SeriesId seriesId;
	final EpisodeId episodeId;
	public GetFavoriteSeriesRequestModel favorite;

	@Override
	public final <T> T accept(DetailsRequestVisitor<T> visitor) {
		// The visitor method is itself named accept and receives this request.
		return visitor.accept(this);
	}

	public GetVODTVSeriesDetailsRequestModel(SeriesId seriesId, GetFavoriteSeriesRequestModel favorite) {
		// With no episode given, EpisodeId.NULL is used so that episodeId is never null on this
		// path.
		this(seriesId, favorite, EpisodeId.NULL);
	}

	public GetVODTVSeriesDetailsRequestModel(SeriesId seriesId, GetFavoriteSeriesRequestModel favorite, EpisodeId episodeId) {
		super();
		this.seriesId = seriesId;
		this.favorite = favorite;
		this.episodeId = episodeId;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || (!(o instanceof GetVODTVSeriesDetailsRequestModel))) {
			return false;
		}
		// Only seriesId is compared; episodeId and favorite are ignored, and the argument's
		// seriesId must be non-null.
		return ((GetVODTVSeriesDetailsRequestModel) o).seriesId.equals(this.seriesId);
	}

	@Override
	public int hashCode() {
		return this.seriesId.hashCode();
	}

	/**
	 * Empty variant: every instance of exactly this class equals every other one and hashes to 0,
	 * whatever its fields hold.
	 */
	static final class EmptyGetVODTVSeriesDetailsRequestModel extends GetVODTVSeriesDetailsRequestModel {

		public EmptyGetVODTVSeriesDetailsRequestModel() {
			super(SeriesId.NULL, GetFavoritesSeriesEmptyRequestModel.EMPTY);
		}

		@Override
		public final boolean equals(Object o) {
			// Compares runtime classes only, so a regular request never equals an empty one from
			// this side.
			return o != null && o.getClass() == getClass();
		}

		@Override
		public final int hashCode() {
			return 0;
		}

	}
}
