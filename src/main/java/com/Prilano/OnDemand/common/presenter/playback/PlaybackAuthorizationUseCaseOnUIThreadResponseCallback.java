/*
 * Receives the result of playback initialization or authorization and routes each response type to
 * the matching presenter handler on the main thread. onResponse double-dispatches through
 * responseModel.accept(this), which picks the visit overload for the model's concrete type. Each
 * handler that does work wraps its presenter call in a Runnable posted to the main worker, so the
 * presenter's OnUIThread methods run on that thread whichever thread delivered the response. A
 * no-playback-data response is only logged, and user-authorized and empty responses are dropped.
 * Every visit returns null because the visitor's type parameter is Void.
 */
package com.Prilano.OnDemand.common.presenter.playback;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackAuthorizationValidLiveResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationEmptyResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationLocationAccessDeniedErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationLocationDisabledErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationNoPlaybackDataResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationPlayLiveOnLaunchDisabledResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationUnknownLocationErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationValidLiveResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationValidLiveSupportBlackoutResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationValidVodMovieResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationValidVodTVSeriesEpisodeResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationWarningResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.UserAuthorizedForPlaybackResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationResponseVisitor;
import com.Prilano.infras.action.ResponseCallback;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.work.Dispatcher;

public class PlaybackAuthorizationUseCaseOnUIThreadResponseCallback implements PlaybackInitializationResponseVisitor<Void>, ResponseCallback<PlaybackInitializationResponseModel> {
    /**
     * Tag for the debug log written when no playback data is returned.
     */
    private static final String LOG_TAG = "PlaybackAuthorizationUseCaseOnUIThreadResponseCallback";
    private final PlaybackPresenterImpl playbackPresenter;
    /**
     * Fetched from the shared dependency provider when the callback is constructed. Every posted
     * handler in this class goes through this dispatcher.
     */
    private Dispatcher mainWorker = CommonDependenciesProviderSupplier.PROVIDER.getWorkerProvider().getMainWorker();

    /**
     * The given presenter is the only target of every posted handler.
     */
    PlaybackAuthorizationUseCaseOnUIThreadResponseCallback(PlaybackPresenterImpl playbackPresenter) {
        this.playbackPresenter = playbackPresenter;
    }

    @Override
    public void onResponse(final PlaybackInitializationResponseModel responseModel) {
        // The model calls back the visit overload for its own runtime type, so this method does no
        // type checks.
        responseModel.accept(this);
    }

    @Override
    public Void visit(PlaybackInitializationNoPlaybackDataResponseModel playbackInitializationNoPlaybackDataResponseModel) {
        // Only logs. The presenter is not notified, so the UI does nothing for this case.
        Loggers.logger.debug(LOG_TAG, "got PlaybackInitializationNoPlaybackDataResponseModel from PlaybackAuthorizationUseCase");
        return null;
    }

    @Override
    public Void visit(final PlaybackInitializationValidVodMovieResponseModel responseModel) {
        // Posting defers the work: the visit returns before the presenter handles the movie model.
        mainWorker.post(new Runnable(){
            @Override
            public void run() {
                playbackPresenter.handlePlaybackInitializationValidVodMovieResponseModelOnUIThread(responseModel);
            }});
        return null;
    }

    @Override
    public Void visit(final PlaybackInitializationValidVodTVSeriesEpisodeResponseModel responseModel) {
        mainWorker.post(new Runnable(){
            @Override
            public void run() {
                playbackPresenter.handlePlaybackInitializationValidVodTVSeriesEpisodeResponseModelOnUIThread(responseModel);
            }});
        return null;
    }

    @Override
    public Void visit(final PlaybackInitializationValidLiveResponseModel responseModel) {
        mainWorker.post(new Runnable(){
            @Override
            public void run() {
                // true is passed as the navigation flag. RestartLookbackPlaybackPresenterImpl
                // overrides this handler and later calls the base version with false.
                playbackPresenter.handlePlaybackInitializationValidLiveResponseModelOnUIThread(responseModel, true);
            }});
        return null;
    }

    @Override
    public Void visit(final PlaybackAuthorizationValidLiveResponseModel responseModel) {
        mainWorker.post(new Runnable(){
            @Override
            public void run() {
                // A live authorization result goes to a different handler from a live
                // initialization result, also with navigation on.
                playbackPresenter.handlePlaybackAuthorizationValidResponseModelOnUIThread(responseModel, true);
            }});
        return null;
    }

    @Override
    public Void visit(final PlaybackInitializationValidLiveSupportBlackoutResponseModel responseModel) {
        mainWorker.post(new Runnable(){
            @Override
            public void run() {
                // A live response that supports blackout reuses the plain live handler with the
                // same navigation flag.
                playbackPresenter.handlePlaybackInitializationValidLiveResponseModelOnUIThread(responseModel, true);
            }});
        return null;
    }

    @Override
    public Void visit(final PlaybackInitializationErrorResponseModel responseModel) {
        mainWorker.post(new Runnable(){
            @Override
            public void run() {
                // A generic initialization error goes to the presenter's initialization-time error
                // handler.
                playbackPresenter.handlePlaybackInitializationErrorResponseModelOnUIThread(responseModel);
            }});
        return null;
    }

    @Override
    public Void visit(UserAuthorizedForPlaybackResponseModel userAuthorizedForPlaybackResponseModel) {
        // Dropped: an authorization success needs no action while playback is being initialized.
        return null;
    }

    @Override
    public Void visit(PlaybackInitializationEmptyResponseModel playbackInitializationEmptyResponseModel) {
        // An empty response is dropped without reaching the presenter.
        return null;
    }

    @Override
    public Void visit(final PlaybackInitializationPlayLiveOnLaunchDisabledResponseModel responseModel) {
        mainWorker.post(new Runnable(){
            @Override
            public void run() {
                // This case has its own presenter handler and is not treated as an error.
                playbackPresenter.handlePlaybackInitializationPlayLiveOnLaunchDisabledResponseModelOnUIThread(responseModel);
            }});
        return null;
    }

    @Override
    public Void visit(final PlaybackInitializationLocationAccessDeniedErrorResponseModel responseModel) {
        mainWorker.post(new Runnable() {
            @Override
            public void run() {
                // A denied location permission goes to the same error handler as a generic
                // initialization error.
                playbackPresenter.handlePlaybackInitializationErrorResponseModelOnUIThread(responseModel);
            }
        });
        return null;
    }

    @Override
    public Void visit(final PlaybackInitializationLocationDisabledErrorResponseModel responseModel) {
        mainWorker.post(new Runnable() {
            @Override
            public void run() {
                // Location turned off is also routed to the generic error handler.
                playbackPresenter.handlePlaybackInitializationErrorResponseModelOnUIThread(responseModel);
            }
        });
        return null;
    }

    @Override
    public Void visit(final PlaybackInitializationUnknownLocationErrorResponseModel responseModel) {
        mainWorker.post(new Runnable() {
            @Override
            public void run() {
                // An unknown location is also routed to the generic error handler.
                playbackPresenter.handlePlaybackInitializationErrorResponseModelOnUIThread(responseModel);
            }
        });
        return null;
    }

    @Override
    public Void visit(final PlaybackInitializationWarningResponseModel responseModel) {
        mainWorker.post(new Runnable() {
            @Override
            public void run() {
                // Warnings have their own handler, separate from errors.
                playbackPresenter.handlePlaybackInitializationWarningResponseModelOnUIThread(responseModel);
            }
        });
        return null;
    }
}
