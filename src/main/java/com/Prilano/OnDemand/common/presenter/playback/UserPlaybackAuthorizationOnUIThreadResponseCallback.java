/*
 * Handles the result of re-authorizing the user while playback is already running, dispatching on
 * the response's concrete type through the visitor. Only the error variants (generic, location
 * access denied, location disabled, unknown location), warnings and the user-authorized response
 * do anything. Each of these posts a Runnable to the main worker, so the presenter's handler runs
 * on that thread. All valid-playback, empty, no-data and play-live-on-launch-disabled responses
 * are dropped, unlike in PlaybackAuthorizationUseCaseOnUIThreadResponseCallback, which acts on
 * most of them.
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
import com.Prilano.infras.work.Dispatcher;

public class UserPlaybackAuthorizationOnUIThreadResponseCallback implements PlaybackInitializationResponseVisitor<Void>, ResponseCallback<PlaybackInitializationResponseModel> {
    private final PlaybackPresenterImpl playbackPresenter;
    /**
     * Taken from the shared dependency provider at construction. Every handler that does work is
     * posted through it.
     */
    private Dispatcher mainWorker = CommonDependenciesProviderSupplier.PROVIDER.getWorkerProvider().getMainWorker();

    /**
     * The given presenter is the only target of the posted handlers.
     */
    UserPlaybackAuthorizationOnUIThreadResponseCallback(PlaybackPresenterImpl playbackPresenter) {
        this.playbackPresenter = playbackPresenter;
    }

    @Override
    public void onResponse(final PlaybackInitializationResponseModel responseModel) {
        // The model calls back the overload for its own runtime type, so this method needs no type
        // checks.
        responseModel.accept(this);
    }

    @Override
    public Void visit(PlaybackInitializationNoPlaybackDataResponseModel playbackInitializationNoPlaybackDataResponseModel) {
        // Returns null without touching the presenter, so playback continues unchanged.
        return null;
    }

    @Override
    public Void visit(PlaybackInitializationValidVodMovieResponseModel playbackInitializationValidVodMovieResponseModel) {
        return null;
    }

    @Override
    public Void visit(PlaybackInitializationValidVodTVSeriesEpisodeResponseModel getPlaybackMetaDataValidVODTVSeriesResponseModel) {
        return null;
    }

    @Override
    public Void visit(PlaybackInitializationValidLiveResponseModel playbackInitializationValidLiveResponseModel) {
        return null;
    }

    @Override
    public Void visit(PlaybackAuthorizationValidLiveResponseModel responseModel) {
        return null;
    }

    @Override
    public Void visit(final PlaybackInitializationErrorResponseModel responseModel) {
        mainWorker.post(new Runnable(){
            @Override
            public void run() {
                // Uses the while-playing error handler rather than the initialization-time handler
                // used by the other callback.
                playbackPresenter.handlePlaybackInitializationErrorResponseModelWhilePlayingOnUIThread(responseModel);
            }});
        return null;
    }

    @Override
    public Void visit(final UserAuthorizedForPlaybackResponseModel userAuthorizedForPlaybackResponseModel) {
        mainWorker.post(new Runnable(){
            @Override
            public void run() {
                // The only success response this callback acts on.
                playbackPresenter.handleUserAuthorizedForPlaybackResponseModelOnUIThread(userAuthorizedForPlaybackResponseModel);
            }});
        return null;
    }

    @Override
    public Void visit(PlaybackInitializationEmptyResponseModel playbackInitializationEmptyResponseModel) {
        return null;
    }

    @Override
    public Void visit(PlaybackInitializationPlayLiveOnLaunchDisabledResponseModel responseModel) {
        return null;
    }

    @Override
    public Void visit(final PlaybackInitializationLocationAccessDeniedErrorResponseModel responseModel) {
        mainWorker.post(new Runnable() {
            @Override
            public void run() {
                // Denied location access counts as a while-playing error, like a generic error.
                playbackPresenter.handlePlaybackInitializationErrorResponseModelWhilePlayingOnUIThread(responseModel);
            }
        });
        return null;
    }

    @Override
    public Void visit(final PlaybackInitializationLocationDisabledErrorResponseModel responseModel) {
        mainWorker.post(new Runnable() {
            @Override
            public void run() {
                // Location turned off goes to the same while-playing error handler.
                playbackPresenter.handlePlaybackInitializationErrorResponseModelWhilePlayingOnUIThread(responseModel);
            }
        });
        return null;
    }

    @Override
    public Void visit(final PlaybackInitializationUnknownLocationErrorResponseModel responseModel) {
        mainWorker.post(new Runnable() {
            @Override
            public void run() {
                // An unknown location goes to the same while-playing error handler.
                playbackPresenter.handlePlaybackInitializationErrorResponseModelWhilePlayingOnUIThread(responseModel);
            }
        });
        return null;
    }

    @Override
    public Void visit(final PlaybackInitializationWarningResponseModel responseModel) {
        mainWorker.post(new Runnable() {
            @Override
            public void run() {
                // Warnings use the while-playing warning handler.
                playbackPresenter.handlePlaybackInitializationWarningResponseModelWhilePlayingOnUIThread(responseModel);
            }
        });
        return null;
    }

    @Override
    public Void visit(PlaybackInitializationValidLiveSupportBlackoutResponseModel playbackInitializationValidLiveResponseModel) {
        return null;
    }
}
