/*
 * Specializes BlackoutRestartLookbackPresenter for restart streams, and changes only
 * playback-event wiring, the position after preparation, and what happens at the end. Both
 * listener factory hooks yield a restart-specific events listener. When playback finishes, the
 * playback presenter's current streaming-method reply is visited, so only a restart reply starts
 * the navigation activity. After that the inherited finish logic runs, and all blackout heartbeat
 * behaviour is inherited unchanged.
 */
package com.Prilano.OnDemand.mobile.livePlayback.presenter;

import android.content.Intent;

import com.Prilano.OnDemand.common.presenter.playback.InitializedPlayerAndPlaybackEventsListener;
import com.Prilano.OnDemand.common.presenter.playback.InitializedRestartPlayerAndPlaybackEventsListenerImpl;
import com.Prilano.OnDemand.common.presenter.playback.PlaybackPresenter;
import com.Prilano.OnDemand.common.reporting.ReportingManager;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkRequestModel;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.VODPlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetLiveStreamingMethodDataResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetLookbackStreamingMethodDataResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetRestartStreamingMethodDataResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetStreamingMethodDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.StreamingMethodResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.mobile.controller.navigation.NewNavigationActivity;
import com.Prilano.OnDemand.mobile.controller.playback.RestartLookbackPlaybackFragment;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.work.WorkerProvider;

/**
 * Restart variant. It starts playback at position 0. When a restart stream finishes, it relaunches
 * NewNavigationActivity before the base presenter finishes the activity.
 */
public final class RestartPlaybackPresenter extends BlackoutRestartLookbackPresenter {

    /**
     * The same instance as Loggers.logger.
     */
    private final Logger logger = Loggers.logger;

    @Override
    protected final InitializedPlayerAndPlaybackEventsListener createInitializedPlaybackStateChangeAndEventListener(final PlaybackMetaData playbackMetaData) {
        // Delegates, so both factory hooks return the same listener type, built fresh on each
        // call.
        return createPlaybackEventsListener();
    }

    /**
     * Creates a new instance of RestartPlaybackPresenter
     *
     * @param fragment                    the playback fragment
     * @param mediaMetaData               the media metadata needed for initializing playback.
     * @param workerProvider              the worker provider.
     * @param eventBus                    the eventbus to be used.
     * @param useCaseProvider             the provider for all VOD UseCases
     * @param playbackPresenter           the playback presenter
     * @param reportingManager            the playback reporting manager
     */
    public RestartPlaybackPresenter(RestartLookbackPlaybackFragment fragment,
                                    VODPlaybackMetaData mediaMetaData,
                                    WorkerProvider workerProvider,
                                    EventBus eventBus,
                                    SetBookmarkRequestModel.SetBookmarkRequestModelBuilder setBookmarkRequestModelBuilder,
                                    UseCaseLocator useCaseProvider,
                                    PlaybackPresenter playbackPresenter,
                                    ReportingManager reportingManager,
                                    boolean blackoutHeartbeatEnabled,
                                    SendLiveChannelBlackoutHeartbeatRequestModel blackoutHeartbeatRequestModel,
                                    GetStreamingMethodDataRequestModel getStreamingMethodDataRequestModel,
                                    final long initialPublishPointStartTime,
                                    final long extraActivityInterval) {

        // Passes every argument through unchanged; the superclass constructor writes the streaming
        // method and start time into the heartbeat request model.
        super(fragment,
                mediaMetaData,
                workerProvider,
                eventBus,
                setBookmarkRequestModelBuilder,
                useCaseProvider,
                playbackPresenter,
                reportingManager,
                blackoutHeartbeatEnabled,
                blackoutHeartbeatRequestModel,
                getStreamingMethodDataRequestModel,
                initialPublishPointStartTime,
                extraActivityInterval);
    }

    @Override
    protected final InitializedPlayerAndPlaybackEventsListener createPlaybackEventsListener() {
        // A new listener on each call, holding a reference to this presenter.
        return new InitializedRestartPlayerAndPlaybackEventsListenerImpl(this);
    }

    @Override
    protected final void handlePlayerPrepared(final boolean showPlayerState) {
        logger.debug("InitializedMaximizedRestartPlaybackPresenterTabletLandscapeImpl","Seek to Zero after restart and before prepare");
        // The seek comes before the base handling, so super.handlePlayerPrepared runs with the
        // player already at 0 ms.
        playbackPlayer.seekToMillis(0L);
        super.handlePlayerPrepared(showPlayerState);
    }

    @Override
    protected final void handlePlaybackFinished() {

        // The lookup passes null; the reply type picks the action, and empty, live and lookback
        // replies do nothing here.
        playbackPresenter.getStreamingMethodDataResponseModel(null).accept(new StreamingMethodResponseVisitor() {
            @Override
            public final Object visitEmpty() {
                return null;
            }
            @Override
            public final Object visitLive(GetLiveStreamingMethodDataResponseModel responseModel) {
                return null;
            }
            @Override
            public final Object visitLookback(GetLookbackStreamingMethodDataResponseModel responseModel) {
                return null;
            }
            @Override
            public final Object visitRestart(GetRestartStreamingMethodDataResponseModel responseModel) {
                final Intent intent = new Intent(playbackController.getContext(), NewNavigationActivity.class);
                // The extra is wall-clock time in milliseconds at the moment of relaunch.
                intent.putExtra("APP_START_TIME", System.currentTimeMillis());
                // CLEAR_TOP removes activities above an existing NewNavigationActivity instead of
                // stacking a new one on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Started before super.handlePlaybackFinished, which finishes the hosting
                // activity, so the launch is issued while this activity is still running.
                playbackController.startActivity(intent);
                return null;
            }
        });
        // Runs for every stream type, including those that launched nothing above.
        super.handlePlaybackFinished();
    }
}
