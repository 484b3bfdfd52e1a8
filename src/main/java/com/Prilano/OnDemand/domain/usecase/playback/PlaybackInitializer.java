/*
 * Decides whether a playback request may start, and turns it into the response model the player
 * needs. initializePlayback first resolves the zip code; a denied or disabled location ends the
 * call with an error response, otherwise authorizePlayback runs the region, HDMI, mirroring,
 * sponsorship, home-network and mobile-data checks in that order. A request that passes is
 * dispatched through an anonymous PlaybackRequestHandler, whose per-variant methods fetch playback
 * metadata through the use-case locator and assemble live, VOD movie or series-episode responses
 * together with their follow-up requests. Shared visitor fields pull request models, end times,
 * titles and timeouts out of metadata responses for the live paths, and all collaborators come
 * from the Dependencies holder.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

import android.support.annotation.NonNull;

import com.Prilano.OnDemand.domain.settings.ChannelSettings;
import com.Prilano.OnDemand.domain.settings.PlayLiveTVOnLaunchSettings;
import com.Prilano.OnDemand.domain.settings.StreamMobileDataSettings;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.data.tvseries.SeriesDetails;
import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.reporting.ErrorDomain;
import com.Prilano.OnDemand.domain.reporting.PlaybackStatistics;
import com.Prilano.OnDemand.domain.reporting.event.ErrorEvent2;
import com.Prilano.OnDemand.domain.usecase.component.ProgramsFetchScheduler;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatValidRequestModel;
import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.dependency.DisplayInfo;
import com.Prilano.OnDemand.domain.usecase.dependency.LocationSettings;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoriteMovieRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoriteSeriesRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoriteMovieFavoriteRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoriteMovieUnfavoriteRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoriteSeriesFavoriteRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoriteSeriesUnfavoriteRequestModel;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeLocationAccessDeniedErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeLocationDisabledErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeRequestModel;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeResponseModel;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeVisitor;
import com.Prilano.OnDemand.domain.usecase.location.ZipCodeSource;
import com.Prilano.OnDemand.domain.usecase.login.LoginGateway;
import com.Prilano.OnDemand.domain.usecase.movie.GetVODMovieDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.nextepisode.GetNextEpisodeRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.ContentMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.ContentMetaDataVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.EpisodeMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EventMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.LivePlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.MovieMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaDataRequest;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaDataVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.UnknownProgramMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.VODPlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetLiveStreamingMethodDataResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetRestartStreamingMethodDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetStreamingMethodDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetStreamingMethodDataResponseModel;
import com.Prilano.OnDemand.domain.usecase.program.GetLiveProgramDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.reporting.ErrorReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.ReportingRequestHandler;
import com.Prilano.OnDemand.domain.usecase.reporting.data.WatchlistContentReportingParamsImpl;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.SponsoredStatus;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.factory.VODTVSeriesGateway;
import com.Prilano.util.HdmiDetector;
import com.Prilano.util.Nulls;
import com.Prilano.util.SessionState;

import java.io.IOException;
import java.util.StringTokenizer;

/**
 * Stateless apart from the injected dependencies, so one instance can serve repeated calls; each
 * call builds its own handler that captures the request and the resolved zip code.
 */
public final class PlaybackInitializer implements PlaybackInitializationUseCase {

  /**
   * Single shared response returned whenever a request carries no playback data, so callers may
   * see the same instance on every such call.
   */
  @NonNull
  static final PlaybackInitializationNoPlaybackDataResponseModel noPlaybackDataResponse =
      new PlaybackInitializationNoPlaybackDataResponseModel();

  /**
   * Not final, but the shown code assigns it only in the constructor.
   */
  @NonNull
  Dependencies dependencies;

  public PlaybackInitializer(@NonNull final Dependencies dependencies) {
    this.dependencies = dependencies;
  }

  /**
   * Resolves the zip code once, then branches on the result: the access-denied and
   * location-disabled results map directly to matching error responses, and only a valid result
   * continues to authorizePlayback with its zip code.
   */
  @NonNull
  @Override
  public final PlaybackInitializationResponseModel initializePlayback(
      @NonNull final PlaybackRequestModel request) {
    final GetMyZipCodeResponseModel myZipCodeResponse = fetchZipCode();
    return myZipCodeResponse.accept(new GetMyZipCodeVisitor<PlaybackInitializationResponseModel>() {
      @Override
      public PlaybackInitializationResponseModel visitAccessDenied(final GetMyZipCodeLocationAccessDeniedErrorResponseModel response) {
        return new PlaybackInitializationLocationAccessDeniedErrorResponseModel();
      }

      @Override
      public PlaybackInitializationResponseModel visitLocationDisabled(final GetMyZipCodeLocationDisabledErrorResponseModel response) {
        return new PlaybackInitializationLocationDisabledErrorResponseModel();
      }

      @Override
      public PlaybackInitializationResponseModel visitValid(final GetMyZipCodeValidResponseModel validResponse) {
        return authorizePlayback(request, validResponse.zipCode);
      }
    });
  }

  /**
   * Runs the gatekeeping checks and, for requests that pass, visits the request with the local
   * handler to build the variant-specific response; a failing check returns its error or prompt
   * response without visiting the request at all.
   */
  private PlaybackInitializationResponseModel authorizePlayback(
      @NonNull final PlaybackRequestModel request, final String zipCode) {

    // Handler methods return Object, so every call site casts the result to
    // PlaybackInitializationResponseModel; each method must therefore return a type of that
    // family.
    PlaybackRequestHandler handler = new PlaybackRequestHandler() {

      @NonNull
      @Override
      public Object load() {
        // The plain request variant needs no metadata and simply confirms authorization.
        return new UserAuthorizedForPlaybackResponseModel();
      }

      @NonNull
      @Override
      public Object loadAutoPlayback(@NonNull final AutoPlaybackRequestModel autoPlayback) {
        final PlaybackInitializationResponseModel response;
        // When play-live-on-launch is off, the wrapped request is not played; its metadata is
        // fetched so the disabled response can show it along with the original inner request for a
        // later start. When the setting is on, the wrapped request is dispatched through this same
        // handler, so nested wrappers unwrap recursively.
        if (!dependencies.launchSettings.getPlayLiveTVOnLaunchEnabled()) {
          final GetPlaybackMetaDataRequestModel metaDataRequest =
              getPlaybackMetaDataRequest(autoPlayback.playbackRequest);
          final GetPlaybackMetaDataResponseModel metaDataResponse =
              fetchPlaybackMetaData(metaDataRequest);
          response = new PlaybackInitializationPlayLiveOnLaunchDisabledResponseModel(metaDataResponse, autoPlayback.playbackRequest);
        } else {
          response = (PlaybackInitializationResponseModel) autoPlayback.playbackRequest.accept(this);
        }
        return response;
      }

      @NonNull
      @Override
      public Object loadLiveAuthorization(
          @NonNull final LivePlaybackAuthorizationByPlaybackDataRequestModel authorization) {
        // Records the channel before fetching metadata, so the last-played channel is updated even
        // if later steps produce an empty metadata response.
        dependencies.channelService.setLastPlayedChannelId(authorization.channelId);

        final GetPlaybackMetaDataRequestModel metaDataRequest = authorization.metaDataRequest;
        final GetPlaybackMetaDataResponseModel metaDataResponse = fetchPlaybackMetaData(metaDataRequest);
        // Rebuilds the authorization request with the metadata request taken from the response, or
        // the empty request when the response is empty; all other fields are copied from the
        // incoming authorization.
        final LivePlaybackAuthorizationByPlaybackDataRequestModel authorizationRequest =
            new LivePlaybackAuthorizationByPlaybackDataRequestModel(authorization.playbackData,
                authorization.channelId, metaDataResponse.accept(metaDataRequestVisitor),
                authorization.assetId, authorization.assetType, authorization.token);

        // Empty responses give Long.MAX_VALUE, live metadata gives its end time plus 10, and VOD
        // or empty content gives null; the same value is used as both the start and end of the
        // one-item program lookup below.
        final Long endTime = metaDataResponse.accept(liveEndTimeVisitor);

        final GetLiveProgramDetailsRequestModel.Builder programDetailsBuilder =
            new GetLiveProgramDetailsRequestModel.Builder();
        programDetailsBuilder.channelId = authorization.channelId;
        programDetailsBuilder.startTime = endTime;
        programDetailsBuilder.endTime = endTime;
        programDetailsBuilder.limit = 1;
        final GetLiveProgramDetailsRequestModel programDetailsRequest = programDetailsBuilder.build();

        // The builder is used only as a staging area: its fields are read back below and passed to
        // the response constructor, instead of calling build().
        final PlaybackAuthorizationValidLiveResponseModel.Builder builder =
            new PlaybackAuthorizationValidLiveResponseModel.Builder();
        builder.playbackData = authorization.playbackData;
        builder.playbackMetaDataResponse = metaDataResponse;
        builder.playbackAuthorizationRequest = authorizationRequest;
        builder.playbackMetaDataExpirationMilliseconds = metaDataResponse.accept(expiryVisitor);
        builder.liveProgramDetailsRequest = programDetailsRequest;
        builder.streamingMethodDataRequest = new GetRestartStreamingMethodDataRequestModel(authorization.channelId);
        builder.streamingMethodDataResponse =
            new GetLiveStreamingMethodDataResponseModel(authorization.token, zipCode);

        // Unset parts fall back to their empty models
        final PlaybackData playbackData =
            builder.playbackData != null ? builder.playbackData : PlaybackData.EMPTY;
        final GetPlaybackMetaDataResponseModel playbackMetaDataResponse =
            builder.playbackMetaDataResponse != null ? builder.playbackMetaDataResponse
                : GetPlaybackMetaDataResponseModel.EMPTY;
        final LivePlaybackAuthorizationByPlaybackDataRequestModel playbackAuthorizationRequest =
            builder.playbackAuthorizationRequest != null ? builder.playbackAuthorizationRequest
                : LivePlaybackAuthorizationByPlaybackDataRequestModel.EMPTY;
        // The expiration is passed through as is, with no fallback, unlike the other parts.
        final Long expirationMilliseconds = builder.playbackMetaDataExpirationMilliseconds;
        final GetLiveProgramDetailsRequestModel liveProgramDetailsRequest =
            builder.liveProgramDetailsRequest != null ? builder.liveProgramDetailsRequest
                : GetLiveProgramDetailsRequestModel.defaultRequest;
        final GetStreamingMethodDataRequestModel streamingMethodDataRequest =
            builder.streamingMethodDataRequest != null ? builder.streamingMethodDataRequest
                : GetStreamingMethodDataRequestModel.EMPTY;
        final GetStreamingMethodDataResponseModel streamingMethodDataResponse =
            builder.streamingMethodDataResponse != null ? builder.streamingMethodDataResponse
                : GetStreamingMethodDataResponseModel.EMPTY;
        // The argument order must match the response constructor's parameter order.
        return new PlaybackAuthorizationValidLiveResponseModel(playbackData, playbackMetaDataResponse,
            playbackAuthorizationRequest, expirationMilliseconds, liveProgramDetailsRequest,
            streamingMethodDataRequest, streamingMethodDataResponse);
      }

      // Like the authorization path, this stores the last-played channel first, then delegates
      // assembly to buildLivePlaybackResponse, which also prepares the blackout heartbeat request.
      @NonNull
      @Override
      public Object loadLivePlayback(@NonNull final LivePlaybackByPlaybackDataRequestModel livePlayback) {
        dependencies.channelService.setLastPlayedChannelId(livePlayback.channelId);

        final GetPlaybackMetaDataRequestModel metaDataRequest = livePlayback.metaDataRequest;
        final GetPlaybackMetaDataResponseModel metaDataResponse = fetchPlaybackMetaData(metaDataRequest);
        return buildLivePlaybackResponse(livePlayback, metaDataResponse, zipCode);
      }

      @NonNull
      @Override
      public Object loadStreamOnMobile(
          @NonNull final  StreamOnMobileNetworkRequestModel streamOnMobile) {
        // Only a true flag is persisted; a false flag leaves any earlier stored preference
        // untouched. Once stored, later mobile-network checks in authorizePlayback take the
        // authorized branch instead of prompting again.
        if (streamOnMobile.onMobileNetwork) {
          dependencies.mobileDataSettings.setStreamOnlyOnMobileDataPreference(true);
        }
        // Plays the wrapped request through this same handler after the preference update.
        return (PlaybackInitializationResponseModel) streamOnMobile.playbackRequest.accept(this);
      }

      @NonNull
      @Override
      public Object loadVodMovie(
          @NonNull final VodMoviePlaybackByPlaybackDataRequestModel vodMovie) {
        final MovieId movieId = vodMovie.movieId;
        final GetPlaybackMetaDataRequestModel metaDataRequest = vodMovie.metaDataRequest;
        final GetPlaybackMetaDataResponseModel metaDataResponse = fetchPlaybackMetaData(metaDataRequest);
        // The favorite, unfavorite and get-favorite requests all reuse this one reporting-params
        // instance, so they report the same asset type, asset id and playback type.
        final SetFavoriteMovieFavoriteRequestModel favoriteMovieRequest =
            new SetFavoriteMovieFavoriteRequestModel(movieId,
                new WatchlistContentReportingParamsImpl(vodMovie.assetType,
                    vodMovie.assetId, vodMovie.playbackType));
        final SetFavoriteMovieUnfavoriteRequestModel unfavoriteMovieRequest =
            new SetFavoriteMovieUnfavoriteRequestModel(movieId, favoriteMovieRequest.reportingParams);
        final GetFavoriteMovieRequestModel favoriteMovie =
            new GetFavoriteMovieRequestModel(movieId, favoriteMovieRequest.reportingParams);

        // The movie details request carries the get-favorite request, so the details lookup can
        // also resolve favorite state.
        final GetVODMovieDetailsRequestModel.GetVODMovieDetailsBuilder movieDetailsBuilder = new GetVODMovieDetailsRequestModel.GetVODMovieDetailsBuilder();
        movieDetailsBuilder.favoriteMovieRequest = favoriteMovie;
        movieDetailsBuilder.movieId = movieId;
        final GetVODMovieDetailsRequestModel movieDetailsRequest = movieDetailsBuilder.build();

        return new PlaybackInitializationValidVodMovieResponseModel(
            vodMovie.playbackData,
            metaDataResponse,
            favoriteMovieRequest,
            unfavoriteMovieRequest,
            favoriteMovie,
            movieDetailsRequest);
      }

      // Builds the series favorite and details requests, fetches metadata, fills in a missing
      // episode title from the series details, and derives the two integers for the next-episode
      // request from the resulting metadata.
      @NonNull
      @Override
      public Object loadVodTvSeriesEpisode(
          @NonNull final VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel vodEpisode) {
        final SeriesId seriesId = vodEpisode.seriesId;
        final EpisodeId episodeId = vodEpisode.episodeId;
        final SetFavoriteSeriesFavoriteRequestModel favoriteSeriesRequest =
            new SetFavoriteSeriesFavoriteRequestModel(seriesId,
                new WatchlistContentReportingParamsImpl(vodEpisode.assetType, vodEpisode.assetId, vodEpisode.playbackType));
        final SetFavoriteSeriesUnfavoriteRequestModel unfavoriteSeriesRequest =
            new SetFavoriteSeriesUnfavoriteRequestModel(seriesId, favoriteSeriesRequest.reportingParams);
        // Unlike the unfavorite request, the get-favorite request gets its own reporting-params
        // instance, built from the same three values.
        final GetFavoriteSeriesRequestModel favoriteSeries =
            new GetFavoriteSeriesRequestModel(seriesId, new WatchlistContentReportingParamsImpl(vodEpisode.assetType, vodEpisode.assetId, vodEpisode.playbackType));
        // Passed both to the next-episode request and, when an episode title is empty, to
        // getSeriesName for the series lookup.
        final GetVODTVSeriesDetailsRequestModel seriesDetailsRequest =
            new GetVODTVSeriesDetailsRequestModel(seriesId, favoriteSeries, episodeId);


        final GetPlaybackMetaDataRequestModel metaDataRequest = vodEpisode.metaDataRequest;
        final GetPlaybackMetaDataResponseModel fetchedMetaData = fetchPlaybackMetaData(metaDataRequest);

        // Only valid responses whose content is an episode are rebuilt; an empty response maps to
        // the shared empty model, and event, movie and unknown-program content return the fetched
        // response unchanged.
        final PlaybackMetaDataResponseVisitor<GetPlaybackMetaDataResponseModel> seriesVisitor =
            new PlaybackMetaDataResponseVisitor<GetPlaybackMetaDataResponseModel>(){

              @NonNull
              @Override
              public GetPlaybackMetaDataResponseModel visit(
                  @NonNull final GetPlaybackMetaDataEmptyResponseModel response) {
                return GetPlaybackMetaDataResponseModel.EMPTY;
              }

              @NonNull @Override public GetPlaybackMetaDataResponseModel visit(
                  @NonNull final GetPlaybackMetaDataValidResponseModel validResponse) {
                final ContentMetaDataVisitor<GetPlaybackMetaDataResponseModel> watchlistContentMetaDataVisitor =
                    new ContentMetaDataVisitor<GetPlaybackMetaDataResponseModel>() {
                      // The fetched response is reused as is when the content has no metadata.
                      @NonNull @Override public GetPlaybackMetaDataResponseModel visitEmpty() {
                        return fetchedMetaData;
                      }

                      @NonNull @Override public GetPlaybackMetaDataResponseModel visitEpisode(
                          @NonNull final EpisodeMetaData data) {
                        ContentMetaData contentMetaData = data;
                        // Episodes without a title take the series name
                        if(data.title.isEmpty()) {
                          // Makes a synchronous gateway call on this thread; on any handled
                          // failure the name is an empty string, so the rebuilt episode still has
                          // an empty title.
                          String seriesName = getSeriesName(seriesDetailsRequest);
                          final EpisodeMetaData.EpisodeMetaDataBuilder episodeBuilder =
                              new EpisodeMetaData.EpisodeMetaDataBuilder();
                          episodeBuilder.episodeId = data.episodeId;
                          episodeBuilder.duration = data.duration;
                          episodeBuilder.subtitle = data.subtitle;
                          episodeBuilder.year = data.number;
                          episodeBuilder.number = data.getYear();
                          episodeBuilder.description = data.description3;
                          episodeBuilder.imageProvider = data.imageProvider;
                          episodeBuilder.tags = data.categories;
                          episodeBuilder.index = data.index;
                          episodeBuilder.seriesId = data.seriesId;
                          episodeBuilder.title = seriesName;
                          episodeBuilder.timestamp = data.timestamp;
                          episodeBuilder.streamUrl = data.thumbnail;
                          episodeBuilder.actors = data.extraTags;
                          contentMetaData = episodeBuilder.build();
                        }

                        // Wraps the episode content, original or rebuilt, in new VOD playback
                        // metadata whose asset is the episode id, and returns it as a fresh valid
                        // response.
                        final VODPlaybackMetaData.Builder vodBuilder = new VODPlaybackMetaData.Builder();
                        vodBuilder.content = contentMetaData;
                        vodBuilder.asset = data.episodeId;
                        final VODPlaybackMetaData playbackData = vodBuilder.build();
                        return new GetPlaybackMetaDataValidResponseModel(new PlaybackMetaDataRequest(playbackData));
                      }

                      @NonNull @Override
                      public GetPlaybackMetaDataResponseModel visitEvent(@NonNull final EventMetaData data) {
                        return fetchedMetaData;
                      }

                      @NonNull @Override
                      public GetPlaybackMetaDataResponseModel visitMovie(@NonNull final MovieMetaData data) {
                        return fetchedMetaData;
                      }

                      @NonNull @Override
                      public GetPlaybackMetaDataResponseModel visitUnknownProgram(
                              @NonNull final UnknownProgramMetaData data) {
                        return fetchedMetaData;
                      }
                    };

                return validResponse.data.playbackMetaData.getContentMetaData().accept(
                    watchlistContentMetaDataVisitor);
              }

            };

        // From here on, the response after title fill-in replaces the fetched one, for both the
        // next-episode inputs and the returned response.
        final GetPlaybackMetaDataResponseModel metaDataResponse =
            fetchedMetaData.accept(seriesVisitor);
        // Yields 0 for an empty response, otherwise the content metadata's index.
        final Integer episodeId1 =
                metaDataResponse.accept( new PlaybackMetaDataResponseVisitor<Integer>(){

                  @NonNull
                  @Override
                  public Integer visit(
                      @NonNull final GetPlaybackMetaDataEmptyResponseModel response) {
                    return 0;
                  }


                  @NonNull
                  @Override
                  public Integer visit(
                      @NonNull final GetPlaybackMetaDataValidResponseModel validResponse) {
                    return validResponse.data.playbackMetaData.getContentMetaData().index;
                  }

                });

        // Yields 0 for an empty response, otherwise the value of the content metadata's
        // getDuration().
        final Integer seasonId =
                metaDataResponse.accept( new PlaybackMetaDataResponseVisitor<Integer>(){

                  @NonNull
                  @Override
                  public Integer visit(
                      @NonNull final GetPlaybackMetaDataEmptyResponseModel response) {
                    return 0;
                  }


                  @NonNull
                  @Override
                  public Integer visit(
                      @NonNull final GetPlaybackMetaDataValidResponseModel validResponse) {
                    return validResponse.data.playbackMetaData.getContentMetaData().getDuration();
                  }

                });

        // Both integers above default to 0 when the metadata is empty, so the next-episode request
        // is still built in that case.
        final GetNextEpisodeRequestModel nextEpisodeRequest = new GetNextEpisodeRequestModel(episodeId, seriesId, seasonId,episodeId1,seriesDetailsRequest,favoriteSeries,vodEpisode.extraKey);

        // Returns the playback data from the incoming request, but the metadata response after
        // title fill-in.
        return new PlaybackInitializationValidVodTVSeriesEpisodeResponseModel(
                vodEpisode.playbackData,
                metaDataResponse,
                favoriteSeriesRequest,
                unfavoriteSeriesRequest,
                favoriteSeries,
                seriesDetailsRequest,
                nextEpisodeRequest);
      }

      // Returns the shared static instance rather than a new object.
      @NonNull
      @Override
      public Object loadNone() {
        return noPlaybackDataResponse;
      }
    };

    // Assigned exactly once on every branch below and returned at the end.
    final PlaybackInitializationResponseModel response;

    // Because && binds tighter than ||, the exemption flag alone passes the region check.
    // Otherwise the zip code must be non-empty and its text before the first dash must equal
    // "Canada" in full, since matches() tests the whole token; for example, "Canada-X" passes and
    // "CanadaX" does not.
    if (zipCode != null && !zipCode.isEmpty() && ((String)new StringTokenizer(zipCode, "-").nextElement()).matches(
            "Canada" ) || dependencies.exemptionChecker.getExemptionStatus()) {

      // check for HDMI connection
      if (HdmiDetector.isHdmiConnected()) {

        // HDMI is checked before mirroring, so a device with both conditions reports only the HDMI
        // error.
        response = new PlaybackInitializationHdmiConnErrorResponseModel();

      } else // check for Android mirroring
            if (dependencies.displayMonitor.isDisplayMirrored()) {

        // A mirrored display blocks playback before any sponsorship or network check.
        response = new PlaybackInitializationScreenMirroredErrorResponseModel();

      } else
          if (!dependencies.sponsorship.isSponsored()) {

        // The home-network error fires when the session state is enabled, or when it is active and
        // the login session's UMS settings reject the session's channel; a sponsored connection
        // skips this check and the mobile checks entirely.
        if (SessionState.isEnabled() || SessionState.isActive()
            && ! dependencies.loginSession.getUmsSettings().contentRestrictionValidator( SessionState.getChannel() )) {

          response = new PlaybackInitializationOutHomeNetworkErrorResponseModel();

        } else if (isOnMobileInternet()) {

          // The mobile branch is taken only when no session is active and either the
          // stream-on-mobile preference is stored or the request is already a stream-on-mobile
          // wrapper, which means the user has answered the prompt.
          if (! SessionState.isActive() && isOnMobileInternet() && (dependencies.mobileDataSettings.getStreamOnlyOnMobileDataPreference()
              || !isNotStreamOnMobile(request))) {

            // The static authorization flag decides whether to play now or to return a response
            // carrying the fetched metadata and the original request.
            if (UserAuthorizedForStreamOnMobileNetworkResponseModel.isAuthorized()) {
              response = (PlaybackInitializationResponseModel) request.accept(handler);
            } else {
              final GetPlaybackMetaDataRequestModel metaDataRequest = getPlaybackMetaDataRequest(request);
              final GetPlaybackMetaDataResponseModel metaDataResponse = fetchPlaybackMetaData(metaDataRequest);
              response = new UserAuthorizedForStreamOnMobileNetworkResponseModel(metaDataResponse, request);
            }

          } else if (isNotStreamOnMobile(request) && ! SessionState.isActive()) {

            // Reached on mobile data, with no active session and no stored preference, for a
            // request that is not yet wrapped; the metadata is fetched so the prompt response can
            // describe the content.
            final GetPlaybackMetaDataRequestModel metaDataRequest = getPlaybackMetaDataRequest(request);
            final GetPlaybackMetaDataResponseModel metaDataResponse = fetchPlaybackMetaData(metaDataRequest);
            ErrorDomain domain = ErrorDomain.STREAMAUTHORIZATION;
            // Reports a stream-authorization error event through the reporting handler from the
            // use-case locator before building the prompt response.
            dependencies.serviceLocator.locate(ReportingRequestHandler.class).handle(new ErrorReportingRequestModel(
                new ErrorEvent2(
                    domain,
                    "0",
                    "User Not Authorized For Stream On Mobile Network",
                    "",
                    "",
                    "",
                    PlaybackStatistics.EMPTY,
                    ReportingMetaData.EMPTY,
                    "")
            ));

            // The builder holds the original request, so answering the prompt can produce a
            // stream-on-mobile wrapper that re-enters this method and takes the branch above.
            final StreamOnMobileNetworkRequestModel.StreamOnMobileNetworkRequestBuilder streamOnMobileBuilder =
                new StreamOnMobileNetworkRequestModel.StreamOnMobileNetworkRequestBuilder();
            streamOnMobileBuilder.playbackRequest = request;
            response = new UserNotAuthorizedForStreamOnMobileNetworkResponseModel(metaDataResponse,
                    streamOnMobileBuilder);
          } else {
            // On mobile data with an active session this plays directly; so does a wrapped request
            // that reaches this point.
            response = (PlaybackInitializationResponseModel) request.accept(handler);
          }
        } else {
          // Not on mobile internet, so playback goes ahead without any data prompt.
          response = (PlaybackInitializationResponseModel) request.accept(handler);
        }
      } else {
        // Sponsored connections skip the home-network and mobile-data checks.
        response = (PlaybackInitializationResponseModel) request.accept(handler);
      }

    } else { // outside of Canada

      // Outside the accepted region, a missing or empty zip code maps to the out-of-US response
      // and any other value to the out-of-Canada response.
      if (zipCode == null || zipCode.isEmpty()) {
        response = new UserOutOfUSResponseModel();
      } else {
        response = new UserOutOfCanadaResponseModel();
      }
    }

    return response;
  }


  /**
   * Returns the series name from the VOD series gateway, or an empty string if the lookup returns
   * null or throws any of the three handled exceptions; other runtime exceptions still propagate.
   */
  private String getSeriesName(GetVODTVSeriesDetailsRequestModel seriesDetailsRequest) {
    String seriesName = "";
    SeriesDetails seriesDetails;
    try {
      seriesDetails = dependencies.tvSeriesGateway.getVODTVSeriesDetailsBySeriesId(seriesDetailsRequest.seriesId, seriesDetailsRequest.favorite);
      seriesName= seriesDetails == null? "" : seriesDetails.getName();
    } catch (IOException| APIErrorException exception) {
    } catch (NetworkNotAvailableException networkNotAvailableException) {
    }
    return seriesName;
  }


  /**
   * Maps a request variant to the metadata request it carries, so the prompt and launch-disabled
   * paths can fetch metadata without playing.
   */
  @NonNull
  final GetPlaybackMetaDataRequestModel getPlaybackMetaDataRequest(
      @NonNull final PlaybackRequestModel request) {
    return (GetPlaybackMetaDataRequestModel) request.accept(new PlaybackRequestHandler() {
      @NonNull
      @Override
      public Object load() {
        return GetPlaybackMetaDataRequestModel.EMPTY;
      }

      @NonNull
      @Override
      public Object loadAutoPlayback(@NonNull final AutoPlaybackRequestModel autoPlayback) {
        // Unwraps nested auto-playback requests recursively until it reaches a variant that
        // carries a metadata request.
        return (GetPlaybackMetaDataRequestModel) autoPlayback.playbackRequest.accept(this);
      }

      @NonNull
      @Override
      public Object loadLiveAuthorization(
          @NonNull final LivePlaybackAuthorizationByPlaybackDataRequestModel authorization) {
        return authorization.metaDataRequest;
      }

      @NonNull
      @Override
      public Object loadLivePlayback(
          @NonNull final LivePlaybackByPlaybackDataRequestModel livePlayback) {
        return livePlayback.metaDataRequest;
      }

      @NonNull
      @Override
      public Object loadStreamOnMobile(@NonNull final StreamOnMobileNetworkRequestModel streamOnMobile) {
        // The stream-on-mobile wrapper is not unwrapped here, so it always yields the empty
        // metadata request.
        return GetPlaybackMetaDataRequestModel.EMPTY;
      }

      @NonNull
      @Override
      public Object loadVodMovie(@NonNull final VodMoviePlaybackByPlaybackDataRequestModel vodMovie) {
        return vodMovie.metaDataRequest;
      }

      @NonNull
      @Override
      public Object loadVodTvSeriesEpisode(
          @NonNull final VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel vodEpisode) {
        return vodEpisode.metaDataRequest;
      }

      @NonNull
      @Override
      public Object loadNone() {
        return GetPlaybackMetaDataRequestModel.EMPTY;
      }
    });
  }

  /**
   * Builds the live response that also supports blackout: an authorization request, a one-item
   * program lookup, a blackout heartbeat request with call sign and channel title, and restart and
   * live streaming-method models carrying the token and zip code.
   */
  @NonNull
  final PlaybackInitializationResponseModel buildLivePlaybackResponse(LivePlaybackByPlaybackDataRequestModel livePlayback, GetPlaybackMetaDataResponseModel metaDataResponse, String zipCode) {

    final LivePlaybackAuthorizationByPlaybackDataRequestModel authorizationRequest =
        new LivePlaybackAuthorizationByPlaybackDataRequestModel(livePlayback.playbackData,
            livePlayback.channelId, metaDataResponse.accept(metaDataRequestVisitor), livePlayback.assetId, livePlayback.assetType, livePlayback.token);

    // See liveEndTimeVisitor: Long.MAX_VALUE for an empty response, the live end time plus 10 for
    // live metadata, and null otherwise.
    final Long endTime = metaDataResponse.accept(liveEndTimeVisitor);

    final GetLiveProgramDetailsRequestModel.Builder programDetailsBuilder =
        new GetLiveProgramDetailsRequestModel.Builder();
    programDetailsBuilder.channelId = livePlayback.channelId;
    programDetailsBuilder.startTime = endTime;
    programDetailsBuilder.endTime = endTime;
    programDetailsBuilder.limit = 1;
    final GetLiveProgramDetailsRequestModel programDetailsRequest = programDetailsBuilder.build();

    // Any exception from the channel lookup, including a null channel-details result, leaves the
    // call sign null, and the heartbeat request is built with it anyway.
    String callSign = null;
    try{
      callSign = dependencies.loginSession.getEntitledLiveChannelDetails(livePlayback.channelId).getCallSign();
    }
    catch (Exception e){
      // Call sign stays null on failure.
    }

    // Empty string for an empty response or a null content name, so the heartbeat always gets a
    // non-null title.
    String channelTitle = metaDataResponse.accept(titleVisitor);

    final SendLiveChannelBlackoutHeartbeatValidRequestModel channelBlackoutHeartbeatRequest =
         new SendLiveChannelBlackoutHeartbeatValidRequestModel(callSign, channelTitle);

    final PlaybackInitializationValidLiveSupportBlackoutResponseModel.LiveSupportBlackoutResponseBuilder builder =
        new PlaybackInitializationValidLiveSupportBlackoutResponseModel.LiveSupportBlackoutResponseBuilder();
    builder.playbackData = livePlayback.playbackData;
    builder.heartbeatRequest = channelBlackoutHeartbeatRequest;
    builder.metaData = metaDataResponse;
    builder.authorization = authorizationRequest;
    // The builder's startTime field receives the metadata timeout from expiryVisitor, which is
    // Long.MAX_VALUE for an empty response.
    builder.startTime = metaDataResponse.accept(expiryVisitor);
    builder.programDetails = programDetailsRequest;
    builder.streamingMethodRequest = new GetRestartStreamingMethodDataRequestModel(livePlayback.channelId);
    builder.streamingMethodResponse =
            new GetLiveStreamingMethodDataResponseModel(livePlayback.token, zipCode);
    // Unlike the authorization path, assembly here is left entirely to the builder's build().
    return builder.build();
  }

  /**
   * Recovers the request model stored inside a valid metadata response, or the shared empty
   * request when the response is empty.
   */
  PlaybackMetaDataResponseVisitor<GetPlaybackMetaDataRequestModel>
      metaDataRequestVisitor = new PlaybackMetaDataResponseVisitor<GetPlaybackMetaDataRequestModel>() {

    @NonNull
    @Override
    public GetPlaybackMetaDataRequestModel visit(
        @NonNull final GetPlaybackMetaDataEmptyResponseModel response) {
      return GetPlaybackMetaDataRequestModel.EMPTY;
    }

    @NonNull
    @Override
    public GetPlaybackMetaDataRequestModel visit(
        @NonNull final GetPlaybackMetaDataValidResponseModel validResponse) {
      return validResponse.data.requestModel;
    }
  };

  /**
   * Computes the time used as both bounds of the follow-up program lookup: for example, a live end
   * time of 5000 yields 5010.
   */
  PlaybackMetaDataResponseVisitor<Long> liveEndTimeVisitor =
              new PlaybackMetaDataResponseVisitor<Long>() {

    @NonNull
    @Override
    public Long visit(
        @NonNull final GetPlaybackMetaDataEmptyResponseModel response) {
      // An empty response yields the largest long rather than null.
      return Long.MAX_VALUE;
    }

    @Override
    public Long visit(
        @NonNull final GetPlaybackMetaDataValidResponseModel validResponse) {

      // Only live metadata produces a value; empty and VOD metadata both give null.
      final PlaybackMetaDataVisitor<Long> visitor = new PlaybackMetaDataVisitor<Long>() {
        @Override
        public Long visitEmpty() {
          return null;
        }

        @NonNull
        @Override
        public Long visitLive(@NonNull final LivePlaybackMetaData live) {
          // Adds 10 to the end time; the unboxed long addition wraps if the end time is within 10
          // of Long.MAX_VALUE.
          return live.endTime + 10L;
        }

        @Override
        public Long visitVod(@NonNull final VODPlaybackMetaData vod) {
          return null;
        }
      };

      // Dispatches on the kind of playback metadata inside the valid response.
      return validResponse.data.playbackMetaData.accept(visitor);
    }
  };

  /**
   * Reads the content metadata's name for use as the channel title in the blackout heartbeat
   * request.
   */
  private PlaybackMetaDataResponseVisitor<String> titleVisitor = new PlaybackMetaDataResponseVisitor<String>(){
    @NonNull @Override public String visit(@NonNull final GetPlaybackMetaDataEmptyResponseModel response) {
      return "";
    }

    @NonNull @Override
    public String visit(@NonNull final GetPlaybackMetaDataValidResponseModel validResponse) {

      String channelName = validResponse.data.playbackMetaData.getContentMetaData().name;
      // A null name becomes an empty string.
      return Nulls.orEmpty(channelName);
    }
  };

  /**
   * Supplies the metadata timeout in milliseconds; with no metadata the timeout is effectively
   * unbounded.
   */
  PlaybackMetaDataResponseVisitor<Long> expiryVisitor =
      new PlaybackMetaDataResponseVisitor<Long>() {

        @NonNull
        @Override
        public Long visit(
            @NonNull final GetPlaybackMetaDataEmptyResponseModel response) {
          return Long.MAX_VALUE;
        }

        @NonNull
        @Override
        public Long visit(
            @NonNull final GetPlaybackMetaDataValidResponseModel validResponse) {
          // Passed through unchanged from the valid response's data.
          return validResponse.data.timeoutMillis;
        }
      };

  /**
   * Locates the zip-code source anew on every call and returns its current response; it is called
   * once per initializePlayback and again inside each metadata fetch.
   */
  @NonNull
  private GetMyZipCodeResponseModel fetchZipCode() {
    final ZipCodeSource zipCodeSource = dependencies.serviceLocator.locate(ZipCodeSource.class);
    final GetMyZipCodeRequestModel request = GetMyZipCodeRequestModel.EMPTY;
    return zipCodeSource.getZipCodeResponse();
  }

  /**
   * Looks up the metadata use case through the locator and returns its result synchronously; each
   * call also resolves the zip code again.
   */
  @NonNull
  private GetPlaybackMetaDataResponseModel fetchPlaybackMetaData(
      @NonNull final GetPlaybackMetaDataRequestModel request) {
    final GetPlaybackMetaDataUseCase metaDataUseCase =
        dependencies.serviceLocator.locate(GetPlaybackMetaDataUseCase.class);
    // Passes the current zip code, or null when location access is denied or disabled, to the
    // program fetch scheduler's execute before the metadata lookup runs.
    dependencies.executor.execute(fetchZipCode().accept(new GetMyZipCodeVisitor<String>() {
      @Override
      public String visitAccessDenied(final GetMyZipCodeLocationAccessDeniedErrorResponseModel response) {
        return null;
      }

      @Override public String visitLocationDisabled(final GetMyZipCodeLocationDisabledErrorResponseModel response) {
        return null;
      }

      @Override
      public String visitValid(final GetMyZipCodeValidResponseModel response) {
        return response.zipCode;
      }
    }));
    // The returned response may be the empty model, and every caller handles that through its
    // visitors.
    return metaDataUseCase.getPlaybackMetaData(request);
  }

  /**
   * Delegates the mobile-connection check to the injected network status.
   */
  private boolean isOnMobileInternet() {
    return dependencies.timeProvider.isMobileInternetConnection();
  }

  /**
   * True for every request variant except the stream-on-mobile wrapper, which marks a request the
   * user has already answered the data prompt for.
   */
  private static boolean isNotStreamOnMobile(@NonNull final PlaybackRequestModel request) {
    return !(request instanceof StreamOnMobileNetworkRequestModel);
  }

  /**
   * Holds the collaborators the initializer reads; the constructor stores each argument as given
   * and does no checks.
   */
  public static final class Dependencies {
    @NonNull
    final ChannelSettings channelService;
    @NonNull
    private final ChannelsGateway channelsGateway;
    @NonNull
    final UseCaseLocator serviceLocator;
    @NonNull
    final LoginGateway loginSession;
    @NonNull
    private final UmsSettings playbackSettings;
    @NonNull
    final NetworkStatus2 timeProvider;
    @NonNull
    final PlayLiveTVOnLaunchSettings launchSettings;
    @NonNull
    final StreamMobileDataSettings mobileDataSettings;
    @NonNull
    final SponsoredStatus sponsorship;
    @NonNull
    VODTVSeriesGateway tvSeriesGateway;
    @NonNull
    final ProgramsFetchScheduler executor;
    /**
     * Not annotated non-null, but authorizePlayback dereferences it on every call that reaches the
     * region check.
     */
    LocationSettings exemptionChecker;
    DisplayInfo displayMonitor;

    /**
     * Parameter order must be kept at every construction site, since several parameters are
     * adjacent settings interfaces that are easy to swap.
     */
    public Dependencies(@NonNull ChannelSettings channelService,
        @NonNull final ChannelsGateway channelsGateway,
        @NonNull final UseCaseLocator serviceLocator,
        @NonNull final LoginGateway loginSession,
        @NonNull final UmsSettings playbackSettings,
        @NonNull final NetworkStatus2 timeProvider,
        @NonNull final PlayLiveTVOnLaunchSettings launchSettings,
        @NonNull final StreamMobileDataSettings mobileDataSettings,
        @NonNull final SponsoredStatus sponsorship,
        @NonNull final VODTVSeriesGateway tvSeriesGateway,
        @NonNull final ProgramsFetchScheduler executor,
        final LocationSettings exemptionChecker,
        final DisplayInfo displayMonitor) {
      this.channelService = channelService;
      this.channelsGateway = channelsGateway;
      this.serviceLocator = serviceLocator;
      this.loginSession = loginSession;
      this.playbackSettings = playbackSettings;
      this.timeProvider = timeProvider;
      this.launchSettings = launchSettings;
      this.mobileDataSettings = mobileDataSettings;
      this.sponsorship = sponsorship;
      this.tvSeriesGateway = tvSeriesGateway;
      this.executor = executor;
      this.exemptionChecker = exemptionChecker;
      this.displayMonitor = displayMonitor;
    }
  }
}
