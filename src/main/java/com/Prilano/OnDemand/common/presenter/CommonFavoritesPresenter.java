/*
 * Tracks whether one piece of content is a favorite and which request should be sent next to
 * change that. Results from the lookup and change use cases arrive through two public callbacks.
 * Each callback hands its result to a visitor. Each visitor updates nextSetFavoritesRequestModel,
 * tells the view binder to show the favorite or non-favorite state, and after a successful change
 * publishes a FavoritesChangedEvent on the shared event bus. Subclasses supply the abstract
 * methods that start lookups and changes. Session errors go through the base class, using the same
 * binder returned by getSessionErrorsViewBinder.
 */
package com.Prilano.OnDemand.common.presenter;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.FavoritesChangedEvent;
import com.Prilano.OnDemand.common.view.binder.GetFavoritesViewBinder;
import com.Prilano.OnDemand.common.view.binder.SessionErrorsViewBinder;
import com.Prilano.OnDemand.domain.usecase.NetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.usecase.ServerErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.SessionErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoriteMovieRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoriteSeriesRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoritesErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoritesResponse;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoritesResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.favorites.GetIsFavoriteResponseModel;
import com.Prilano.OnDemand.domain.usecase.favorites.GetNonFavoriteResponseModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoriteChannelFavoriteRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoriteChannelUnfavoriteRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoriteMovieFavoriteRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoriteMovieUnfavoriteRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoriteSeriesFavoriteRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoriteSeriesUnfavoriteRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoriteVisitor;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesEmptyRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesFavoriteChannelResponseModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesFavoriteMovieResponseModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesFavoriteSeriesResponseModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesResult;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesUnfavoriteChannelResponseModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesUnfavoriteMovieResponseModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesUnfavoriteSeriesResponseModel;
import com.Prilano.infras.action.ResponseCallback;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

public abstract class CommonFavoritesPresenter extends SessionErrorsPresenterAbs {
    private static final String LOG_TAG = "CommonFavoritesPresenter";
    private final Logger logger = Loggers.logger;
    /**
     * Starts as EMPTY. Every favorite or non-favorite lookup result, and every successful change,
     * replaces it with the request that result carries. Network errors, server errors and session
     * errors leave it as it was.
     */
    public SetFavoritesRequestModel nextSetFavoritesRequestModel = SetFavoritesRequestModel.EMPTY;
    /**
     * Taken from the shared provider when the presenter is built. Events posted here reach every
     * FavoritesChangedEvent listener on that bus, not only this presenter.
     */
    private final EventBus eventbus = CommonDependenciesProviderSupplier.PROVIDER.getEventBus();
    private final GetFavoritesViewBinder favoritesViewBinder;
    /**
     * Copied into reporting parameters only on the favorite lookup path below. It defaults to the
     * empty string, so an unassigned title is passed on as "" rather than null.
     */
    public String contentTitle = "";

    /**
     * Turns a lookup result into a view update and the next request; the response decides which
     * method runs.
     */
    private final GetFavoritesResponseVisitor<Void> getFavoritesResponseModelVisitor = new GetFavoritesResponseVisitor<Void>() {

        @Override
        public Void acceptEmpty() {
            // An empty lookup result is treated as an expired session and handled by the inherited
            // session handling.
            notifyViewBinderSessionExpired();
            return null;
        }

        @Override
        public Void accept(final SessionErrorResponseModel sessionError) {
            notifyViewBinderSessionErrorOccurred(sessionError.message);
            return null;
        }

        @Override
        public Void visitError(GetFavoritesErrorResponseModel getFavoritesErrorResponseModel) {
            notifyViewBinderToBindErrorView(getFavoritesErrorResponseModel);
            return null;
        }

        @Override
        public Void visitIsFavorite(GetIsFavoriteResponseModel getFavoritesIsFavoriteResponseModel) {
            // When the lookup says the content is already a favorite, the request stored is the
            // one carried in unfavoriteRequest. The visitor below then writes the title into it
            // before the view is updated.
            nextSetFavoritesRequestModel = getFavoritesIsFavoriteResponseModel.unfavoriteRequest;
            // Attach the content title to the reporting parameters of movie and series requests
            nextSetFavoritesRequestModel.accept(new SetFavoriteVisitor<Void>() {
                // Channel requests and the empty request carry no reporting parameters to stamp
                // here, so their visits do nothing.
                @Override
                public Void visit(SetFavoriteChannelFavoriteRequestModel setFavoriteChannelFavoriteRequestModel) {
                    return null;
                }

                @Override
                public Void visit(SetFavoriteChannelUnfavoriteRequestModel setFavoriteChannelUnfavoriteRequestModel) {
                    return null;
                }

                @Override
                public Void visit(SetFavoriteMovieFavoriteRequestModel setFavoriteMovieFavoriteRequestModel) {
                    // Overwrites the provider name in the request's own reporting parameters with
                    // the current contentTitle, so the title must be set before the lookup result
                    // arrives.
                    setFavoriteMovieFavoriteRequestModel.reportingParams.setContentProviderName(contentTitle);
                    return null;
                }

                @Override
                public Void visit(SetFavoriteMovieUnfavoriteRequestModel setFavoriteMovieUnfavoriteRequestModel) {
                    setFavoriteMovieUnfavoriteRequestModel.reportingParams.setContentProviderName(contentTitle);
                    return null;
                }

                @Override
                public Void visit(SetFavoriteSeriesFavoriteRequestModel setFavoriteSeriesFavoriteRequestModel) {
                    setFavoriteSeriesFavoriteRequestModel.reportingParams.setContentProviderName(contentTitle);
                    return null;
                }

                @Override
                public Void visit(SetFavoriteSeriesUnfavoriteRequestModel setFavoriteSeriesUnfavoriteRequestModel) {
                    setFavoriteSeriesUnfavoriteRequestModel.reportingParams.setContentProviderName(contentTitle);
                    return null;
                }

                @Override
                public Void visit(SetFavoritesEmptyRequestModel setFavoritesEmptyRequestModel) {
                    return null;
                }
            });
            // The request is stored and stamped before the binder is told, so the view only
            // changes once the next request is in place.
            notifyViewBinderToBindIsFavoriteView();
            return null;
        }

        @Override
        public Void visitNonFavorite(GetNonFavoriteResponseModel getFavoritesNonFavoriteResponseModel) {
            // Unlike the favorite path, the stored request does not get contentTitle written into
            // its reporting parameters.
            nextSetFavoritesRequestModel = getFavoritesNonFavoriteResponseModel.unfavoriteRequest;
            notifyViewBinderToBindNonFavoriteView();
            return null;
        }
    };

    /**
     * Handles the outcome of a favorite change. Every success stores the request carried by the
     * response, switches the view to the new state, and broadcasts an action that names both the
     * content type and the new state.
     */
    private final SetFavoritesResponseVisitor<Void> setFavoritesResponseModelVisitor = new SetFavoritesResponseVisitor<Void>() {

        @Override
        public Void acceptEmpty() {
            notifyViewBinderSessionExpired();
            return null;
        }

        @Override
        public Void accept(NetworkNotAvailableResponseModel networkNotAvailable) {
            // Network and server failures only log and tell the binder. The stored request and the
            // shown state stay as they were, so retrying sends the same request again.
            logger.info(LOG_TAG, "NetworkNotAvailableResponseModel Failed to change favorite state for channel ");
            favoritesViewBinder.favoriteNetworkError();
            return null;
        }

        @Override
        public Void accept(ServerErrorResponseModel serverErrorResponseModel) {
            logger.info(LOG_TAG, "ServerErrorResponseModel Failed to change favorite state for channel ");
            favoritesViewBinder.favoriteServerError();
            return null;
        }

        @Override
        public Void accept(SessionErrorResponseModel sessionError) {
            notifyViewBinderSessionErrorOccurred(sessionError.message);
            return null;
        }

        @Override
        public Void visit(SetFavoritesFavoriteChannelResponseModel setFavoritesFavoriteChannelResponseModel) {
            logger.debug(LOG_TAG, "successfully set favorite channel");
            // For example, after a channel is made a favorite, the stored request becomes whatever
            // this response carries, and the view shows the favorite state.
            nextSetFavoritesRequestModel = setFavoritesFavoriteChannelResponseModel.request;

            notifyViewBinderToBindIsFavoriteView();
            // The view is updated before the event is posted. Listeners on the shared bus receive
            // FAVORITE_CHANNEL, which notifyOnFavoriteChanged maps back to the favorite view.
            eventbus.notifyListeners(FavoritesChangedEvent.class, new FavoritesChangedEvent(FavoritesChangedEvent.Action.FAVORITE_CHANNEL));
            return null;
        }

        @Override
        public Void visit(SetFavoritesFavoriteMovieResponseModel setFavoritesFavoriteMovieResponseModel) {
            logger.debug(LOG_TAG, "successfully set favorite movie");
            nextSetFavoritesRequestModel = setFavoritesFavoriteMovieResponseModel.request;

            notifyViewBinderToBindIsFavoriteView();
            eventbus.notifyListeners(FavoritesChangedEvent.class, new FavoritesChangedEvent(FavoritesChangedEvent.Action.FAVORITE_MOVIE));
            return null;
        }

        @Override
        public Void visit(SetFavoritesFavoriteSeriesResponseModel setFavoritesFavoriteSeriesResponseModel) {
            logger.debug(LOG_TAG, "successfully set favorite series");
            nextSetFavoritesRequestModel = setFavoritesFavoriteSeriesResponseModel.request;

            notifyViewBinderToBindIsFavoriteView();
            eventbus.notifyListeners(FavoritesChangedEvent.class, new FavoritesChangedEvent(FavoritesChangedEvent.Action.FAVORITE_SERIES));
            return null;
        }

        @Override
        public Void visit(SetFavoritesUnfavoriteChannelResponseModel setFavoritesUnfavoriteChannelResponseModel) {
            logger.debug(LOG_TAG, "successfully set unfavorite channel");
            nextSetFavoritesRequestModel = setFavoritesUnfavoriteChannelResponseModel.request;

            // Unfavorite successes mirror the favorite ones but show the non-favorite view and
            // post a NON_FAVORITE action.
            notifyViewBinderToBindNonFavoriteView();
            eventbus.notifyListeners(FavoritesChangedEvent.class, new FavoritesChangedEvent(FavoritesChangedEvent.Action.NON_FAVORITE_CHANNEL));
            return null;
        }

        @Override
        public Void visit(SetFavoritesUnfavoriteMovieResponseModel setFavoritesUnfavoriteMovieResponseModel) {
            logger.debug(LOG_TAG, "successfully set unfavorite movie");
            nextSetFavoritesRequestModel = setFavoritesUnfavoriteMovieResponseModel.request;

            notifyViewBinderToBindNonFavoriteView();
            eventbus.notifyListeners(FavoritesChangedEvent.class, new FavoritesChangedEvent(FavoritesChangedEvent.Action.NON_FAVORITE_MOVIE));
            return null;
        }

        @Override
        public Void visit(SetFavoritesUnfavoriteSeriesResponseModel setFavoritesUnfavoriteSeriesResponseModel) {
            logger.debug(LOG_TAG, "successfully set unfavorite series");
            nextSetFavoritesRequestModel = setFavoritesUnfavoriteSeriesResponseModel.request;

            notifyViewBinderToBindNonFavoriteView();
            eventbus.notifyListeners(FavoritesChangedEvent.class, new FavoritesChangedEvent(FavoritesChangedEvent.Action.NON_FAVORITE_SERIES));
            return null;
        }

        @Override
        public Void visitEmpty() {
            // An empty change result only logs. The view, the stored request and the bus are left
            // unchanged.
            logger.info(LOG_TAG, "got an error response from setFavorite.");
            return null;
        }
    };
    /**
     * Public so whichever executor runs the lookup can deliver its result here; all the handling
     * happens in the visitor.
     */
    public final ResponseCallback<GetFavoritesResponse> onUIThreadGetFavoriteResponseModelCallback = new ResponseCallback<GetFavoritesResponse>() {
        @Override
        public void onResponse(final GetFavoritesResponse getFavoritesResponse) {
            getFavoritesResponse.accept(getFavoritesResponseModelVisitor);
        }
    };
    /**
     * Same role as the lookup callback, for the result of a favorite change.
     */
    public final ResponseCallback<SetFavoritesResult> onUIThreadSetFavoriteResponseModelCallback = new ResponseCallback<SetFavoritesResult>() {
        @Override
        public void onResponse(final SetFavoritesResult setFavoritesResult) {
            setFavoritesResult.accept(setFavoritesResponseModelVisitor);
        }
    };

    /**
     * The one binder is used for the favorite views, the error callbacks and the session errors
     * handled by the base class.
     */
    public CommonFavoritesPresenter(final GetFavoritesViewBinder favoritesViewBinder) {
        this.favoritesViewBinder = favoritesViewBinder;
    }

    final void notifyViewBinderToBindIsFavoriteView() {
        favoritesViewBinder.showIsFavorite();
    }

    final void notifyViewBinderToBindNonFavoriteView() {
        favoritesViewBinder.showNonFavorite();
    }

    final void notifyViewBinderToBindErrorView(final GetFavoritesErrorResponseModel response) {

    }

    @Override
    protected SessionErrorsViewBinder getSessionErrorsViewBinder() {
        // Lets the base class report session expiry and session errors through the same binder
        // that shows favorite state.
        return favoritesViewBinder;
    }

    public abstract void isFavoriteMovie(GetFavoriteMovieRequestModel getFavoriteMovieRequestModel);

    public abstract void isFavoriteSeries(GetFavoriteSeriesRequestModel getFavoriteSeriesRequestModel);

    /**
     * Maps a broadcast action onto the view only. The three FAVORITE actions show the favorite
     * view and the three NON_FAVORITE actions show the non-favorite view.
     * nextSetFavoritesRequestModel is not changed, and an action outside these six does nothing.
     */
    public void notifyOnFavoriteChanged(FavoritesChangedEvent event) {
        switch (event.getAction()) {
            case FAVORITE_CHANNEL:
            case FAVORITE_MOVIE:
            case FAVORITE_SERIES:
                notifyViewBinderToBindIsFavoriteView();
                break;
            case NON_FAVORITE_CHANNEL:
            case NON_FAVORITE_MOVIE:
            case NON_FAVORITE_SERIES:
                notifyViewBinderToBindNonFavoriteView();
                break;
        }
    }

    /**
     * Subclasses receive the title as a parameter. The contentTitle field is what the lookup path
     * writes into reporting parameters.
     */
    public abstract void setFavoriteMovie(String contentTitle);

    public abstract void setFavoriteSeries(String contentTitle);
}
