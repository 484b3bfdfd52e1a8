/*
 * Turns a request for one video-on-demand movie into a details response: execute dispatches the
 * request through a visitor, an empty request yields the EMPTY model, and a content-id request
 * runs loadMovieDetails. That method first reads saved playback progress from the bookmarks
 * gateway, then fetches the movie details with that offset, and maps network or server failures to
 * dedicated response models. On success it assembles playback metadata, image providers, reporting
 * params, bookmark and playback requests, replaces null parts with empty defaults, and wraps the
 * resulting data in VodMovieDetailsSuccess. The gateways are supplied once through the nested
 * Dependencies holder.
 */
package com.Prilano.OnDemand.domain.usecase.movie;

import com.Prilano.OnDemand.domain.data.progress.NullProgress;
import com.Prilano.OnDemand.domain.data.progress.Progress;
import com.Prilano.OnDemand.domain.data.movie.MovieDetails;
import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.NetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.usecase.ServerErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkMovieRequestModel;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkRequestModel;
import com.Prilano.OnDemand.domain.usecase.bookmarks.gateway.BookmarksGateway;
import com.Prilano.OnDemand.domain.usecase.cast.CastMemberResponseModelMapper;
import com.Prilano.OnDemand.domain.usecase.dependency.NotFoundException;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoriteMovieRequestModel;
import com.Prilano.OnDemand.domain.usecase.login.dependency.InvalidSessionException;
import com.Prilano.OnDemand.domain.usecase.login.dependency.LoginException;
import com.Prilano.OnDemand.domain.usecase.movie.data.VODMovieDetailsResponseModelData;
import com.Prilano.OnDemand.domain.usecase.movie.gateway.VodMovieUseCase;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataByPlaybackMetaDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.VodMoviePlaybackByPlaybackDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.MovieMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.VODPlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.reporting.data.WatchlistContentReportingParams;
import com.Prilano.util.Nulls;

import java.io.IOException;
import java.util.List;

public final class VodMovieDetailsUseCase
  implements GetVODMovieDetailsUseCase
{
  /**
   * Set once in the constructor; every gateway call in loadMovieDetails goes through it.
   */
  private final Dependencies gateways;
  private final ImageUrlProviderHolder imageUrlHolder;
  
  public VodMovieDetailsUseCase(Dependencies dependencies)
  {
    this.gateways = dependencies;
    // The holder takes the same factory reference that Dependencies holds, so both paths reach one
    // object.
    this.imageUrlHolder = new ImageUrlProviderHolder(this.gateways.imageUrlProviderGateway);
  }
  
  private MovieDetailsResponseModel loadMovieDetails(GetVODMovieDetailsByContentIdRequestModel model) {
	    // Starting value kept when getBookmark throws one of the caught exceptions; its offset is
	    // then what the details request uses.
	    Progress progress = new NullProgress();
	    try
	    {
	      progress = this.gateways.bookmarksGateway.getBookmark(model.movieId);
	    }
	    // Without a bookmark the movie starts from the beginning.
	    catch (IOException|LoginException|InvalidSessionException|APIErrorException|NotFoundException|NetworkNotAvailableException e) {}
	    int offsetInSeconds = progress.getOffsetInSeconds();

	    MovieDetails vodMovieDetails;
	    try
	    {
	       // The gateway takes the offset in milliseconds, and the long literal keeps the product
	       // from overflowing int, e.g. 5400 seconds becomes 5400000L.
	       vodMovieDetails = this.gateways.vodMovieUseCase.getVODMovieDetails(model.movieId, offsetInSeconds*1000L);
	    }
	    catch (NetworkNotAvailableException e)
	    {
	      // Connectivity failure gets its own response type, so callers can tell it apart from a
	      // server error.
	      return new NetworkNotAvailableResponseModel();
	    }
	    catch (IOException|APIErrorException e)
	    {
	        // IO and API errors both collapse into one server-error response.
	        return new ServerErrorResponseModel();
	    }
	    // A null result from the gateway is reported as the EMPTY model rather than as a success.
	    if (vodMovieDetails == null) {
	        return MovieDetailsResponseModel.EMPTY;
	    } else {
	      GetFavoriteMovieRequestModel favoriteMovieRequestModel  = model.favoriteMovieRequest;
	        // The cast mapper uses the same image URL factory as the rest of this method.
	        CastMemberResponseModelMapper castMemberResponseModelMapper = new CastMemberResponseModelMapper(this.imageUrlHolder.imageUrlProviderGateway);
		  
		MovieId movieId = vodMovieDetails.getId();
		    List<String> contentGenres = vodMovieDetails.getContentGenre();
		    String name = vodMovieDetails.getName();
		    String contentRating = vodMovieDetails.getContentRating();
		    int durationSec = vodMovieDetails.getDurationSec();
		    int releaseYear = vodMovieDetails.getReleaseYear();
		    long airDate = vodMovieDetails.getAirDate();
		    String longDescription = vodMovieDetails.getLongDescription();
		    List<String> network = vodMovieDetails.getNetwork();
		    String bgImageUrl = vodMovieDetails.getBgImageUrl();
		    String contentProviderName = vodMovieDetails.getContentProviderName();
		    
			// MovieMetaData
			MovieMetaData.MovieMetaDataBuilder MovieData = new MovieMetaData.MovieMetaDataBuilder();
			MovieData.movieId = movieId;
			MovieData.genres = contentGenres;
			MovieData.year = releaseYear;
			MovieData.airDate = airDate;
			MovieData.title = name;
			MovieData.contentRating = contentRating;
			MovieData.duration = durationSec;
			MovieData.description = longDescription;
			MovieData.network = network;
			// The offset stays in seconds here, unlike the millisecond value sent to the gateway.
			MovieData.offsetInSeconds = offsetInSeconds;
			MovieData.imageProvider = imageUrlHolder.imageUrlProviderGateway.getImageURLProvider(movieId,
					bgImageUrl);
			MovieData.contentProviderName = contentProviderName;
			MovieMetaData movieMetaData = MovieData.build();
			
			// VODPlaybackMetaData
			VODPlaybackMetaData.Builder vodBuilder = new VODPlaybackMetaData.Builder();
			vodBuilder.content = movieMetaData;
			// The factory is asked again for the same id and background URL instead of reusing the
			// provider stored in movieMetaData.
			vodBuilder.imageProvider = imageUrlHolder.imageUrlProviderGateway
					.getImageURLProvider(movieId, bgImageUrl);
			vodBuilder.asset = movieId;
			VODPlaybackMetaData vodPlaybackMetaData = vodBuilder.build();
			
			// VODMovieDetailsResponseModel
			MovieId id = vodMovieDetails.getId();
			String artworkImageUrl = vodMovieDetails.getArtworkImageUrl();
			String bgImageUrl1 = vodMovieDetails.getBgImageUrl();
			ImageURLProviderFactory imageUrlProviderGateway = imageUrlHolder.imageUrlProviderGateway;
			// Poster comes from the artwork URL and banner from the background URL, both keyed by
			// the same id.
			ImageURLProvider artworkImageProvider = imageUrlProviderGateway.getImageURLProvider(id, artworkImageUrl);
			ImageURLProvider bgImageProvider = imageUrlProviderGateway.getImageURLProvider(id, bgImageUrl1);
			
			// GetPlaybackMetaDataByPlaybackMetaDataRequestModel
			GetPlaybackMetaDataByPlaybackMetaDataRequestModel.Builder builder = new GetPlaybackMetaDataByPlaybackMetaDataRequestModel.Builder();
			builder.playbackMetaData = vodPlaybackMetaData;
			GetPlaybackMetaDataByPlaybackMetaDataRequestModel build = builder.build();
			
			// These setters act on the object held by the request's favorite request, which is
			// later passed into the response as favoriteRequest, so the response carries the
			// fetched name and provider.
			WatchlistContentReportingParams reportingParams = favoriteMovieRequestModel.reportingParams;
			reportingParams.setContentName(vodMovieDetails.getName());
			reportingParams.setContentProviderName(vodMovieDetails.getContentProviderName());
			
			// VODMovieDetailsResponseModelData building by builder pattern
			VODMovieDetailsResponseModelData.VODMovieDetailsBuilder VODdetailsBuilder = new VODMovieDetailsResponseModelData.VODMovieDetailsBuilder();
			VODdetailsBuilder.id = id;
			VODdetailsBuilder.locale = vodMovieDetails.getLocale();
			VODdetailsBuilder.releaseYear = vodMovieDetails.getReleaseYear();
			VODdetailsBuilder.name = vodMovieDetails.getName();
			// promoted is filled from isNew.
			VODdetailsBuilder.promoted = vodMovieDetails.isNew();
			VODdetailsBuilder.longDescription = vodMovieDetails.getLongDescription();
			VODdetailsBuilder.shortDescription = vodMovieDetails.getShortDescription();
			VODdetailsBuilder.runningTime = vodMovieDetails.getDurationSec();
			VODdetailsBuilder.contentRating = vodMovieDetails.getContentRating();
			VODdetailsBuilder.cast = castMemberResponseModelMapper.mapList(vodMovieDetails.getCast());
			
			// SetBookmarkMovieRequestModel.SetBookmarkMovieRequestModelBuilder
			SetBookmarkMovieRequestModel.SetBookmarkMovieRequestModelBuilder BookmarkMovieRequestBuilder = new SetBookmarkMovieRequestModel.SetBookmarkMovieRequestModelBuilder();
			// Only the movie id is set, and the unbuilt builder itself is handed to the response.
			BookmarkMovieRequestBuilder.movieId = vodMovieDetails.getId();
			
			VODdetailsBuilder.bookmarkRequestBuilder = BookmarkMovieRequestBuilder;
			VODdetailsBuilder.contentGenres = vodMovieDetails.getContentGenre();
			// DTV ratings become tags and network names become secondaryTags.
			VODdetailsBuilder.tags = vodMovieDetails.getDtvRatings();
			VODdetailsBuilder.secondaryTags = vodMovieDetails.getNetwork();
			
			VodMoviePlaybackByPlaybackDataRequestModel.VodMoviePlaybackBuilder vodMoviePlaybackBuilder = new VodMoviePlaybackByPlaybackDataRequestModel.VodMoviePlaybackBuilder();
			vodMoviePlaybackBuilder.metaData = build;
			vodMoviePlaybackBuilder.movieId = id;
			vodMoviePlaybackBuilder.playbackData = vodMovieDetails.getPlaybackData();
			// sessionKey is filled with the content provider name.
			vodMoviePlaybackBuilder.sessionKey = vodMovieDetails.getContentProviderName();
			VodMoviePlaybackByPlaybackDataRequestModel vodMoviePlayback = vodMoviePlaybackBuilder.build();
			VODdetailsBuilder.playbackRequest = vodMoviePlayback;
			// bookmarkTime is in seconds, the same unit as the progress offset.
			VODdetailsBuilder.bookmarkTime = offsetInSeconds;
			VODdetailsBuilder.posterImageProvider = artworkImageProvider;
			VODdetailsBuilder.bannerImageProvider = bgImageProvider;
			
			VODdetailsBuilder.entitlements = vodMovieDetails.getEntitlements();
			VODdetailsBuilder.favoriteRequest = favoriteMovieRequestModel;
			
			// From here each builder field is read back and null references are replaced: ids with
			// MovieId.NULL, strings via Nulls.orEmpty, lists via Nulls.orEmptyList, other objects
			// with their EMPTY or DEFAULT constants; primitive fields are copied as they are.
			MovieId movieId4 = VODdetailsBuilder.id;
			MovieId movieId5 = movieId4 != null ? movieId4 : MovieId.NULL;
			
			String locale13 = Nulls.orEmpty(VODdetailsBuilder.locale);
			
			int releaseYear2 = VODdetailsBuilder.releaseYear;
			
			String name12 = Nulls.orEmpty(VODdetailsBuilder.name);
			
			boolean promoted1 = VODdetailsBuilder.promoted;
			
			String longDescription12 = Nulls.orEmpty(VODdetailsBuilder.longDescription);
			
			String shortDescription12 = Nulls.orEmpty(VODdetailsBuilder.shortDescription);
			
			int runningTime = VODdetailsBuilder.runningTime;

			String contentRating12 = Nulls.orEmpty(VODdetailsBuilder.contentRating);
			
			
			List cast12 = Nulls.orEmptyList(VODdetailsBuilder.cast);
			
			
			List<String> contentGenres12 = Nulls.orEmptyList(VODdetailsBuilder.contentGenres);
			
			
			List<String> tags12 = Nulls.orEmptyList(VODdetailsBuilder.tags);
			
			PlaybackRequestModel playbackRequest = VODdetailsBuilder.playbackRequest;
			playbackRequest = playbackRequest != null ? playbackRequest : PlaybackRequestModel.EMPTY;

			ImageURLProvider posterImageProvider = VODdetailsBuilder.posterImageProvider;
			posterImageProvider = posterImageProvider != null ? posterImageProvider : ImageURLProvider.DEFAULT;

			ImageURLProvider bannerImageProvider = VODdetailsBuilder.bannerImageProvider;
			bannerImageProvider = bannerImageProvider != null ? bannerImageProvider : ImageURLProvider.DEFAULT;
			
			
			SetBookmarkRequestModel.SetBookmarkRequestModelBuilder bookmarkRequestBuilder = VODdetailsBuilder.bookmarkRequestBuilder;
			bookmarkRequestBuilder = bookmarkRequestBuilder != null ? bookmarkRequestBuilder : SetBookmarkRequestModel.SetBookmarkRequestModelBuilder.EMPTY;
			
			
			List<String> secondaryTags12 = Nulls.orEmptyList(VODdetailsBuilder.secondaryTags);
			
			
			int bookmarkTime1 = VODdetailsBuilder.bookmarkTime;

			
			Entitlements entitlements = VODdetailsBuilder.entitlements;
			entitlements = entitlements != null ? entitlements : Entitlements.EMPTY;
			
			
			GetFavoriteMovieRequestModel favoriteRequest = VODdetailsBuilder.favoriteRequest;

			favoriteRequest = favoriteRequest != null ? favoriteRequest : GetFavoriteMovieRequestModel.EMPTY;
			// Argument order must match the VODMovieDetailsResponseModelData constructor exactly;
			// several neighbours share a type (strings, lists, image providers), so a swap would
			// still compile.
			VODMovieDetailsResponseModelData getVODMovieDetailsRequestModel = new VODMovieDetailsResponseModelData(movieId5, locale13, releaseYear2, name12,
					promoted1, longDescription12, shortDescription12, runningTime,
					contentRating12, cast12, contentGenres12, tags12,
					playbackRequest, posterImageProvider, bannerImageProvider,
					bookmarkRequestBuilder, secondaryTags12, bookmarkTime1,
					entitlements, favoriteRequest);

	        // Only path that produces a success; the wrapper routes it to visitValid.
	        return new VodMovieDetailsSuccess(getVODMovieDetailsRequestModel);
	    }
	  }

			@Override
	  public final MovieDetailsResponseModel execute(GetVODMovieDetailsRequestModel requestModel)
	  {
	    // The visitor returns Object, so the result is cast back; both branches yield
	    // MovieDetailsResponseModel values.
	    return (MovieDetailsResponseModel)requestModel.accept(new GetVODMovieDetailsRequestVisitor()
	    {
	      @Override
	      public final Object visitByContentId(GetVODMovieDetailsByContentIdRequestModel requestModel)
	      {
	        return VodMovieDetailsUseCase.this.loadMovieDetails(requestModel);
	      }
	      
	      @Override
	      public final Object visitEmpty()
	      {
	        return MovieDetailsResponseModel.EMPTY;
	      }
	    });
	  }
	  
	  /**
	   * Groups the three gateways handed in by the provider; the fields are package-private, so
	   * the use case reads them directly.
	   */
	  public static final class Dependencies
	  {
	    final BookmarksGateway bookmarksGateway;
	    final ImageURLProviderFactory imageUrlProviderGateway;
	    final VodMovieUseCase vodMovieUseCase;
	    
	    /**
	     * Parameter order is movie gateway, bookmarks gateway, then image factory.
	     */
	    public Dependencies(VodMovieUseCase vodMovieUseCase, BookmarksGateway bookmarksGateway, ImageURLProviderFactory imageUrlProviderGateway)
	    {
	      this.vodMovieUseCase = vodMovieUseCase;
	      this.bookmarksGateway = bookmarksGateway;
	      this.imageUrlProviderGateway = imageUrlProviderGateway;
	    }
	  }
	}
