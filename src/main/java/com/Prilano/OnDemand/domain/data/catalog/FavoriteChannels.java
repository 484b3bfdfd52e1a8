/*
 * Static helpers for favorite channels: favoriteChannelIds pulls channel ids out of a
 * get-all-favorites response, and setFavoriteChannel builds the matching set request. Extraction
 * takes two visitor passes. First the response visitor keeps favorites only from the valid case.
 * Then a favorite visitor maps each item to a channel id, with ChannelId.NULL marking items to
 * drop. Nothing is stored between calls, so both methods can be called in any order.
 */
package com.Prilano.OnDemand.domain.data.catalog;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.NetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.usecase.ServerErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.SessionErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesEmptyResponseModel;
import com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesResponse;
import com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoriteChannelFavoriteRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoriteChannelUnfavoriteRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.data.FavoriteChannelResponseModel;
import com.Prilano.OnDemand.domain.usecase.favorites.data.FavoriteMovieResponseModel;
import com.Prilano.OnDemand.domain.usecase.favorites.data.FavoriteResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.favorites.data.FavoriteSeriesResponseModel;
import com.Prilano.OnDemand.domain.usecase.favorites.data.FavoriteableResponseModel;
import com.Prilano.OnDemand.domain.usecase.reporting.data.FavoriteChannelReportingParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FavoriteChannels {
	
	public static List<ChannelId> favoriteChannelIds(
			final GetAllFavoritesResponse allFavoritesResponse) {
		
		// Every branch except visitValid returns an empty list, so error responses and empty
		// responses both read as having no favorites.
		final List<? extends FavoriteableResponseModel> items = allFavoritesResponse.accept(new GetAllFavoritesResponseVisitor<List<? extends FavoriteableResponseModel>>() {
					
					@Override
					public List<? extends FavoriteableResponseModel> accept(final NetworkNotAvailableResponseModel handle) {
						return Collections.emptyList();
					}

					@Override
					public List<? extends FavoriteableResponseModel> acceptEmpty() {
						return Collections.emptyList();
					}

					@Override
					public List<? extends FavoriteableResponseModel> visitEmpty(final GetAllFavoritesEmptyResponseModel model) {
						return Collections.emptyList();
					}

					@Override
					public List<? extends FavoriteableResponseModel> accept(final ServerErrorResponseModel handle) {
						return Collections.emptyList();
					}

					@Override
					public List<? extends FavoriteableResponseModel> visitValid(final GetAllFavoritesValidResponseModel model) {
						return model.favorites;
					}

					@Override
					public List<? extends FavoriteableResponseModel> visitError() {
						return Collections.emptyList();
					}

					@Override
					public List<? extends FavoriteableResponseModel> accept(final SessionErrorResponseModel handle) {
						return Collections.emptyList();
					}
				});
		
		List<ChannelId> channelIds;
		
		// With no items, the caller gets the shared immutable empty list; otherwise it gets a
		// fresh ArrayList.
		if(items.isEmpty()) {
			channelIds = Collections.emptyList();
		}
		else {
			// Series and movie favorites always map to NULL, so only channel favorites get past
			// the filter below.
			final FavoriteResponseVisitor<ChannelId> visitor = new FavoriteResponseVisitor<ChannelId>() {
				
				@Override
				public ChannelId visitSeries(final FavoriteSeriesResponseModel model) {
					return ChannelId.NULL;
				}
				
				@Override
				public ChannelId visitMovie(final FavoriteMovieResponseModel model) {
					return ChannelId.NULL;
				}
				
				@Override
				public ChannelId visitChannel(final FavoriteChannelResponseModel model) {
					ChannelId channelId = ChannelId.NULL;
					final ChannelId id = model.getChannelId();
					
					// A null id, or one equal to NULL, becomes the NULL constant itself, and the
					// loop relies on that.
					if(id != null && !ChannelId.NULL.equals(id)) {
						channelId = id;
					}
					
					return channelId;
				}
			};
			
			// Sized for the case where every favorite is a channel.
			channelIds = new ArrayList<ChannelId>(items.size());
		
			for(final FavoriteableResponseModel model : items) {
				final ChannelId channelId = model.accept(visitor);
				
				// An identity check is enough because the visitor returns either the NULL constant
				// or an id not equal to it. For example, favorites [movie, channel 7, series] give
				// [7].
				if(channelId != ChannelId.NULL) {
					channelIds.add(channelId);
				}
			}
		}
		
		return channelIds;
	}

	/**
	 * True builds an unfavorite request and false a favorite request; both carry the given channel
	 * id and reporting parameters as passed.
	 */
	public static SetFavoritesRequestModel setFavoriteChannel(final boolean unfavorite,
																final ChannelId channelId,
																final FavoriteChannelReportingParams reportingParams) {
		SetFavoritesRequestModel requestModel;
		
		if(unfavorite) {
			requestModel = new SetFavoriteChannelUnfavoriteRequestModel(channelId,
																		reportingParams);
		}
		else {
			requestModel = new SetFavoriteChannelFavoriteRequestModel(	channelId,
																		reportingParams);
		}
		
		return requestModel;
	}
}
