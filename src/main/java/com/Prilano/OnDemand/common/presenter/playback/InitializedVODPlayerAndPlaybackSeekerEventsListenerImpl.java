/*
 * A player events listener whose progress callback does nothing, so no progress is stored,
 * reported or handled. All other callbacks come from the base listener.
 */
package com.Prilano.OnDemand.common.presenter.playback;

public class InitializedVODPlayerAndPlaybackSeekerEventsListenerImpl extends InitializedPlayerAndPlaybackEventsListener {

    public InitializedVODPlayerAndPlaybackSeekerEventsListenerImpl(InitializedPlaybackPresenterAbs initializedPlaybackPresenter) {
        super(initializedPlaybackPresenter);
    }

    @Override
    public void onPlaybackProgress(final long currentPosition, final long duration) {
        // Progress updates are ignored here.
    }
}
