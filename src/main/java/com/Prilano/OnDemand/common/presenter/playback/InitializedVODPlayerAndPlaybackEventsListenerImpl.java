/*
 * Forwards player progress for VOD playback. Once playback has started, the position is converted
 * to whole seconds, then stored and reported. The raw millisecond values always reach the
 * presenter afterwards.
 */
package com.Prilano.OnDemand.common.presenter.playback;

public class InitializedVODPlayerAndPlaybackEventsListenerImpl extends InitializedPlayerAndPlaybackEventsListener {

    public InitializedVODPlayerAndPlaybackEventsListenerImpl(InitializedPlaybackPresenterAbs initializedPlaybackPresenter) {
        super(initializedPlaybackPresenter);
    }

    @Override
    public void onPlaybackProgress(final long currentPosition, final long duration) {
        if (getInitializedPlaybackPresenter().isPlaybackStarted()) {
            // Integer division truncates, so 12999 ms becomes 12 s.
            final long currentPositionInSeconds = currentPosition / 1000; //Save current position in seconds.
            getInitializedPlaybackPresenter().updateProgress(currentPositionInSeconds);
            getInitializedPlaybackPresenter().reportingManager.reportPlaybackProgress(currentPositionInSeconds);
        }
        // This runs whether or not playback has started, so the presenter still gets progress
        // before the start.
        initializedPlaybackPresenter.handlePlaybackProgress(currentPosition, duration);
    }
}
