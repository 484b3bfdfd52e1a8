/*
 * Loads the details of a VOD movie for a fragment, shows them through a view binder, and forwards
 * bookmark change events to the same binder. getVODMovieDetails restarts the movie details use
 * case through an action executor tagged GET_VOD_MOVIE_DETAILS, with the presenter as the
 * callback. A visitor dispatches the response over four outcomes. Empty and server error both end
 * in the binder's server-error view, no network ends in its network view, and a valid result is
 * logged by name and shown. Each non-valid outcome is also logged with its own message.
 */
package com.Prilano.OnDemand.common.presenter;

import android.support.v4.app.Fragment;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.MovieBookmarkChangedEvent;
import com.Prilano.OnDemand.common.usecase.action.GetVODMovieDetailsUseCaseAction;
import com.Prilano.OnDemand.common.view.binder.VODMovieDetailsViewBinder;
import com.Prilano.OnDemand.domain.usecase.NetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.usecase.ServerErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.movie.GetVODMovieDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.movie.GetVODMovieDetailsUseCase;
import com.Prilano.OnDemand.domain.usecase.movie.MovieDetailsResponseModel;
import com.Prilano.OnDemand.domain.usecase.movie.MovieDetailsResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.movie.VodMovieDetailsSuccess;
import com.Prilano.OnDemand.domain.usecase.movie.data.VODMovieDetailsResponseModel;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.infras.action.ActionExecutor;
import com.Prilano.infras.action.ResponseCallback;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

public class VODMovieDetailsPresenter implements ResponseCallback<MovieDetailsResponseModel> {

    private static final String LOG_TAG = "MovieDetailsPresenter";

    private final Fragment fragment;
    private final Logger logger = Loggers.logger;
    private final UseCaseLocator useCaseProvider;
    private final VODMovieDetailsViewBinder vodMovieDetailsViewBinder;
    /**
     * Void visitor in which each branch logs, calls exactly one binder method and returns null,
     * since the caller ignores the value.
     */
    private final MovieDetailsResponseVisitor<Void> getVODMovieDetailsResponseModelVisitor =
            new MovieDetailsResponseVisitor<Void>() {

                @Override
                public Void visitEmpty() {
                    logger.warn(LOG_TAG, "Got an empty VOD movie details response.");
                    vodMovieDetailsViewBinder.onServerError();
                    return null;
                }

                @Override
                public Void accept(
                        NetworkNotAvailableResponseModel networkNotAvailableResponseModel) {
                    logger.error(LOG_TAG, "Got no network available response");
                    vodMovieDetailsViewBinder.onNetworkNotAvailable();
                    return null;
                }

                @Override
                public Void accept(ServerErrorResponseModel serverErrorResponseModel) {
                    logger.warn(LOG_TAG, "Got a server error response.");
                    vodMovieDetailsViewBinder.onServerError();
                    return null;
                }

                @Override
                public Void visitValid(VodMovieDetailsSuccess vodMovieDetailsSuccess) {
                    // The details object is read once and used for both the log line and the
                    // binder.
                    VODMovieDetailsResponseModel details = vodMovieDetailsSuccess.getDetails();
                    logger.warn(LOG_TAG, "Got a valid VOD movie details response. name="+details.getName());
                    vodMovieDetailsViewBinder.showMovieDetails(details);
                    return null;
                }
            };

    public VODMovieDetailsPresenter(Fragment fragment, UseCaseLocator useCaseLocator, VODMovieDetailsViewBinder vodMovieDetailsViewBinder) {
        this.fragment = fragment;
        this.useCaseProvider = useCaseLocator;
        this.vodMovieDetailsViewBinder = vodMovieDetailsViewBinder;

    }

    /**
     * Each call locates the use case again and wraps it in a new action. Because the tag is fixed,
     * calls from one fragment share an executor tag.
     */
    public void getVODMovieDetails(GetVODMovieDetailsRequestModel getVODMovieDetailsRequestModel) {
        final ActionExecutor actionExecutor = CommonDependenciesProviderSupplier.PROVIDER.getActionExecutor(fragment, "GET_VOD_MOVIE_DETAILS");
        actionExecutor.restartLoader(
                new GetVODMovieDetailsUseCaseAction(useCaseProvider.locate(GetVODMovieDetailsUseCase.class)),
                getVODMovieDetailsRequestModel,
                this);
    }

    @Override
    public void onResponse(MovieDetailsResponseModel response) {
        // All branching happens in the visitor field; this method only hands the response to it.
        response.accept(getVODMovieDetailsResponseModelVisitor);
    }

    /**
     * Bookmark events bypass the use case and the visitor and go straight to the binder, with no
     * check of whether details have been shown yet.
     */
    public void onMovieBookmarkChanged(MovieBookmarkChangedEvent event) {
        vodMovieDetailsViewBinder.onMovieBookmarkChanged(event);
    }
}
