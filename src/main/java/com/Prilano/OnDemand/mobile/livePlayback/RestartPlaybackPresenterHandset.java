/*
 * Handset variant of the restart and lookback presenter that specializes restart playback. It
 * installs a restart-specific player event listener and rewinds to position zero once the player
 * is prepared. When a restart stream finishes, it opens the navigation activity before the
 * parent's finish handling closes the playback activity. Blackout heartbeat handling comes
 * unchanged from the parent.
 */
package com.Prilano.OnDemand.mobile.livePlayback;

import android.content.Intent;

import com.Prilano.OnDemand.common.presenter.playback.InitializedPlayerAndPlaybackEventsListener;
import com.Prilano.OnDemand.common.presenter.playback.InitializedRestartPlayerAndPlaybackEventsListenerImpl;
import com.Prilano.OnDemand.common.presenter.playback.PlaybackPresenter;
import com.Prilano.OnDemand.common.reporting.ReportingManager;
import com.Prilano.OnDemand.domain.settings.AutoplayNextEpisodeSettings;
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

public final class RestartPlaybackPresenterHandset extends RestartLookbackPlaybackPresenter {

    public RestartPlaybackPresenterHandset(RestartLookbackPlaybackFragment playbackFragment, VODPlaybackMetaData playbackMetaData,
                                           WorkerProvider workProvider, EventBus eventBus, SetBookmarkRequestModel.SetBookmarkRequestModelBuilder requestModelBuilder,
                                           UseCaseLocator useCaseProvider, PlaybackPresenter playbackPresenter, ReportingManager reportingManager,
                                           boolean channelSupportsBlackout, SendLiveChannelBlackoutHeartbeatRequestModel heartbeatRequest,
                                           AutoplayNextEpisodeSettings autoplayNextEpisodeSettings, GetStreamingMethodDataRequestModel streamingMethodDataRequestModel,
                                           long startTime, long startOffset) {
        super(playbackFragment, playbackMetaData, workProvider, eventBus, requestModelBuilder, useCaseProvider, playbackPresenter, reportingManager, channelSupportsBlackout,
                heartbeatRequest, autoplayNextEpisodeSettings, streamingMethodDataRequestModel, startTime, startOffset);
    }


    private final Logger log = Loggers.logger;

    @Override
    protected final InitializedPlayerAndPlaybackEventsListener createInitializedPlaybackStateChangeAndEventListener(PlaybackMetaData playbackMetaData) {
        // Whatever the metadata, the initialized-state listener is the restart listener from
        // createVodEventListener.
        return createVodEventListener();
    }

    @Override
    protected final InitializedPlayerAndPlaybackEventsListener createVodEventListener() {
        // Passes this presenter to the restart-specific listener that handles initialized player
        // and playback events.
        return new InitializedRestartPlayerAndPlaybackEventsListenerImpl(this);
    }

    @Override
    protected final void handlePlayerPrepared(boolean showPlayerState) {
        log.debug("InitializedMaximizedRestartPlaybackPresenterHandsetLandscapeImpl", "Seek to Zero after restart and before prepare");
        // The seek to 0 ms happens before the parent's prepared handling, so restart playback
        // begins at the start of the stream regardless of any earlier position.
        playbackPlayer.seekToMillis(0);

        super.handlePlayerPrepared(showPlayerState);
    }

    @Override
    protected final void handlePlaybackFinished() {
        // The visitor acts only on a restart streaming method. Empty, live and lookback responses
        // fall through to the parent finish handling unchanged.
        playbackPresenter.getStreamingMethodDataResponseModel(null).accept(new StreamingMethodResponseVisitor<Object>() {
            @Override
            public Object visitEmpty() {
                return null;
            }

            @Override
            public Object visitLive(GetLiveStreamingMethodDataResponseModel responseModel) {
                return null;
            }

            @Override
            public Object visitLookback(GetLookbackStreamingMethodDataResponseModel responseModel) {
                return null;
            }

            @Override
            public Object visitRestart(GetRestartStreamingMethodDataResponseModel responseModel) {
                Intent navigationIntent = new Intent(playbackFragment.getContext(), NewNavigationActivity.class);
                // APP_START_TIME carries the launch moment in wall-clock milliseconds to the
                // navigation activity.
                navigationIntent.putExtra("APP_START_TIME", System.currentTimeMillis());
                // If NewNavigationActivity is already in the task, the activities above it are
                // cleared and that instance is brought to the front.
                navigationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The navigation activity is started before super.handlePlaybackFinished, which in
                // the parent finishes the playback activity, so navigation is already launching
                // when playback closes.
                playbackFragment.startActivity(navigationIntent);
                return null;
            }
        });
        // Runs for every streaming method, including after the restart navigation has been
        // started.
        super.handlePlaybackFinished();

    }
}
