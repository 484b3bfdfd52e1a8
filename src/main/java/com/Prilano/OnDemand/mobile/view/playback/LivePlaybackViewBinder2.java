/*
 * Binds live playback to the mobile maximized overlay. It builds a MaximizedLivePlaybackOverlay
 * from the play, caption, mute and restart states. It fills the overlay state through a
 * ContentMetaDataVisitor, which picks the header, title, description, buttons and progress by the
 * type of the live program's content metadata. All text comes from a
 * ResourcesPlaybackTextProvider, built in the constructor from the fragment's resources and shared
 * with the visitor. Each progress update moves the overlay's progress bar and also reads the
 * system music volume to refresh the volume bar and icon. Session errors show a toast, an invalid
 * session opens login and forces logout, and the favorite callbacks do nothing.
 */
package com.Prilano.OnDemand.mobile.view.playback;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.utils.LogoutHelper;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.common.view.binder.player.PlaybackViewBinderAbs;
import com.Prilano.OnDemand.common.view.endcard.EndCardView;
import com.Prilano.OnDemand.common.view.player.PlaybackErrorListener;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlay;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayKeysListener;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayState;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayVisibilityHandler;
import com.Prilano.OnDemand.common.view.player.ad.AdPlaybackOverlay;
import com.Prilano.OnDemand.common.view.player.ad.AdPlaybackOverlayClicksListener;
import com.Prilano.OnDemand.domain.usecase.playback.data.ContentMetaDataVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.EpisodeMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EventMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.LivePlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.MovieMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.UnknownProgramMetaData;
import com.Prilano.OnDemand.mobile.controller.login.LoginActivityMobile;
import com.Prilano.OnDemand.mobile.controller.playback.PlaybackFragmentMobile;
import com.Prilano.OnDemand.mobile.view.maximizedlive.MaximizedLivePlaybackOverlay;
import com.Prilano.OnDemand.mobile.view.maximizedlive.MaximizedLivePlaybackOverlayState;
import com.Prilano.OnDemand.mobile.view.maximizedlive.PlaybackClicksListener2;

import java.util.List;

/**
 * Live binder whose overlay, overlay state and progress handling all cast to the maximized live
 * types created in this class.
 */
public final class LivePlaybackViewBinder2 extends PlaybackViewBinderAbs {

    /**
     * Built once from the fragment's resources and read by LivePlaybackStateBuilder for every
     * header, title and subtitle string.
     */
    private final PlaybackTextProvider textProvider;

    public LivePlaybackViewBinder2(
            final PlaybackFragmentMobile playbackFragment,
            final LivePlaybackMetaData metaData,
            final PlaybackState playbackState,
            final ClosedCaptionState closedCaptionState,
            final PlaybackClicksListener2 playbackClicksListener,
            final PlaybackOverlayKeysListener playbackOverlayKeysListener,
            final PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener playbackOverlayVisibilityListener,
            final AdPlaybackOverlayClicksListener adPlayerClicksListeners,
            final PlaybackErrorListener playbackErrorListener,
            final MuteState muteState,
            final boolean restartEnabled) {

        super(playbackFragment, metaData, playbackState, closedCaptionState, playbackClicksListener,
                playbackOverlayKeysListener, playbackOverlayVisibilityListener, adPlayerClicksListeners,
                playbackErrorListener, muteState, null, restartEnabled);

        // Assigned only after super(...) returns, so textProvider is still null while the base
        // constructor runs.
        textProvider = new ResourcesPlaybackTextProvider(playbackFragment.getResources());
    }

    @Override
    protected final PlaybackOverlay createAndInitializePlaybackOverlay(
            final Context context, final PlaybackState playbackState, final ClosedCaptionState closeCaptionState,
            final MuteState muteState, final boolean restartEnabled) {

        MaximizedLivePlaybackOverlay maximizedLivePlaybackOverlay = new MaximizedLivePlaybackOverlay(context);
        // Binder enums are mapped to the overlay's own enums: anything other than NOT_PLAYING
        // counts as playing, and only VISIBLE shows captions.
        maximizedLivePlaybackOverlay.initialize(playbackState == PlaybackState.NOT_PLAYING ? PlaybackOverlay.PlaybackState.NOT_PLAYING : PlaybackOverlay.PlaybackState.PLAYING);
        maximizedLivePlaybackOverlay.initialize(closeCaptionState == ClosedCaptionState.VISIBLE ? PlaybackOverlay.ClosedCaptionState.VISIBLE : PlaybackOverlay.ClosedCaptionState.NOT_VISIBLE);
        // Mute maps three ways: UNMUTE and MUTE pass through, and any other value, including null,
        // hides the mute control as NOT_VISIBLE.
        maximizedLivePlaybackOverlay.initialize(muteState == MuteState.UNMUTE
                ? PlaybackOverlay.MuteState.UNMUTE
                : (muteState == MuteState.MUTE ? PlaybackOverlay.MuteState.MUTE : PlaybackOverlay.MuteState.NOT_VISIBLE));
        // restartState is written as a plain field, so updateRestartButton is called next for the
        // button to reflect ENABLED or DISABLED.
        maximizedLivePlaybackOverlay.restartState = (restartEnabled ? RestartState.ENABLED : RestartState.DISABLED);
        maximizedLivePlaybackOverlay.updateRestartButton();
        return maximizedLivePlaybackOverlay;
    }

    @Override
    protected final PlaybackOverlayState.Builder createPlaybackOverlayStateBuilder(
            final PlaybackMetaData metaData, final boolean playbackResumed, final PlaybackOverlay.ClosedCaptionState closedCaptionState,
            final int progress, final List cuePoints) {

        // The cast relies on this binder only receiving LivePlaybackMetaData, as the constructor
        // requires; any other type throws ClassCastException. playbackResumed, closedCaptionState
        // and cuePoints are not used for live content.
        LivePlaybackMetaData livePlaybackMetaData = (LivePlaybackMetaData) metaData;
        // The progress argument is stored in the inherited field, but the live visitor below works
        // out its own progress from the program start time instead of reading it.
        this.progress = progress;

        return updateOrCreatePlaybackOverlayStateForLive(livePlaybackMetaData,
                new MaximizedLivePlaybackOverlayState.StateBuilder());
    }

    @Override
    public final void sessionErrorOccurred(String error) {
        TextsUtils.showToast(error);
    }

    @Override
    public final void invalidSession() {
        LoginActivityMobile.launch();
        LogoutHelper.forceLogout();
    }

    @Override
    protected final AdPlaybackOverlay createAndInitializeAdPlaybackOverlay(Context context) {
        return new AdPlaybackOverlay(context);
    }

    @Override
    protected final EndCardView createEndCardLayout(Context context) {
        // Live playback gets no end card; this returns null instead of a view.
        return null;
    }

    @Override
    public final void playbackTerminated() {
        // Do nothing
    }

    /**
     * Refreshes the activity's options menu. It then lets the content metadata dispatch to the
     * matching LivePlaybackStateBuilder method, which fills the given builder and returns it. For
     * empty content visitEmpty returns null, so this method returns null too.
     */
    private PlaybackOverlayState.Builder updateOrCreatePlaybackOverlayStateForLive(final LivePlaybackMetaData livePlaybackMetaData,
                                                                                   final MaximizedLivePlaybackOverlayState.StateBuilder builder) {
        // isAdded guards the getActivity call, which returns null while the fragment is not
        // attached to an activity.
        if (playbackFragment.isAdded()) {
            playbackFragment.getActivity().invalidateOptionsMenu();
        }
        return (MaximizedLivePlaybackOverlayState.StateBuilder) livePlaybackMetaData.getContentMetaData()
                .accept(new LivePlaybackStateBuilder(livePlaybackMetaData, builder));
    }

    @Override
    public final void updatePlaybackOverlayWithPlaybackProgress(long progressMilliseconds, final long durationMilliseconds) {
        // Integer division drops the leftover milliseconds: 90,500 ms becomes 90.
        final int progressSeconds = (int) (progressMilliseconds / 1000);

        ((MaximizedLivePlaybackOverlay) getPlaybackOverlay()).progressBar.setProgress(progressSeconds);

        // The maximum and current values are read from AudioManager's music stream on every
        // progress update, so the bar follows volume changes made elsewhere, at the rate that
        // progress updates arrive.
        MaximizedLivePlaybackOverlay maximizedLivePlaybackOverlay = ((MaximizedLivePlaybackOverlay) getPlaybackOverlay());

        //Set the max value of VolumeBar
        maximizedLivePlaybackOverlay.volumeBar.setMax(maximizedLivePlaybackOverlay.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        //Update the VolumeBar with the current volume from AudioManager
        maximizedLivePlaybackOverlay.volumeBar.setProgressAndThumb(maximizedLivePlaybackOverlay.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));


        //Show the VolumeBar when the volume changed while the volume icon is visible
        if ( (maximizedLivePlaybackOverlay.overlayMode != maximizedLivePlaybackOverlay.volumeBar.getProgress())
                &&(maximizedLivePlaybackOverlay.volumeBar.getVisibility() != View.VISIBLE )
                &&(maximizedLivePlaybackOverlay.volumeIcon.getVisibility() == View.VISIBLE))
        {
            // overlayMode holds the volume level last shown. The bar is revealed only when the
            // volume has moved away from that level, the bar is hidden and the icon is visible.
            // For example, with overlayMode 5 and a stream volume of 7, the bar is shown and
            // overlayMode becomes 7.
            maximizedLivePlaybackOverlay.volumeBar.setVisibility(View.VISIBLE);
            maximizedLivePlaybackOverlay.overlayMode = maximizedLivePlaybackOverlay.volumeBar.getProgress();
            maximizedLivePlaybackOverlay.volumeBar.setProgressAndThumb(maximizedLivePlaybackOverlay.overlayMode);

            // The icon follows the new level: any value above 0 shows the volume glyph, and 0
            // shows the mute glyph.
            if(maximizedLivePlaybackOverlay.overlayMode > 0 ){
                maximizedLivePlaybackOverlay.volumeIcon.setText(R.string.icon_volume);
            }else{
                maximizedLivePlaybackOverlay.volumeIcon.setText(R.string.icon_volume_mute);
            }
        }
    }

    @Override
    public final void showNonFavorite() {
        //do nothing
    }

    @Override
    public final void showIsFavorite() {
        //do nothing
    }

    @Override
    public final void favoriteServerError() {
        //do nothing
    }

    @Override
    public final void favoriteNetworkError() {
        //do nothing
    }

    /**
     * Fills the same overlay-state builder for each content type and returns it as Object, which
     * the binder casts back to MaximizedLivePlaybackOverlayState.StateBuilder. Both watch-list
     * flags stay false in every branch.
     */
    final class LivePlaybackStateBuilder implements ContentMetaDataVisitor {

        final LivePlaybackMetaData livePlayback;
        final MaximizedLivePlaybackOverlayState.StateBuilder overlayState;

        LivePlaybackStateBuilder(final LivePlaybackMetaData livePlayback,
                                 final MaximizedLivePlaybackOverlayState.StateBuilder overlayState) {
            this.livePlayback = livePlayback;
            this.overlayState = overlayState;
        }

        @Override
        public Object visitMovie(MovieMetaData movieMetaData) {
            overlayState.visible = true;
            overlayState.headerTitle = textProvider.getLiveMovieHeaderText(livePlayback);
            overlayState.title = textProvider.getMovieTitle(movieMetaData);
            overlayState.longDescription = movieMetaData.description;
            overlayState.subtitle = textProvider.getMovieDetailsText(movieMetaData);
            overlayState.hasCcButton = true;
            overlayState.hasGuideButton = true;
            overlayState.addToWatchList = false;
            overlayState.removeFromWatchList = false;
            overlayState.moreButton = true;
            overlayState.hasMuteButton = true;
            // The movie duration is cast to int for progressMax, while progress comes from the
            // live start time rather than the player position.
            overlayState.progressMax = (int) movieMetaData.duration;
            overlayState.progress = getProgressInSeconds(livePlayback.startTime);
            return overlayState;
        }

        @Override
        public Object visitEpisode(EpisodeMetaData episodeMetaData) {
            overlayState.visible = true;
            overlayState.headerTitle = textProvider.getLiveEpisodeHeaderText(livePlayback);
            overlayState.title = textProvider.getEpisodeTitle(episodeMetaData);
            // Episodes use description3 as the long description, unlike movies and events.
            overlayState.longDescription = episodeMetaData.description3;
            overlayState.subtitle = textProvider.getEpisodeDetailsText(episodeMetaData);
            overlayState.hasCcButton = true;
            overlayState.hasGuideButton = true;
            overlayState.addToWatchList = false;
            overlayState.removeFromWatchList = false;
            overlayState.moreButton = true;
            overlayState.hasMuteButton = true;

            overlayState.progressMax = episodeMetaData.duration;
            overlayState.progress = getProgressInSeconds(livePlayback.startTime);
            return overlayState;
        }

        @Override
        public Object visitEvent(EventMetaData eventMetaData) {
            overlayState.visible = true;
            overlayState.headerTitle = textProvider.getLiveEventHeaderText(livePlayback);
            overlayState.title = textProvider.getEventTitle(eventMetaData);
            overlayState.longDescription = eventMetaData.description;
            overlayState.subtitle = textProvider.getEventSubtitle(eventMetaData);
            overlayState.hasCcButton = true;
            overlayState.hasGuideButton = true;
            overlayState.addToWatchList = false;
            overlayState.removeFromWatchList = false;
            overlayState.moreButton = true;
            overlayState.hasMuteButton = true;

            overlayState.progressMax = eventMetaData.duration;
            overlayState.progress = getProgressInSeconds(livePlayback.startTime);
            return overlayState;
        }

        @Override
        public Object visitEmpty() {
            // Empty content yields null, so no overlay state is filled and the caller's cast
            // passes null through.
            return null;
        }

        @Override
        public Object visitUnknownProgram(UnknownProgramMetaData unknownProgramMetaData) {
            // Unknown programs get placeholder header and title texts and the program id as
            // description, and they have no caption or more button.
            overlayState.visible = true;
            overlayState.headerTitle = textProvider.getEmptyStartTimeText();
            overlayState.title = textProvider.getNotAvailableText();
            overlayState.longDescription = unknownProgramMetaData.programId;
            overlayState.subtitle = textProvider.getEmptyText();
            overlayState.hasCcButton = false;
            overlayState.hasGuideButton = true;
            overlayState.addToWatchList = false;
            overlayState.removeFromWatchList = false;
            overlayState.moreButton = false;
            overlayState.hasMuteButton = true;

            overlayState.progressMax = unknownProgramMetaData.duration;
            overlayState.progress = getProgressInSeconds(livePlayback.startTime);
            return overlayState;
        }
    }
}
