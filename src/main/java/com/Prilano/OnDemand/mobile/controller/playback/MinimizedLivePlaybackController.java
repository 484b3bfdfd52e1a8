/*
 * Acts as the playback delegate for the minimized live screen: its presenter creator builds only
 * live presenters, with blackout support, and returns the shared empty presenter for VOD content.
 * The guide button only announces a guide press and consumes the click, and every other menu item
 * is passed back to the fragment. createPresenterCreator stores the presenter that the creator
 * later injects, so it must run before any of the creator's methods.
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
import com.Prilano.OnDemand.mobile.livePlayback.presenter.InitializedLivePlaybackPresenter;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.work.WorkerProvider;

public final class MinimizedLivePlaybackController extends BasePlaybackDelegate {
    MinimizedLivePlaybackController(final PlaybackFragmentMobile fragment, final WorkerProvider workerProvider,
                                    final EventBus eventBus,
                                    final SetBookmarkRequestModel.SetBookmarkRequestModelBuilder builder,
                                    final UseCaseLocator useCaseProvider,
                                    final ReportingManager reportingManager,
                                    final AutoplayNextEpisodeSettings autoplayNextEpisodeSettings) {
        super(fragment, workerProvider, eventBus, builder, useCaseProvider, reportingManager, autoplayNextEpisodeSettings);
    }

    @Override
    final InitializedPlaybackPresenterCreator createPresenterCreator(final PlaybackPresenter presenter) {
        // Kept on the delegate because createLivePresenter reads it when it builds a live
        // presenter.
        this.presenter = presenter;
        return new MinimizedLivePresenterCreator();
    }

    @Override
    final void prepareOptionsMenu(final Menu menu) {
        // noop
    }

    @Override
    final boolean handleOptionsItemSelected(final MenuItem item) {
        final boolean result;
        // Unlike the maximized delegate, this sends no resize event and does not pause playback;
        // it reports the click as handled by returning true.
        if (item.getItemId() == R.id.minimizedLivePlaybackOverlay_guideImageButton) {
            eventBus.notifyListeners(PlaybackGuidePressedEvent.class, new PlaybackGuidePressedEvent());
            result = true;
        } else {
            // Other items go to the fragment, and the fragment's answer becomes this method's
            // result.
            result = fragment.onOptionsItemSelected(item);
        }
        return result;
    }

    final class MinimizedLivePresenterCreator extends InitializedPlaybackPresenterCreator {
        @Override
        public final Object getEmptyPresenter() {
            return InitializedPlaybackPresenterAbs.EMPTY;
        }

        @Override
        public final Object createLivePresenter(final LivePlaybackMetaData livePlaybackMetaData) {
            // The live presenter receives the blackout flag and the heartbeat request model from
            // the base delegate, but no bookmark builder or autoplay settings.
            return new InitializedLivePlaybackPresenter(fragment,
                    livePlaybackMetaData,
                    doesLiveChannelSupportBlackout(),
                    getSendLiveChannelBlackoutHeartbeatRequestModel(),
                    workerProvider,
                    eventBus,
                    useCaseProvider,
                    presenter,
                    reportingManager);
        }

        @Override
        public final Object createVodPresenter(final VODPlaybackMetaData vodPlaybackMetaData) {
            // VOD metadata yields the shared empty presenter, so no VOD presenter is built in
            // minimized mode.
            return InitializedPlaybackPresenterAbs.EMPTY;
        }
    }
}
