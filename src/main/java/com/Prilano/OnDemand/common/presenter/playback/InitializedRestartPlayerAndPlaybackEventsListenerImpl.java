package com.Prilano.OnDemand.common.presenter.playback;

public class InitializedRestartPlayerAndPlaybackEventsListenerImpl extends InitializedVODPlayerAndPlaybackEventsListenerImpl {

    public InitializedRestartPlayerAndPlaybackEventsListenerImpl(InitializedPlaybackPresenterAbs initializedPlaybackPresenter) {
        super(initializedPlaybackPresenter);
    }


    /**
     * Replaces the inherited prepared handling with a direct hand-off to the presenter, passing
     * showPlayerState through unchanged.
     */
    @Override
    public void onPlayerPrepared(boolean showPlayerState) {
        this.getInitializedPlaybackPresenter().handlePlayerPrepared(showPlayerState);
    }
}
