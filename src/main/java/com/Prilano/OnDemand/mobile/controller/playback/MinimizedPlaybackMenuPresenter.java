/*
 * Supplies the minimized playback view's menu behaviour and presenter factory.
 * createPresenterCreator stores the playback presenter and returns a creator that builds a
 * LivePlaybackPresenter for live content. For VOD the creator returns the shared empty presenter,
 * so the minimized view drives only live playback. The menu adds no items; selecting the guide
 * button publishes a guide-pressed event, and any other item is passed back to the fragment's own
 * handler.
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
import com.Prilano.OnDemand.mobile.livePlayback.LivePlaybackPresenter;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.work.WorkerProvider;

public final class MinimizedPlaybackMenuPresenter extends BasePlaybackDelegate {
    MinimizedPlaybackMenuPresenter(final PlaybackFragmentMobile fragment,
                                   final WorkerProvider mWorkerProvider,
                                   final EventBus eventBus,
                                   final SetBookmarkRequestModel.SetBookmarkRequestModelBuilder setBookmarkRequestModelBuilder,
                                   final UseCaseLocator useCaseLocator,
                                   final ReportingManager reportingManager,
                                   final AutoplayNextEpisodeSettings setAutoplayNextEpisodeSettings) {
        super(fragment, mWorkerProvider, eventBus, setBookmarkRequestModelBuilder, useCaseLocator, reportingManager, setAutoplayNextEpisodeSettings);
    }

    @Override
    public final InitializedPlaybackPresenterCreator createPresenterCreator(final PlaybackPresenter playbackPresenter) {
        // Stored in the inherited field so the live presenter built by the creator receives it.
        this.presenter = playbackPresenter;
        return new MinimizedPlaybackPresenterCreator();
    }

    @Override
    final void prepareOptionsMenu(final Menu menu) {
        //no-op
    }

    @Override
    final boolean handleOptionsItemSelected(final MenuItem item) {

        boolean isHandled;

        // Unlike the maximized delegate, the guide button here only publishes the guide event and
        // reports the item handled; it neither minimizes the view nor pauses playback.
        if(item.getItemId() == R.id.minimizedLivePlaybackOverlay_guideImageButton){
            eventBus.notifyListeners(PlaybackGuidePressedEvent.class, new PlaybackGuidePressedEvent());

            isHandled = true;
        }
        else {
            // Whatever the fragment's handler returns becomes this method's result.
            isHandled = fragment.onOptionsItemSelected(item);
        }
        return isHandled;
    }

    final class MinimizedPlaybackPresenterCreator extends InitializedPlaybackPresenterCreator {
        @Override
        public final Object getEmptyPresenter() {
            return InitializedPlaybackPresenterAbs.EMPTY;
        }

        @Override
        public final Object createLivePresenter(final LivePlaybackMetaData livePlaybackMetaData) {

            // The blackout flag and heartbeat request model are taken from inherited helpers at
            // the moment the presenter is built.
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

        @Override
        public final Object createVodPresenter(final VODPlaybackMetaData vodPlaybackMetaData) {
            // The VOD metadata is ignored and the empty presenter is returned in its place.
            return InitializedPlaybackPresenterAbs.EMPTY;
        }

    }
}
