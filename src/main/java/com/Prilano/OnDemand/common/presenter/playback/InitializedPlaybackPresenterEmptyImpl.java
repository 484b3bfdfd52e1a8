package com.Prilano.OnDemand.common.presenter.playback;

import com.Prilano.OnDemand.common.controller.PlaybackFragment;
import com.Prilano.OnDemand.common.reporting.ReportingManager;
import com.Prilano.OnDemand.common.view.binder.player.PlaybackViewBinder;
import com.Prilano.OnDemand.common.view.binder.player.PlaybackViewBinderAbs;
import com.Prilano.OnDemand.common.view.binder.player.PlaybackViewBinderEmptyImpl;
import com.Prilano.OnDemand.common.view.player.PlaybackErrorListener;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayClicksListener;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayKeysListener;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayVisibilityHandler;
import com.Prilano.OnDemand.common.view.player.ad.AdPlaybackOverlayClicksListener;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.work.WorkerProvider;

public class InitializedPlaybackPresenterEmptyImpl extends InitializedPlaybackPresenterAbs<PlaybackMetaData, PlaybackViewBinder<PlaybackMetaData>, PlaybackOverlayClicksListener> {

    private static final String TAG = "InitializedPlaybackPresenterEmptyImpl";

    public InitializedPlaybackPresenterEmptyImpl(PlaybackFragment viewController, PlaybackMetaData initializationPlaybackMetaData, WorkerProvider workerProvider, EventBus eventBus, PlaybackPresenter presenter, UseCaseLocator useCaseLocator, ReportingManager reportingManager) {
        super(viewController, initializationPlaybackMetaData, workerProvider, eventBus, presenter, reportingManager, null);
    }

    @Override
    protected PlaybackOverlayClicksListener getPrePlaybackPlaybackOverlayClicksListener() {
        return PlaybackOverlayClicksListener.EMPTY;
    }

    @Override
    protected PlaybackOverlayClicksListener createPlaybackOverlayClicksListener() {
        return PlaybackOverlayClicksListener.EMPTY;
    }

    @Override
    protected AdPlaybackOverlayClicksListener createAdPlaybackOverlayClicksListener() {
        return AdPlaybackOverlayClicksListener.EMPTY;
    }

    @Override
    protected PlaybackViewBinder<PlaybackMetaData> createPlaybackViewBinder(PlaybackMetaData playbackMetaData, PlaybackViewBinderAbs.PlaybackState playbackViewStateListener, PlaybackViewBinderAbs.ClosedCaptionState closedCaptionState, PlaybackOverlayClicksListener overlayClicksListener, PlaybackOverlayKeysListener overlayKeysListener, PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener overlayVisibilityListener, AdPlaybackOverlayClicksListener adPlaybackOverlayClicksListener, PlaybackErrorListener playbackErrorListener, boolean fullScreenPixelHeightToHideActionBarAndSystemChrome) {
        // Builds a new empty binder on each call. All listener and state arguments are ignored, so
        // no view is bound to them.
        return new PlaybackViewBinderEmptyImpl<>();
    }

    /**
     * No player state is touched, so mute is never applied.
     */
    @Override
    protected void setMuteState() {
        // noop
    }

    @Override
    protected InitializedPlayerAndPlaybackEventsListener createInitializedPlaybackStateChangeAndEventListener(PlaybackMetaData interimPlaybackMetaData) {
        // The empty listener overrides and only logs a few events. All others still reach this
        // presenter through the base listener's forwarding methods.
        return new InitializedPlayerAndPlaybackEventsListenerEmptyImpl(this);
    }

    /**
     * Nothing is created that needs tearing down, so the orientation flag makes no difference.
     */
    @Override
    protected void terminatePresenter(boolean isOrientationChanging) {
        // noop
    }

    @Override
    public void sessionErrorOccurred(String errorMessage) {
        // noop
    }

    @Override
    public void invalidSession() {
        // noop
    }

    @Override
    protected void setBookmark() {
        // noop
    }

    @Override
    protected void restoreImmersiveViewWhilePlaying() {
        // noop
    }

    @Override
    protected void restoreImmersiveViewWhilePlaybackInitialization() {
        // noop
    }

    /**
     * All scheduled-task hooks in this class are no-ops. This presenter never starts or cancels a
     * timer, including on user interaction.
     */
    @Override
    public void executeNewRelicScheduledTask() {
        // noop
    }

    @Override
    public void setScheduledTasks() {
        // noop
    }

    @Override
    protected void cancelScheduledTasks() {
        // noop
    }

    @Override
    protected void cancelScheduledTasksOnUserInteraction() {
        // noop
    }

    @Override
    protected void setScheduledTasksOnUserInteraction() {
        // noop
    }
}
