/*
 * Supplies the maximized playback screen's options-menu behaviour and the factory that builds its
 * inner playback presenters. createPresenterCreator stores the playback presenter shared with the
 * menu code. It returns a creator whose live branch builds a LivePlaybackPresenter2 and whose VOD
 * branch builds a MaximizedVodPlaybackPresenter, both wired to the same fragment, bus, workers and
 * presenter. prepareOptionsMenu adds a closed-caption item whose enabled, checkable, checked and
 * icon states come from the presenter and the stored caption setting. handleOptionsItemSelected
 * toggles captions through the presenter when that item is picked, and routes the guide button to
 * minimize the view, announce the guide and pause playback.
 */
package com.Prilano.OnDemand.mobile.controller.playback;

import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.PlaybackGuidePressedEvent;
import com.Prilano.OnDemand.common.presenter.playback.InitializedPlaybackPresenterAbs;
import com.Prilano.OnDemand.common.presenter.playback.InitializedPlaybackPresenterCreator;
import com.Prilano.OnDemand.common.presenter.playback.PlaybackPresenter;
import com.Prilano.OnDemand.common.reporting.ReportingManager;
import com.Prilano.OnDemand.domain.settings.AutoplayNextEpisodeSettings;
import com.Prilano.OnDemand.domain.settings.ClosedCaptionSettings;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.LivePlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.VODPlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.mobile.event.PlaybackViewResizeEvent;
import com.Prilano.OnDemand.mobile.livePlayback.LivePlaybackPresenter2;
import com.Prilano.OnDemand.mobile.livePlayback.MaximizedVodPlaybackPresenter;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.work.WorkerProvider;

public class LivePlaybackMenuPresenter extends BasePlaybackDelegate{
    /**
     * Read once at construction from the shared dependency provider; it is consulted only when
     * building the menu, to choose between the active and inactive caption icons.
     */
    private final ClosedCaptionSettings closedCaptionSettings;
    /**
     * Generated per instance rather than taken from R.id, so it cannot collide with ids generated
     * for resources; handleOptionsItemSelected matches taps against this same value.
     */
    private final int closedCaptionMenuItemId = View.generateViewId();

    LivePlaybackMenuPresenter(final PlaybackFragmentMobile fragment,
                              final WorkerProvider mWorkerProvider,
                              final EventBus eventBus,
                              final SetBookmarkRequestModel.SetBookmarkRequestModelBuilder setBookmarkRequestModelBuilder,
                              final UseCaseLocator useCaseLocator,
                              final ReportingManager reportingManager,
                              final AutoplayNextEpisodeSettings setAutoplayNextEpisodeSettings) {
        super(fragment, mWorkerProvider, eventBus, setBookmarkRequestModelBuilder, useCaseLocator, reportingManager, setAutoplayNextEpisodeSettings);

        closedCaptionSettings = CommonDependenciesProviderSupplier.PROVIDER.getClosedCaptionSettings();
    }

    @Override
    InitializedPlaybackPresenterCreator createPresenterCreator(final PlaybackPresenter playbackPresenter) {
        // Kept in the inherited field because both menu methods and every presenter the returned
        // creator builds call into it; the menu methods dereference it directly.
        this.presenter = playbackPresenter;
        return new BlackoutPlaybackPresenterCreator();
    }

    @Override
    final void prepareOptionsMenu(final Menu menu) {
        final MenuItem closeCaptionMenuItem = menu.add(Menu.CATEGORY_CONTAINER, closedCaptionMenuItemId, 2, fragment.getString(R.string.closedCaption));
        closeCaptionMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // Enabled and checkable both follow whether the presenter offers captions, so an item
        // without captions cannot be toggled. With captions offered, the saved setting picks the
        // state: activated gives the active icon checked, otherwise the inactive icon unchecked.
        // With none offered, the disabled icon is used and the check state is left as it was.
        closeCaptionMenuItem.setEnabled(presenter.isClosedCaptionEnabled());
        closeCaptionMenuItem.setCheckable(presenter.isClosedCaptionEnabled());
        if (presenter.isClosedCaptionEnabled()) {
            if (closedCaptionSettings.isClosedCaptionActivated()) {
                closeCaptionMenuItem.setIcon(ContextCompat.getDrawable(fragment.getActivity(), R.drawable.closed_caption_active));
                closeCaptionMenuItem.setChecked(true);

            } else {
                closeCaptionMenuItem.setIcon(ContextCompat.getDrawable(fragment.getActivity(), R.drawable.closed_caption_inactive));
                closeCaptionMenuItem.setChecked(false);
            }
        } else {  //unavailable
            closeCaptionMenuItem.setIcon(ContextCompat.getDrawable(fragment.getActivity(), R.drawable.cc_disabled));
        }
        closeCaptionMenuItem.setVisible(false);

    }

    @Override
    final boolean handleOptionsItemSelected(final MenuItem item) {
        boolean isHandled = true;

        // The check state read below is the state before the tap. Example: checked true hides
        // captions, sets the inactive icon, then flips to unchecked; unchecked shows captions,
        // sets the active icon, then flips to checked.
        if (item.getItemId() == closedCaptionMenuItemId) {

            if (item.isChecked()) {
                item.setIcon(ContextCompat.getDrawable(fragment.getActivity(), R.drawable.closed_caption_inactive));
                presenter.hideClosedCaption();
            } else {
                item.setIcon(ContextCompat.getDrawable(fragment.getActivity(), R.drawable.closed_caption_active));
                presenter.showClosedCaption();
            }
            // Flipped only after the presenter call, so the next tap reads the new state and calls
            // the opposite presenter method.
            item.setChecked(!item.isChecked());

        }
        else {
            // The guide button asks listeners to minimize the playback view, then announces the
            // guide press, then pauses playback; afterwards the method still returns false for it,
            // as for every other id not matched above.
            if(item.getItemId() == R.id.maximizedLivePlaybackOverlay_guideImageButton){
                eventBus.notifyListeners(PlaybackViewResizeEvent.class, new PlaybackViewResizeEvent(PlaybackViewResizeEvent.Action.MINIMIZE));
                eventBus.notifyListeners(PlaybackGuidePressedEvent.class, new PlaybackGuidePressedEvent());
                presenter.pausePlayback(true);
            }
            isHandled = false;
        }

        return isHandled;
    }

    /**
     * Each branch returns a presenter built from the enclosing delegate's fields, including the
     * presenter stored by createPresenterCreator.
     */
    class BlackoutPlaybackPresenterCreator extends InitializedPlaybackPresenterCreator {
        @Override
        public final Object getEmptyPresenter() {
            return InitializedPlaybackPresenterAbs.EMPTY;
        }

        @Override
        public Object createLivePresenter(final LivePlaybackMetaData livePlaybackMetaData) {
            return createLiveBlackoutPresenter(livePlaybackMetaData);
        }

        @Override
        public final Object createVodPresenter(final VODPlaybackMetaData vodPlaybackMetaData) {
            return new MaximizedVodPlaybackPresenter(fragment,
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
         * Also used by createLivePresenter; the blackout support flag and heartbeat request model
         * come from inherited helpers and are evaluated each time a presenter is built.
         */
        public InitializedPlaybackPresenterAbs createLiveBlackoutPresenter(final LivePlaybackMetaData metaData) {
            return new LivePlaybackPresenter2(fragment,
                    metaData,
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
