/*
 * Supplies the restart and lookback playback delegate for the maximized layout by way of a
 * presenter creator. When the base delegate calls createPresenterCreator, the controller stores
 * the given PlaybackPresenter in the inherited presenter field and returns an inner creator. That
 * creator turns VOD metadata into a RestartPlaybackPresenter and answers both the empty and the
 * live case with the shared empty presenter. The creator reads the stored presenter, the fragment,
 * the streaming-method request and the inherited dependencies only when it builds a presenter, so
 * createPresenterCreator has to be called first.
 */
package com.Prilano.OnDemand.mobile.controller.playback;

import android.view.Menu;
import android.view.MenuItem;

import com.Prilano.OnDemand.common.presenter.playback.InitializedPlaybackPresenterAbs;
import com.Prilano.OnDemand.common.presenter.playback.InitializedPlaybackPresenterCreator;
import com.Prilano.OnDemand.common.presenter.playback.PlaybackPresenter;
import com.Prilano.OnDemand.common.reporting.ReportingManager;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.LivePlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.VODPlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetStreamingMethodDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.mobile.livePlayback.presenter.RestartPlaybackPresenter;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.work.WorkerProvider;

/**
 * Restart and lookback playback in the maximized layout (the masks MaximizedLivePlaybackController
 * serves for live). The stream plays as VOD through RestartPlaybackPresenter; menu items are left
 * to the activity.
 */
final class MaximizedRestartLookbackController extends BasePlaybackDelegate {
    /**
     * Kept with its concrete type because the restart presenter is built around this fragment.
     */
    private final RestartLookbackPlaybackFragment restartFragment;
    private final GetStreamingMethodDataRequestModel streamingMethodRequestModel;

    MaximizedRestartLookbackController(RestartLookbackPlaybackFragment fragment,
                                       WorkerProvider workerProvider,
                                       EventBus eventBus,
                                       SetBookmarkRequestModel.SetBookmarkRequestModelBuilder builder,
                                       UseCaseLocator useCaseProvider,
                                       GetStreamingMethodDataRequestModel streamingMethodRequestModel,
                                       ReportingManager reportingManager) {
        // Shared dependencies go to the base delegate, and the creator later reads them back as
        // inherited fields.
        super(fragment, workerProvider, eventBus, builder, useCaseProvider, reportingManager, null);
        this.restartFragment = fragment;
        this.streamingMethodRequestModel = streamingMethodRequestModel;
    }

    @Override
    InitializedPlaybackPresenterCreator createPresenterCreator(PlaybackPresenter presenter) {
        // Must come before any presenter is created: createVodPresenter both hands this presenter
        // on and derives the start time from its streaming data.
        this.presenter = presenter;
        return new RestartPresenterCreator();
    }

    @Override
    void prepareOptionsMenu(Menu menu) {
        // noop
    }

    @Override
    boolean handleOptionsItemSelected(MenuItem item) {
        return false;
    }

    /**
     * An inner class, so it reads the controller's fields when each presenter is built rather than
     * copying them when the creator is made.
     */
    final class RestartPresenterCreator extends InitializedPlaybackPresenterCreator {
        @Override
        public Object getEmptyPresenter() {
            return InitializedPlaybackPresenterAbs.EMPTY;
        }

        /**
         * A restart or lookback stream is never live metadata.
         */
        @Override
        public Object createLivePresenter(LivePlaybackMetaData livePlaybackMetaData) {
            return InitializedPlaybackPresenterAbs.EMPTY;
        }

        @Override
        public Object createVodPresenter(VODPlaybackMetaData vodPlaybackMetaData) {
            // The start time comes from the regular controller's helper, so both layouts derive it
            // the same way. It is 0 when the presenter holds no streaming data or no live
            // metadata, and that metadata's startTime otherwise. Unlike the regular layout, no
            // autoplay-next-episode settings are passed.
            return new RestartPlaybackPresenter(restartFragment,
                    vodPlaybackMetaData,
                    workerProvider,
                    eventBus,
                    builder,
                    useCaseProvider,
                    presenter,
                    reportingManager,
                    doesLiveChannelSupportBlackout(),
                    getSendLiveChannelBlackoutHeartbeatRequestModel(),
                    streamingMethodRequestModel,
                    RegularRestartLookbackController.publishPointStartTime(presenter),
                    0L);
        }
    }
}
