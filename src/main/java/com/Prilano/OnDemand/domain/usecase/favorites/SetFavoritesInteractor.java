/*
 * Carries out a favorite or unfavorite request for a movie, series or channel. execute hands the
 * request to an anonymous SetFavoriteVisitor, which routes each kind to a helper; the empty kind
 * goes straight to a server error. Each helper changes the favorite through the FavoritesGateway,
 * then sends a reporting event to the ReportingRequestHandler fetched at construction. It then
 * returns a response holding the opposite request, so the caller can toggle back. Gateway
 * exceptions are mapped to session, network, server or generic error results.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.reporting.event.FavoriteChannelEvent;
import com.Prilano.OnDemand.domain.reporting.event.MovieReportingEvent;
import com.Prilano.OnDemand.domain.reporting.event.SeriesReportingEvent;
import com.Prilano.OnDemand.domain.usecase.InvalidSessionResponseModel;
import com.Prilano.OnDemand.domain.usecase.NetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.usecase.ServerErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.SessionErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.dependency.NotFoundException;
import com.Prilano.OnDemand.domain.usecase.favorites.api.FavoritesGateway;
import com.Prilano.OnDemand.domain.usecase.login.dependency.InvalidSessionException;
import com.Prilano.OnDemand.domain.usecase.login.dependency.LoginException;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.reporting.FavoriteChannelReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.ReportingRequestHandler;
import com.Prilano.OnDemand.domain.usecase.reporting.WatchlistContentReportingRequestModel;

import java.io.IOException;

public final class SetFavoritesInteractor implements SetFavoritesUseCase {

    public static final class SetFavoritesDependencies {

        final FavoritesGateway favoritesGateway;

        /**
         * Read once, in the interactor's constructor, to locate the ReportingRequestHandler, so it
         * must already be able to provide one when the interactor is built.
         */
        public final UseCaseLocator useCaseLocator;

        public SetFavoritesDependencies(FavoritesGateway favoritesGateway, UseCaseLocator useCaseLocator) {
            this.favoritesGateway = favoritesGateway;
            this.useCaseLocator = useCaseLocator;
        }
    }

    private final SetFavoritesDependencies dependencies;

    /**
     * Set once in the constructor and used by every helper after a successful gateway call. It is
     * package-private and not final, so same-package code can replace it.
     */
    ReportingRequestHandler reporter;

    public SetFavoritesInteractor(SetFavoritesDependencies dependencies) {
        this.dependencies = dependencies;
        reporter = dependencies.useCaseLocator.locate(ReportingRequestHandler.class);
    }

    @Override
    public final SetFavoritesResult execute(SetFavoritesRequestModel requestModel) {
        // The anonymous visitor closes over dependencies and reporter, so each call reads the
        // current reporter. Whatever the matching visit returns is returned unchanged.
        return requestModel.accept(new SetFavoriteVisitor<SetFavoritesResult>() {

            @Override
            public SetFavoritesResult visit(SetFavoritesEmptyRequestModel requestModel) {
                // An empty request reaches no gateway method and sends no report; it is answered
                // as a server error.
                return new ServerErrorResponseModel();
            }

            @Override
            public SetFavoritesResult visit(SetFavoriteMovieFavoriteRequestModel requestModel) {
                return favoriteMovie(requestModel);
            }

            @Override
            public SetFavoritesResult visit(SetFavoriteSeriesFavoriteRequestModel requestModel) {
                return favoriteSeries(requestModel);
            }

            @Override
            public SetFavoritesResult visit(SetFavoriteChannelFavoriteRequestModel requestModel) {
                return favoriteChannel(requestModel);
            }

            @Override
            public SetFavoritesResult visit(SetFavoriteMovieUnfavoriteRequestModel requestModel) {
                return unfavoriteMovie(requestModel);
            }

            @Override
            public SetFavoritesResult visit(SetFavoriteSeriesUnfavoriteRequestModel requestModel) {
                return unfavoriteSeries(requestModel);
            }

            @Override
            public SetFavoritesResult visit(SetFavoriteChannelUnfavoriteRequestModel requestModel) {
                return unfavoriteChannel(requestModel);
            }

            private SetFavoritesResult favoriteMovie(SetFavoriteMovieFavoriteRequestModel requestModel) {
                SetFavoritesResult response;
                try {
                    final MovieId movieId = requestModel.movieId;
                    // The gateway call comes first: if it throws, the reporting event is never
                    // built or sent, so only changes the gateway accepted get reported.
                    dependencies.favoritesGateway.setFavoriteMovie(movieId);

                    // true marks a favorite, and the unfavorite helpers pass false. Content name,
                    // channel name and position all come from the request's reportingParams.
                    final MovieReportingEvent movieReportingEvent =
                            new MovieReportingEvent(true,
                                    movieId,
                                    requestModel.reportingParams.getContentName(),
                                    requestModel.reportingParams.getChannelName(),
                                    requestModel.reportingParams.getPosition());
                    final WatchlistContentReportingRequestModel reportingWatchlistRequestModel =
                            new WatchlistContentReportingRequestModel(movieReportingEvent);

                    // handle runs after the gateway change inside the same try. A failure here, if
                    // of a caught type, yields an error result even though the favorite is already
                    // stored.
                    reporter.handle(reportingWatchlistRequestModel);

                    // The response carries the inverse request. After favoriting, the attached
                    // SetFavoriteMovieUnfavoriteRequestModel, passed back to execute, reaches
                    // unfavoriteMovie with the same movieId and reportingParams.
                    response = new SetFavoritesFavoriteMovieResponseModel(new SetFavoriteMovieUnfavoriteRequestModel(
                            movieId, requestModel.reportingParams));

                } catch (LoginException e) {
                    // Mapping shared by all six helpers: LoginException keeps its message and
                    // InvalidSessionException gives the shared instance. NotFoundException gives
                    // the shared ERROR value and NetworkNotAvailableException a network response.
                    // IOException or APIErrorException gives a server error. Any exception outside
                    // these types propagates out of execute.
                    response = new SessionErrorResponseModel(e.getMessage());

                } catch (InvalidSessionException e) {
                    response = InvalidSessionResponseModel.INSTANCE;

                } catch (NotFoundException e) {
                    // Unlike GetFavoriteUseCase, not-found here is an error rather than a "not
                    // favorite" answer.
                    response = SetFavoritesResult.ERROR;

                } catch (NetworkNotAvailableException e) {
                    response = new NetworkNotAvailableResponseModel();

                } catch (IOException | APIErrorException e) {
                    response = new ServerErrorResponseModel();
                }

                return response;
            }

            // Same order and error mapping as favoriteMovie, using setFavoriteSeries and a
            // SeriesReportingEvent.
            private SetFavoritesResult favoriteSeries(SetFavoriteSeriesFavoriteRequestModel requestModel) {
                SetFavoritesResult response;
                try {
                    final SeriesId seriesId = requestModel.seriesId;
                    dependencies.favoritesGateway.setFavoriteSeries(seriesId);

                    final SeriesReportingEvent seriesReportingEvent =
                            new SeriesReportingEvent(true,
                                    seriesId,
                                    requestModel.reportingParams.getContentName(),
                                    requestModel.reportingParams.getChannelName(),
                                    requestModel.reportingParams.getPosition());
                    final WatchlistContentReportingRequestModel reportingWatchlistRequestModel =
                            new WatchlistContentReportingRequestModel(seriesReportingEvent);

                    reporter.handle(reportingWatchlistRequestModel);

                    response = new SetFavoritesFavoriteSeriesResponseModel(new SetFavoriteSeriesUnfavoriteRequestModel(
                            seriesId, requestModel.reportingParams));

                } catch (LoginException e) {
                    response = new SessionErrorResponseModel(e.getMessage());

                } catch (InvalidSessionException e) {
                    response = InvalidSessionResponseModel.INSTANCE;

                } catch (NotFoundException e) {
                    response = SetFavoritesResult.ERROR;

                } catch (NetworkNotAvailableException e) {
                    response = new NetworkNotAvailableResponseModel();

                } catch (IOException | APIErrorException e) {
                    response = new ServerErrorResponseModel();
                }

                return response;
            }

            // Same flow as favoriteMovie with setFavoriteChannel, but the report is a
            // FavoriteChannelReportingRequestModel wrapping a FavoriteChannelEvent.
            private SetFavoritesResult favoriteChannel(SetFavoriteChannelFavoriteRequestModel requestModel) {
                SetFavoritesResult response;
                try {
                    final ChannelId channelId = requestModel.channelId;
                    dependencies.favoritesGateway.setFavoriteChannel(channelId);

                    // The event's channel id comes from reportingParams.getChannelId(), while the
                    // gateway call above uses requestModel.channelId.
                    FavoriteChannelReportingRequestModel favoriteChannelReportingRequestModel =
                            new FavoriteChannelReportingRequestModel(new FavoriteChannelEvent(true,
                                    requestModel.reportingParams.getChannelId(), ""));
                    reporter.handle(favoriteChannelReportingRequestModel);

                    // The inverse request reuses the gateway's channelId and the same
                    // reportingParams.
                    response = new SetFavoritesFavoriteChannelResponseModel(new SetFavoriteChannelUnfavoriteRequestModel(
                            channelId, requestModel.reportingParams));

                } catch (LoginException e) {
                    response = new SessionErrorResponseModel(e.getMessage());

                } catch (InvalidSessionException e) {
                    response = InvalidSessionResponseModel.INSTANCE;

                } catch (NotFoundException e) {
                    response = SetFavoritesResult.ERROR;

                } catch (NetworkNotAvailableException e) {
                    response = new NetworkNotAvailableResponseModel();

                } catch (IOException | APIErrorException e) {
                    response = new ServerErrorResponseModel();
                }

                return response;
            }

            // Mirror of favoriteMovie: deleteFavoriteMovie first, then the report, then a response
            // holding the favorite request that would undo the removal.
            private SetFavoritesResult unfavoriteMovie(SetFavoriteMovieUnfavoriteRequestModel requestModel) {
                SetFavoritesResult response;
                try {
                    final MovieId movieId = requestModel.movieId;
                    dependencies.favoritesGateway.deleteFavoriteMovie(movieId);

                    // false marks a removal in the event; the other fields are filled as in
                    // favoriteMovie.
                    final MovieReportingEvent movieReportingEvent =
                            new MovieReportingEvent(false,
                                    movieId,
                                    requestModel.reportingParams.getContentName(),
                                    requestModel.reportingParams.getChannelName(),
                                    requestModel.reportingParams.getPosition());
                    final WatchlistContentReportingRequestModel reportingWatchlistRequestModel =
                            new WatchlistContentReportingRequestModel(movieReportingEvent);

                    reporter.handle(reportingWatchlistRequestModel);

                    // Toggle example: favoriteMovie for movie X returns an unfavorite request for
                    // X. Executing that request lands here and returns a favorite request for X,
                    // so repeated executes alternate set and delete calls.
                    response = new SetFavoritesUnfavoriteMovieResponseModel(new SetFavoriteMovieFavoriteRequestModel(
                            movieId, requestModel.reportingParams));

                } catch (LoginException e) {
                    response = new SessionErrorResponseModel(e.getMessage());

                } catch (InvalidSessionException e) {
                    response = InvalidSessionResponseModel.INSTANCE;

                } catch (NotFoundException e) {
                    response = SetFavoritesResult.ERROR;

                } catch (NetworkNotAvailableException e) {
                    response = new NetworkNotAvailableResponseModel();

                } catch (IOException | APIErrorException e) {
                    response = new ServerErrorResponseModel();
                }

                return response;
            }

            // Same as unfavoriteMovie for series: deleteFavoriteSeries, a SeriesReportingEvent
            // with false, and a favorite-series request as the inverse.
            private SetFavoritesResult unfavoriteSeries(SetFavoriteSeriesUnfavoriteRequestModel requestModel) {
                SetFavoritesResult response;
                try {
                    final SeriesId seriesId = requestModel.seriesId;
                    dependencies.favoritesGateway.deleteFavoriteSeries(seriesId);

                    final SeriesReportingEvent seriesReportingEvent =
                            new SeriesReportingEvent(false,
                                    seriesId,
                                    requestModel.reportingParams.getContentName(),
                                    requestModel.reportingParams.getChannelName(),
                                    requestModel.reportingParams.getPosition());
                    final WatchlistContentReportingRequestModel reportingWatchlistRequestModel =
                            new WatchlistContentReportingRequestModel(seriesReportingEvent);

                    reporter.handle(reportingWatchlistRequestModel);

                    response = new SetFavoritesUnfavoriteSeriesResponseModel(new SetFavoriteSeriesFavoriteRequestModel(
                            seriesId, requestModel.reportingParams));

                } catch (LoginException e) {
                    response = new SessionErrorResponseModel(e.getMessage());

                } catch (InvalidSessionException e) {
                    response = InvalidSessionResponseModel.INSTANCE;

                } catch (NotFoundException e) {
                    response = SetFavoritesResult.ERROR;

                } catch (NetworkNotAvailableException e) {
                    response = new NetworkNotAvailableResponseModel();

                } catch (IOException | APIErrorException e) {
                    response = new ServerErrorResponseModel();
                }

                return response;
            }

            // Same as favoriteChannel with deleteFavoriteChannel and false. Reporting again takes
            // the channel id from reportingParams.getChannelId().
            private SetFavoritesResult unfavoriteChannel(SetFavoriteChannelUnfavoriteRequestModel requestModel) {
                SetFavoritesResult response;
                try {
                    final ChannelId channelId = requestModel.channelId;
                    dependencies.favoritesGateway.deleteFavoriteChannel(channelId);

                    FavoriteChannelReportingRequestModel favoriteChannelReportingRequestModel =
                            new FavoriteChannelReportingRequestModel(new FavoriteChannelEvent(false,
                                    requestModel.reportingParams.getChannelId(), ""));
                    reporter.handle(favoriteChannelReportingRequestModel);

                    // The returned favorite request, if executed, reaches favoriteChannel and
                    // calls setFavoriteChannel for this channelId.
                    response = new SetFavoritesUnfavoriteChannelResponseModel(new SetFavoriteChannelFavoriteRequestModel(
                            channelId, requestModel.reportingParams));

                } catch (LoginException e) {
                    response = new SessionErrorResponseModel(e.getMessage());

                } catch (InvalidSessionException e) {
                    response = InvalidSessionResponseModel.INSTANCE;

                } catch (NotFoundException e) {
                    response = SetFavoritesResult.ERROR;

                } catch (NetworkNotAvailableException e) {
                    response = new NetworkNotAvailableResponseModel();

                } catch (IOException | APIErrorException e) {
                    response = new ServerErrorResponseModel();
                }

                return response;
            }
        });
    }

}
