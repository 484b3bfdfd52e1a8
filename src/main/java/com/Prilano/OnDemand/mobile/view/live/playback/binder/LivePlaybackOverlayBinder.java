/*
 * Drives the phone live-playback overlay. On creation it builds a LivePlaybackOverlay and
 * initializes it from the incoming playback, caption, mute and restart states. Each time a state
 * builder is requested, the current program's content metadata accepts an inner visitor, and that
 * visitor fills a LivePlaybackOverlayState builder with text from DefaultMetaTextProvider.
 * Progress updates only move the overlay's progress bar, in whole seconds. No end card or ad
 * overlay is produced, and the favorite callbacks do nothing. A session error shows a toast, and
 * an invalid session opens login and forces a logout.
 */
package com.Prilano.OnDemand.mobile.view.live.playback.binder;

import android.content.Context;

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
import com.Prilano.OnDemand.mobile.view.liveoverlay.ClicksListener;
import com.Prilano.OnDemand.mobile.view.liveoverlay.LivePlaybackOverlay;
import com.Prilano.OnDemand.mobile.view.liveoverlay.LivePlaybackOverlayState;

import java.util.List;

public final class LivePlaybackOverlayBinder extends PlaybackViewBinderAbs {

    private final PlaybackViewBinderAbs.MuteState muteState;
    private final MetaTextProvider metaTextProvider;
    /**
     * Written by createPlaybackOverlayStateBuilder on every call.
     */
    private boolean playing;
    /**
     * Written by createPlaybackOverlayStateBuilder just before the visitor runs. The visitor
     * copies it into the builder, so it must be assigned first.
     */
    private PlaybackOverlay.ClosedCaptionState closedCaptionState;

    public LivePlaybackOverlayBinder(PlaybackFragmentMobile playbackFragment, LivePlaybackMetaData playbackMetaData, PlaybackViewBinderAbs.PlaybackState playbackState, PlaybackViewBinderAbs.ClosedCaptionState closedCaptionState, ClicksListener clicksListener, PlaybackOverlayKeysListener keysListener, PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener visibilityListener, AdPlaybackOverlayClicksListener adPlaybackOverlayClicksListener, PlaybackErrorListener playbackErrorListener, PlaybackViewBinderAbs.MuteState muteState, boolean restartEnabled) {
        super(playbackFragment, playbackMetaData, playbackState, closedCaptionState, clicksListener, keysListener, visibilityListener, adPlaybackOverlayClicksListener, playbackErrorListener, muteState, null, restartEnabled);
        this.muteState = muteState;
        // The provider reads strings from the fragment's resources, so the fragment must be able
        // to return them when the binder is constructed.
        metaTextProvider = new DefaultMetaTextProvider(playbackFragment.getResources());
    }

    @Override
    protected EndCardView createEndCardLayout(Context context) {
        // Returns null, so live playback gets no end card view from this binder.
        return null;
    }

    @Override
    public void playbackTerminated() {
    }

    @Override
    public void updatePlaybackOverlayWithPlaybackProgress(long position, long durationMillis) {
        // The cast assumes the overlay is the LivePlaybackOverlay made in
        // createAndInitializePlaybackOverlay. Any other overlay type would throw
        // ClassCastException.
        LivePlaybackOverlay livePlaybackOverlay = (LivePlaybackOverlay) this.getPlaybackOverlay();
        // Integer division by 1000 drops the remainder, e.g. 125400 becomes 125. The duration
        // is not used.
        livePlaybackOverlay.playbackProgressBar.setProgress((int) (position / 1000));
    }

    @Override
    protected PlaybackOverlayState.Builder createPlaybackOverlayStateBuilder(PlaybackMetaData playbackMetaData, boolean playing, PlaybackOverlay.ClosedCaptionState closedCaptionState, int progress, List cuePoints) {
        // The content to visit comes from this parameter. The visitor below instead reads start
        // and end times from the inherited playbackMetadata field, and both are cast to
        // LivePlaybackMetaData.
        LivePlaybackMetaData livePlaybackMetaData = (LivePlaybackMetaData) playbackMetaData;
        this.playing = playing;
        this.closedCaptionState = closedCaptionState;
        // progress is an inherited field. Only the visitor result depends on the values stored
        // here.
        this.progress = progress;

        // A new builder is created for each call, so no field values carry over from an earlier
        // state.
        LiveMetadataVisitor liveMetadataVisitor = new LiveMetadataVisitor((LivePlaybackMetaData) this.playbackMetadata, new LivePlaybackOverlayState.LivePlaybackOverlayStateBuilder());
        // Each visit method except visitEmpty returns the builder it filled. visitEmpty returns
        // null, so empty content makes this method return null.
        return (LivePlaybackOverlayState.LivePlaybackOverlayStateBuilder) livePlaybackMetaData.getContentMetaData().accept(liveMetadataVisitor);
    }

    @Override
    protected PlaybackOverlay createAndInitializePlaybackOverlay(Context context, PlaybackViewBinderAbs.PlaybackState playbackState, PlaybackViewBinderAbs.ClosedCaptionState closedCaptionState, PlaybackViewBinderAbs.MuteState muteState, boolean restartEnabled) {
        LivePlaybackOverlay livePlaybackOverlay = new LivePlaybackOverlay(context);
        // Any state other than NOT_PLAYING, null included, starts the overlay as PLAYING.
        livePlaybackOverlay.initialize(playbackState == PlaybackViewBinderAbs.PlaybackState.NOT_PLAYING ? PlaybackOverlay.PlaybackState.NOT_PLAYING : PlaybackOverlay.PlaybackState.PLAYING);
        // Only VISIBLE shows captions; every other value maps to NOT_VISIBLE.
        livePlaybackOverlay.initialize(closedCaptionState == PlaybackViewBinderAbs.ClosedCaptionState.VISIBLE ? PlaybackOverlay.ClosedCaptionState.VISIBLE : PlaybackOverlay.ClosedCaptionState.NOT_VISIBLE);
        // UNMUTE and MUTE carry over as they are. Any other value, null included, hides the mute
        // control (NOT_VISIBLE).
        livePlaybackOverlay.initialize(muteState == PlaybackViewBinderAbs.MuteState.UNMUTE ? PlaybackOverlay.MuteState.UNMUTE : (muteState == PlaybackViewBinderAbs.MuteState.MUTE ? PlaybackOverlay.MuteState.MUTE : PlaybackOverlay.MuteState.NOT_VISIBLE));
        // The restart state is assigned before the visibility refresh on the next line, so that
        // refresh sees the new value.
        livePlaybackOverlay.restartState = restartEnabled ? PlaybackViewBinderAbs.RestartState.ENABLED : PlaybackViewBinderAbs.RestartState.DISABLED;
        livePlaybackOverlay.updateRestartButtonVisibility();
        return livePlaybackOverlay;
    }

    @Override
    protected AdPlaybackOverlay createAndInitializeAdPlaybackOverlay(Context context) {
        // Returns null, so this binder supplies no ad overlay.
        return null;
    }

    @Override
    public void favoriteNetworkError() {
        //empty
    }

    @Override
    public void favoriteServerError() {
        //empty
    }

    @Override
    public void showIsFavorite() {
        //empty
    }

    @Override
    public void showNonFavorite() {
        //empty
    }

    @Override
    public void sessionErrorOccurred(String message) {
        TextsUtils.showToast(message);
    }

    @Override
    public void invalidSession() {
        // Login is launched first, then the forced logout runs.
        LoginActivityMobile.launch();
        LogoutHelper.forceLogout();
    }

    // Fills the overlay state builder according to the kind of program currently on air.
    final class LiveMetadataVisitor implements ContentMetaDataVisitor {
        final LivePlaybackMetaData metaData;
        final LivePlaybackOverlayState.LivePlaybackOverlayStateBuilder overlayState;

        LiveMetadataVisitor(LivePlaybackMetaData metaData, LivePlaybackOverlayState.LivePlaybackOverlayStateBuilder overlayState) {
            this.metaData = metaData;
            this.overlayState = overlayState;
        }

        @Override
        public Object visitEmpty() {
            // Returns null for empty content, so the caller gets no builder.
            return null;
        }

        @Override
        public Object visitMovie(MovieMetaData movieMetaData) {
            // Every visit method marks the overlay live, turns captions on, and shows the volume
            // controls and the progress bar.
            overlayState.showLiveIndicator = true;
            overlayState.headerTitle = metaTextProvider.getLiveMovieTimeRange(metaData);
            overlayState.title = metaTextProvider.getMovieTitle(movieMetaData);
            overlayState.longDescription = movieMetaData.description;
            overlayState.subTitle = metaTextProvider.getMovieSubtitle(movieMetaData);
            overlayState.ccEnabled = true;
            // The movie duration is narrowed to int for the progress maximum.
            overlayState.progressMax = (int) movieMetaData.duration;
            overlayState.imageURLProvider = movieMetaData.imageProvider;
            // Progress is measured from the program's start time, using the inherited
            // getProgressInSeconds, not the movie's own position.
            overlayState.progress = getProgressInSeconds(metaData.startTime);
            overlayState.showVolumeControls = true;
            // Add-to-watchlist is shown and remove is hidden for movies, episodes and events. Only
            // the unknown-program case hides both.
            overlayState.addToWatchListVisible = true;
            overlayState.removeFromWatchListVisible = false;
            overlayState.moreVisible = false;
            overlayState.showProgressBar = true;
            // The caption state comes from the field set just before accept.
            overlayState.closedCaptionState = closedCaptionState;
            return overlayState;
        }

        @Override
        public Object visitEpisode(EpisodeMetaData episodeMetaData) {
            overlayState.showLiveIndicator = true;
            overlayState.headerTitle = metaTextProvider.getLiveEpisodeTimeRange(metaData);
            overlayState.title = metaTextProvider.getEpisodeTitle(episodeMetaData);
            // Episodes take their long description from description3, not from a description
            // field.
            overlayState.longDescription = episodeMetaData.description3;
            overlayState.subTitle = metaTextProvider.getEpisodeSubtitle(episodeMetaData);
            overlayState.ccEnabled = true;
            overlayState.progressMax = episodeMetaData.getDuration();
            overlayState.showVolumeControls = true;
            overlayState.imageURLProvider = episodeMetaData.imageProvider;
            overlayState.progress = getProgressInSeconds(metaData.startTime);
            overlayState.addToWatchListVisible = true;
            overlayState.removeFromWatchListVisible = false;
            overlayState.moreVisible = false;
            overlayState.showProgressBar = true;
            overlayState.closedCaptionState = closedCaptionState;
            return overlayState;
        }

        @Override
        public Object visitEvent(EventMetaData eventMetaData) {
            overlayState.showLiveIndicator = true;
            // Events use the episode header wording, and their subtitle line is the network name
            // rather than a joined subtitle.
            overlayState.headerTitle = metaTextProvider.getLiveEpisodeHeader(metaData);
            overlayState.title = metaTextProvider.getEventTitle(eventMetaData);
            overlayState.longDescription = eventMetaData.description;
            overlayState.subTitle = metaTextProvider.getEventNetwork(eventMetaData);
            overlayState.ccEnabled = true;
            overlayState.progressMax = eventMetaData.getDuration();
            overlayState.showVolumeControls = true;
            overlayState.imageURLProvider = eventMetaData.imageProvider;
            overlayState.progress = getProgressInSeconds(metaData.startTime);
            overlayState.addToWatchListVisible = true;
            overlayState.removeFromWatchListVisible = false;
            overlayState.moreVisible = false;
            overlayState.showProgressBar = true;
            overlayState.closedCaptionState = closedCaptionState;
            return overlayState;
        }

        @Override
        public Object visitUnknownProgram(UnknownProgramMetaData unknownProgramMetaData) {
            overlayState.showLiveIndicator = true;
            // An unknown program gets an empty header and subtitle and the unavailable text as
            // title. Its long description shows its programId.
            overlayState.headerTitle = metaTextProvider.getPrimarySubtitle();
            overlayState.title = metaTextProvider.getUnavailableText();
            overlayState.longDescription = unknownProgramMetaData.programId;
            overlayState.subTitle = metaTextProvider.getSecondarySubtitle();
            overlayState.ccEnabled = true;
            overlayState.progressMax = unknownProgramMetaData.getDuration();
            overlayState.showVolumeControls = true;
            overlayState.imageURLProvider = unknownProgramMetaData.imageProvider;
            overlayState.progress = getProgressInSeconds(metaData.startTime);
            // The only case in this visitor that hides add-to-watchlist.
            overlayState.addToWatchListVisible = false;
            overlayState.removeFromWatchListVisible = false;
            overlayState.moreVisible = false;
            overlayState.showProgressBar = true;
            overlayState.closedCaptionState = closedCaptionState;
            return overlayState;
        }
    }
}
