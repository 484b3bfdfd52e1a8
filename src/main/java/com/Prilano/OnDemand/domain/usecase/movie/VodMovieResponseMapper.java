/*
 * Maps one MovieSummary, received as an Object and cast, into a VODMovieResponseModelData item. It
 * builds movie metadata and VOD playback metadata, wraps them in a playback-metadata request, and
 * prepares a details request that carries a favorite request with reporting params, plus a
 * playback request built from the summary's playback data. Null builder fields are then replaced
 * with MovieId.NULL, empty strings or EMPTY and DEFAULT constants before the final constructor
 * call. Each image provider comes from the injected factory for the summary id and its image URL.
 */
package com.Prilano.OnDemand.domain.usecase.movie;

import com.Prilano.OnDemand.domain.data.Mapper;
import com.Prilano.OnDemand.domain.data.movie.MovieSummary;
import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoriteMovieRequestModel;
import com.Prilano.OnDemand.domain.usecase.movie.data.VODMovieResponseModelData;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataByPlaybackMetaDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.VodMoviePlaybackByPlaybackDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.MovieMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.VODPlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.reporting.data.WatchlistContentReportingParamsImpl;
import com.Prilano.util.Nulls;

import java.util.List;

public final class VodMovieResponseMapper
  extends Mapper
{
  private final ImageURLProviderFactory imageUrlProviderGateway;
  
  public VodMovieResponseMapper(ImageURLProviderFactory imageUrlProviderGateway)
  {
    this.imageUrlProviderGateway = imageUrlProviderGateway;
  }
  
  @Override
  protected final Object map(Object input)
  {
    // The cast throws ClassCastException if the mapper is given anything other than a
    // MovieSummary.
    MovieSummary summary = (MovieSummary) input;

    // Genres, air date and offset are left at the builder's defaults here.
    MovieMetaData.MovieMetaDataBuilder movieMetaData = new MovieMetaData.MovieMetaDataBuilder();
	movieMetaData.movieId = summary.getId();

	movieMetaData.year = summary.getReleaseYear();

	movieMetaData.title = summary.getName();

	// The summary's rating fills contentRating.
	movieMetaData.contentRating = summary.getRating();

	movieMetaData.duration = summary.getDurationSec();

	movieMetaData.description = summary.getLongDescription();
	
	movieMetaData.network = summary.getNetwork();

	movieMetaData.imageProvider = imageUrlProviderGateway.getImageURLProvider(summary.getId(), summary.getImageUrl());

	movieMetaData.contentProviderName = summary.getContentProviderName();
	
	MovieMetaData movieMetaData2 = movieMetaData.build();	
     
    VODPlaybackMetaData.Builder vodData = new VODPlaybackMetaData.Builder();
	vodData.content = movieMetaData2;

	// The factory is asked again for the same id and URL, here and again for the response item.
	vodData.imageProvider = imageUrlProviderGateway.getImageURLProvider(summary.getId(), summary.getImageUrl());

	vodData.asset = summary.getId();

	VODPlaybackMetaData vodPlaybackMetaData = vodData.build();

    MovieId movieId	= summary.getId();

	GetPlaybackMetaDataByPlaybackMetaDataRequestModel.Builder playbackMetaDataBuilder = new GetPlaybackMetaDataByPlaybackMetaDataRequestModel.Builder();
	playbackMetaDataBuilder.playbackMetaData = vodPlaybackMetaData;
	GetPlaybackMetaDataByPlaybackMetaDataRequestModel playbackData2 = playbackMetaDataBuilder.build();

	VODMovieResponseModelData.VODMovieBuilder responseData = new VODMovieResponseModelData.VODMovieBuilder();
	responseData.id = movieId;
	responseData.title = summary.getName();
	responseData.imageProvider = imageUrlProviderGateway.getImageURLProvider(movieId, summary.getImageUrl());

    GetVODMovieDetailsRequestModel.GetVODMovieDetailsBuilder movieDetails = new GetVODMovieDetailsRequestModel.GetVODMovieDetailsBuilder();
	movieDetails.movieId = movieId;

    // Reporting params take the name, the provider name and the playback data's number, so
    // getPlaybackData must be non-null here.
    GetFavoriteMovieRequestModel favoriteMovieRequest = new GetFavoriteMovieRequestModel(movieId,
            new WatchlistContentReportingParamsImpl(summary.getName(), summary.getContentProviderName(),
            summary.getPlaybackData().getNumber()));
    movieDetails.favoriteMovieRequest = favoriteMovieRequest;

    GetVODMovieDetailsRequestModel movieDetailsRequestModel = movieDetails.build();
	responseData.detailsRequest = movieDetailsRequestModel;
  
	VodMoviePlaybackByPlaybackDataRequestModel.VodMoviePlaybackBuilder vodMoviePlaybackBuilder = new VodMoviePlaybackByPlaybackDataRequestModel.VodMoviePlaybackBuilder();
	vodMoviePlaybackBuilder.playbackData = summary.getPlaybackData();

	vodMoviePlaybackBuilder.movieId = movieId;

	vodMoviePlaybackBuilder.metaData = playbackData2;

	// As in the details use case, sessionKey is filled with the content provider name.
	vodMoviePlaybackBuilder.sessionKey = summary.getContentProviderName();

    VodMoviePlaybackByPlaybackDataRequestModel vodMoviePlayback = vodMoviePlaybackBuilder.build();
	responseData.playbackRequest = vodMoviePlayback;

	responseData.entitlements = summary.getEntitlements();

	// available is filled from isNew and, being a primitive, is passed through without a default.
	responseData.available = summary.isNew();
	
	// Null references are swapped for MovieId.NULL, empty strings or the EMPTY and DEFAULT
	// constants, so the response never holds a null in these slots.
	MovieId movieId3 = responseData.id != null ? responseData.id : MovieId.NULL;
	String title = Nulls.orEmpty(responseData.title);
	
	ImageURLProvider imageProvider = responseData.imageProvider;
	imageProvider = imageProvider != null ? imageProvider : ImageURLProvider.DEFAULT;

	GetVODMovieDetailsRequestModel movieDetailsRequest2 = responseData.detailsRequest;
	GetVODMovieDetailsRequestModel movieDetailsRequest3 = movieDetailsRequest2 != null ? movieDetailsRequest2 : GetVODMovieDetailsRequestModel.EMPTY;
	PlaybackRequestModel playbackRequest = responseData.playbackRequest;
	playbackRequest = playbackRequest != null ? playbackRequest : PlaybackRequestModel.EMPTY;
	Entitlements entitlements = responseData.entitlements;
	entitlements = entitlements != null ? entitlements : Entitlements.EMPTY;

	// Argument order must match the VODMovieDetailsResponseModelData constructor.
	return new VODMovieResponseModelData(
			movieId3,
			title,
			imageProvider,
			movieDetailsRequest3,
			playbackRequest,
			entitlements,
			responseData.available
	);
  }
}
