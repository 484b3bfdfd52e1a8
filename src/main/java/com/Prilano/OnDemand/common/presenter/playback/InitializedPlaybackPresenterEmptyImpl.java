/*
 * Acts as an inert playback presenter. It passes its collaborators to the base presenter, then
 * answers every factory call with inert parts: EMPTY overlay and ad click listeners, a fresh empty
 * view binder, and an empty event listener bound to itself. Every lifecycle, session, bookmark and
 * scheduling hook declared here has an empty body, so calls to these hooks change nothing.
 */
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

/**
 * Typed to the general PlaybackMetaData and the base overlay listener, so it fits any metadata
 * kind.
 */
public class InitializedPlaybackPresenterEmptyImpl extends InitializedPlaybackPresenterAbs<PlaybackMetaData, PlaybackViewBinder<PlaybackMetaData>, PlaybackOverlayClicksListener> {

    private static final String TAG = "InitializedPlaybackPresenterEmptyImpl";

    public InitializedPlaybackPresenterEmptyImpl(PlaybackFragment viewController, PlaybackMetaData initializationPlaybackMetaData, WorkerProvider workerProvider, EventBus eventBus, PlaybackPresenter presenter, UseCaseLocator useCaseLocator, ReportingManager reportingManager) {
        // The collaborators reach the base presenter in its own argument order, with null as the
        // final argument.
        super(viewController, initializationPlaybackMetaData, workerProvider, eventBus, presenter, reportingManager, null);
    }

    /**
     * The pre-playback and in-playback overlay listeners are the same EMPTY constant, so both
     * stages get the identical listener.
     */
    @Override
    public PlaybackOverlayClicksListener getPrePlaybackPlaybackOverlayClicksListener() {
        return PlaybackOverlayClicksListener.EMPTY;
    }

    @Override
    public PlaybackOverlayClicksListener createPlaybackOverlayClicksListener() {
        return PlaybackOverlayClicksListener.EMPTY;
    }

    @Override
    public AdPlaybackOverlayClicksListener createAdPlaybackOverlayClicksListener() {
        return AdPlaybackOverlayClicksListener.EMPTY;
    }

    /**
     * Ignores all nine arguments and returns a new empty binder on each call, so no view state is
     * built from the metadata or the listeners.
     */
    @Override
    public PlaybackViewBinder<PlaybackMetaData> createPlaybackViewBinder(PlaybackMetaData playbackMetaData, PlaybackViewBinderAbs.PlaybackState playbackViewStateListener, PlaybackViewBinderAbs.ClosedCaptionState closedCaptionState, PlaybackOverlayClicksListener overlayClicksListener, PlaybackOverlayKeysListener overlayKeysListener, PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener overlayVisibilityListener, AdPlaybackOverlayClicksListener adPlaybackOverlayClicksListener, PlaybackErrorListener playbackErrorListener, boolean fullScreenPixelHeightToHideActionBarAndSystemChrome) {
        return new PlaybackViewBinderEmptyImpl<>();
    }

    @Override
    public void setMuteState() {
        // noop
    }

    /**
     * Ignores the interim metadata. The empty listener it returns holds this presenter, so
     * callbacks that listener does not override still reach this object through the base listener.
     */
    @Override
    public InitializedPlayerAndPlaybackEventsListener createInitializedPlaybackStateChangeAndEventListener(PlaybackMetaData interimPlaybackMetaData) {
        return new InitializedPlayerAndPlaybackEventsListenerEmptyImpl(this);
    }

    /**
     * Does nothing on termination, whether or not the orientation is changing.
     */
    @Override
    public void terminatePresenter(boolean isOrientationChanging) {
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
    public void setBookmark() {
        // noop
    }

    @Override
    public void restoreImmersiveViewWhilePlaying() {
        // noop
    }

    @Override
    protected void restoreImmersiveViewWhilePlaybackInitialization() {
        // noop
    }

    @Override
    public void executeNewRelicScheduledTask() {
        // noop
    }

    /**
     * The scheduling hooks from here down do nothing, so setting and cancelling tasks may be
     * called in any order.
     */
    @Override
    public void setScheduledTasks() {
        // noop
    }

    @Override
    protected void cancelScheduledTasks() {
        // noop
    }

    @Override
    public void cancelScheduledTasksOnUserInteraction() {
        // noop
    }

    @Override
    public void setScheduledTasksOnUserInteraction() {
        // noop
    }
}
