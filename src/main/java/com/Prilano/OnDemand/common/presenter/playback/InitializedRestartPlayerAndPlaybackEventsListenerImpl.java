package com.Prilano.OnDemand.common.presenter.playback;

public class InitializedRestartPlayerAndPlaybackEventsListenerImpl extends InitializedVODPlayerAndPlaybackEventsListenerImpl {

    public InitializedRestartPlayerAndPlaybackEventsListenerImpl(InitializedPlaybackPresenterAbs initializedPlaybackPresenter) {
        super(initializedPlaybackPresenter);
    }


    /**
     * Replaces the inherited prepared handling with a direct hand-off to the presenter, passing
     * startPlayback through unchanged.
     */
    @Override
    public void onPlayerPrepared(boolean startPlayback) {
        this.getInitializedPlaybackPresenter().handlePlayerPrepared(startPlayback);
    }
}
