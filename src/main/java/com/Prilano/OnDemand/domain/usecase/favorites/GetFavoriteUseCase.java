/*
 * Answers whether a movie or series is a favorite by asking the FavoritesGateway and reading its
 * reply through an EntryVisitor. An empty reply, or a NotFoundException, gives a non-favorite
 * response carrying a request to favorite the item. A TimedEntry gives an is-favorite response
 * built from the mapped entry, plus a request to unfavorite it. The attached requests are the
 * types SetFavoritesInteractor dispatches on, so a caller can toggle the state by handing that
 * request to the set use case. Failures are turned into session or error responses rather than
 * thrown.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

import com.Prilano.OnDemand.domain.data.catalog.EntryVisitor;
import com.Prilano.OnDemand.domain.data.catalog.TimedEntry;
import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.usecase.InvalidSessionResponseModel;
import com.Prilano.OnDemand.domain.usecase.SessionErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.dependency.NotFoundException;
import com.Prilano.OnDemand.domain.usecase.favorites.api.FavoritesGateway;
import com.Prilano.OnDemand.domain.usecase.favorites.data.IsFavoriteResponseModel;
import com.Prilano.OnDemand.domain.usecase.favorites.data.IsFavoriteResponseModelMapper;
import com.Prilano.OnDemand.domain.usecase.login.dependency.InvalidSessionException;
import com.Prilano.OnDemand.domain.usecase.login.dependency.LoginException;
import com.Prilano.OnDemand.domain.usecase.reporting.data.WatchlistContentReportingParams;

public final class GetFavoriteUseCase implements GetFavoritesUseCaseFactory {

    /**
     * Holds the gateway that both lookups read from; the field is package-private, so code outside
     * this package can build the holder but cannot read the gateway back.
     */
    public static final class Dependencies {

        final FavoritesGateway favoritesGateway;

        public Dependencies(FavoritesGateway favoritesGateway) {
            this.favoritesGateway = favoritesGateway;
        }
    }

    /**
     * Despite its name this holds the whole Dependencies object, so every lookup goes through
     * gateway.favoritesGateway.
     */
    private final Dependencies gateway;
    private final IsFavoriteResponseModelMapper mapper;

    public GetFavoriteUseCase(Dependencies dependencies) {
        gateway = dependencies;
        mapper = new IsFavoriteResponseModelMapper();
    }

    @Override
    public final GetFavoritesResponse forMovie(GetFavoriteMovieRequestModel requestModel) {
        final MovieId movieId = requestModel.movieId;
        final WatchlistContentReportingParams reportingParams = requestModel.reportingParams;
        GetFavoritesResponse response;

        try {
            // The gateway's reply picks the branch: visitEmpty when nothing is stored,
            // visitTimedEntry when an entry exists. The same reportingParams are passed into
            // whichever request is attached, so a later favorite or unfavorite reports with this
            // context.
            response = gateway.favoritesGateway.isFavoriteMovie(movieId).accept(new EntryVisitor<GetFavoritesResponse>() {
                @Override
                public GetFavoritesResponse visitEmpty() {
                    // Not a favorite: the attached SetFavoriteMovieFavoriteRequestModel is the
                    // kind SetFavoritesInteractor turns into a setFavoriteMovie call.
                    return new GetNonFavoriteResponseModel(new SetFavoriteMovieFavoriteRequestModel(movieId, reportingParams));
                }

                @Override
                public GetFavoritesResponse visitTimedEntry(TimedEntry entry) {
                    // Uses the static map on the entry. Example: for a movie already in favorites
                    // the caller gets this response, and executing its attached unfavorite request
                    // leads to deleteFavoriteMovie for the same movieId.
                    IsFavoriteResponseModel responseModel = IsFavoriteResponseModelMapper.map(entry);
                    return new GetIsFavoriteResponseModel(responseModel, new SetFavoriteMovieUnfavoriteRequestModel(movieId, reportingParams));
                }
            });

        } catch (LoginException e) {
            // A LoginException keeps its message in the session error, while an
            // InvalidSessionException maps to the shared singleton with no message.
            response = new SessionErrorResponseModel(e.getMessage());

        } catch (InvalidSessionException e) {
            response = InvalidSessionResponseModel.INSTANCE;

        } catch (NotFoundException e) {
            // Not-found is read as "not a favorite" rather than as an error, so it gives the same
            // response as an empty reply.
            response = new GetNonFavoriteResponseModel(new SetFavoriteMovieFavoriteRequestModel(movieId, reportingParams));

        } catch (Exception e) {
            // Catch-all for any other exception, checked or runtime, so nothing thrown inside the
            // try escapes. It returns the shared ERROR value.
            response = GetFavoritesResponse.ERROR;
        }

        return response;
    }

    @Override
    public final GetFavoritesResponse forSeries(GetFavoriteSeriesRequestModel requestModel) {
        final SeriesId seriesId = requestModel.seriesId;
        final WatchlistContentReportingParams reportingParams = requestModel.reportingParams;
        GetFavoritesResponse response;

        // Login and session failures are told apart as in the movie path, and not-found is treated
        // as not favorite. Every other exception becomes a new GetFavoritesErrorResponseModel.
        try {
            response = gateway.favoritesGateway.isFavoriteSeries(seriesId).accept(new EntryVisitor<GetFavoritesResponse>() {
                @Override
                public GetFavoritesResponse visitEmpty() {
                    return new GetNonFavoriteResponseModel(new SetFavoriteSeriesFavoriteRequestModel(seriesId, reportingParams));
                }

                @Override
                public GetFavoritesResponse visitTimedEntry(TimedEntry entry) {
                    IsFavoriteResponseModel responseModel = IsFavoriteResponseModelMapper.map(entry);
                    return new GetIsFavoriteResponseModel(responseModel, new SetFavoriteSeriesUnfavoriteRequestModel(seriesId, reportingParams));
                }
            });

        } catch (LoginException e) {
            response = new SessionErrorResponseModel(e.getMessage());

        } catch (InvalidSessionException e) {
            response = InvalidSessionResponseModel.INSTANCE;

        } catch (NotFoundException e) {
            // Same fallback as visitEmpty, so a missing series and an unfavorited series look
            // alike to the caller.
            response = new GetNonFavoriteResponseModel(new SetFavoriteSeriesFavoriteRequestModel(seriesId, reportingParams));

        } catch (Exception e) {
            response = new GetFavoritesErrorResponseModel();
        }

        return response;
    }
}
