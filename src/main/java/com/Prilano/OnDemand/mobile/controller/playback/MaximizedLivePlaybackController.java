/*
 * Acts as the playback delegate for the maximized live screen: it gives the playback presenter a
 * creator that builds a blackout-aware live presenter or a VOD presenter from metadata, and it
 * turns a press on the guide button into a minimize request, a guide event and a paused stream.
 * createPresenterCreator must run first, because the inner creator reads the presenter field it
 * stores and passes that presenter into every presenter it builds.
 */
package com.Prilano.OnDemand.mobile.controller.playback;

import android.view.Menu;
import android.view.MenuItem;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.event.PlaybackGuidePressedEvent;
import com.Prilano.OnDemand.common.presenter.playback.InitializedPlaybackPresenterAbs;
import com.Prilano.OnDemand.common.presenter.playback.InitializedPlaybackPresenterCreator;
import com.Prilano.OnDemand.common.presenter.playback.PlaybackPresenter;
import com.Prilano.OnDemand.common.reporting.ReportingManager;
import com.Prilano.OnDemand.domain.settings.AutoplayNextEpisodeSettings;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.LivePlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.VODPlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.mobile.event.PlaybackViewResizeEvent;
import com.Prilano.OnDemand.mobile.livePlayback.presenter.LivePlaybackPresenter;
import com.Prilano.OnDemand.mobile.livePlayback.presenter.VodPlaybackPresenter;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.work.WorkerProvider;

public class MaximizedLivePlaybackController extends BasePlaybackDelegate {

    MaximizedLivePlaybackController(PlaybackFragmentMobile fragment,
                                   WorkerProvider workerProvider,
                                   EventBus eventBus,
                                   SetBookmarkRequestModel.SetBookmarkRequestModelBuilder builder,
                                   UseCaseLocator useCaseProvider,
                                   ReportingManager reportingManager,
                                   AutoplayNextEpisodeSettings autoplayNextEpisodeSettings) {

        super(fragment, workerProvider, eventBus, builder, useCaseProvider, reportingManager, autoplayNextEpisodeSettings);

    }

    @Override
    InitializedPlaybackPresenterCreator createPresenterCreator(PlaybackPresenter presenter) {
        // Stored before the creator is returned, because both presenter factories below read this
        // field when they are called and hand it to the presenter they build.
        this.presenter = presenter;
        return new MaximizedLivePresenterCreator();
    }

    @Override
    final void prepareOptionsMenu(final Menu menu) {
        // noop
    }

    @Override
    final boolean handleOptionsItemSelected(final MenuItem item) {
        // Only the guide button is handled here; every other item falls through. The method
        // returns false in every case, even after it has acted on the guide button.
        if (item.getItemId() == R.id.maximizedLivePlaybackOverlay_guideImageButton) {
            // For the guide button the order is: request a minimized view, announce the guide
            // press, then pause playback through the stored presenter.
            eventBus.notifyListeners(PlaybackViewResizeEvent.class, new PlaybackViewResizeEvent(PlaybackViewResizeEvent.Action.MINIMIZE));
            eventBus.notifyListeners(PlaybackGuidePressedEvent.class, new PlaybackGuidePressedEvent());
            presenter.pausePlayback(true);
        }
        return false;
    }

    class MaximizedLivePresenterCreator extends InitializedPlaybackPresenterCreator {

        @Override
        public final Object getEmptyPresenter() {
            // Returns the shared EMPTY constant rather than building a new placeholder.
            return InitializedPlaybackPresenterAbs.EMPTY;
        }

        @Override
        public Object createLivePresenter(LivePlaybackMetaData livePlaybackMetaData) {
            // Routes through createBlackoutLivePresenter, which returns the narrower
            // InitializedPlaybackPresenterAbs type for any caller that needs it.
            return createBlackoutLivePresenter(livePlaybackMetaData);
        }

        @Override
        public final Object createVodPresenter(VODPlaybackMetaData vodPlaybackMetaData) {
            // Receives the full set of dependencies, including the bookmark builder and the
            // autoplay settings, which the live presenter does not take.
            return new VodPlaybackPresenter(fragment,
                    vodPlaybackMetaData,
                    workerProvider,
                    eventBus,
                    builder,
                    useCaseProvider,
                    presenter,
                    reportingManager,
                    autoplayNextEpisodeSettings);
        }

        /**
         * Builds the live presenter with the blackout support flag and the blackout heartbeat
         * request model, both read from the base delegate when this method is called.
         */
        public InitializedPlaybackPresenterAbs createBlackoutLivePresenter(LivePlaybackMetaData livePlaybackMetaData) {
            return new LivePlaybackPresenter(fragment,
                    livePlaybackMetaData,
                    doesLiveChannelSupportBlackout(),
                    getSendLiveChannelBlackoutHeartbeatRequestModel(),
                    workerProvider,
                    eventBus,
                    useCaseProvider,
                    presenter,
                    reportingManager);
        }
    }
}
