/*
 * Drives the maximized tablet-landscape live overlay. It follows the same flow as the phone live
 * binder: the overlay is initialized from playback, caption, mute and restart states, and content
 * metadata accepts an inner visitor that fills a MaximizedLivePlaybackOverlayState.StateBuilder
 * using DefaultMetaTextProvider. There are three differences. Each progress update also refreshes
 * the volume bar from the system music stream. The visitor sets the caption-enabled flag from the
 * stored playing value. An AdPlaybackOverlay is created instead of none. A session error shows a
 * toast, and an invalid session opens login and forces a logout.
 */
package com.Prilano.OnDemand.mobile.view.live.playback.binder;

import android.content.Context;
import android.media.AudioManager;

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
import com.Prilano.OnDemand.mobile.view.liveoverlay.MaximizedLivePlaybackOverlayState;
import com.Prilano.OnDemand.mobile.view.liveoverlay.MaximizedLivePlaybackOverlayTabletLandscape;
import com.Prilano.OnDemand.mobile.view.liveoverlay.MaximizedLivePlaybackOverlayClicksListener;

import java.util.List;

public final class LiveVolumePlaybackOverlayBinder extends PlaybackViewBinderAbs {

    private final MetaTextProvider metaTextProvider;
    /**
     * Written by createPlaybackOverlayStateBuilder on every call. The visitor copies it into
     * closedCaptionEnabled, so the caption control follows whether playback is running.
     */
    private boolean playing;
    /**
     * Assigned before the visitor runs, which then copies it into the builder.
     */
    private PlaybackOverlay.ClosedCaptionState closedCaptionState;

    public LiveVolumePlaybackOverlayBinder(PlaybackFragmentMobile playbackFragment, LivePlaybackMetaData playbackMetaData, PlaybackViewBinderAbs.PlaybackState playbackState, PlaybackViewBinderAbs.ClosedCaptionState closedCaptionState, MaximizedLivePlaybackOverlayClicksListener clicksListener, PlaybackOverlayKeysListener keysListener, PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener visibilityListener, AdPlaybackOverlayClicksListener adPlaybackOverlayClicksListener, PlaybackErrorListener playbackErrorListener, PlaybackViewBinderAbs.MuteState muteState, boolean restartEnabled) {
        super(playbackFragment, playbackMetaData, playbackState, closedCaptionState, clicksListener, keysListener, visibilityListener, adPlaybackOverlayClicksListener, playbackErrorListener, muteState, null, restartEnabled);
        // The provider reads strings from the fragment's resources, so these must be available
        // when the binder is constructed.
        metaTextProvider = new DefaultMetaTextProvider(playbackFragment.getResources());
    }

    @Override
    protected EndCardView createEndCardLayout(Context context) {
        // Returns null, so no end card view is produced here.
        return null;
    }

    @Override
    public void playbackTerminated() {
    }

    @Override
    public void updatePlaybackOverlayWithPlaybackProgress(long position, long durationMillis) {
        // The cast assumes the overlay made in createAndInitializePlaybackOverlay. Position is
        // integer-divided to seconds, so 125400 ms becomes 125.
        MaximizedLivePlaybackOverlayTabletLandscape livePlaybackOverlay = (MaximizedLivePlaybackOverlayTabletLandscape) this.getPlaybackOverlay();
        livePlaybackOverlay.contentPlaybackProgressBar.setProgress((int) (position / 1000));
        MaximizedLivePlaybackOverlayTabletLandscape volumeOverlay = (MaximizedLivePlaybackOverlayTabletLandscape) getPlaybackOverlay();
        // The maximum is set before the value. ProgressBar clamps the progress to the current max,
        // so reversing the order could cut the volume to a stale maximum.
        volumeOverlay.volumeBar.setMax(volumeOverlay.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        // The volume is read again from AudioManager on every progress tick, so changes made
        // outside the overlay show up at the next update.
        volumeOverlay.volumeBar.setProgress(volumeOverlay.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Override
    protected PlaybackOverlayState.Builder createPlaybackOverlayStateBuilder(PlaybackMetaData playbackMetaData, boolean playing, PlaybackOverlay.ClosedCaptionState closedCaptionState, int progress, List cuePoints) {
        // The content to visit comes from this parameter. The visitor reads times from the
        // inherited playbackMetadata field.
        LivePlaybackMetaData livePlaybackMetaData = (LivePlaybackMetaData) playbackMetaData;
        this.playing = playing;
        this.closedCaptionState = closedCaptionState;
        this.progress = progress;

        // A new builder is created on each call, so no state carries over between calls.
        LiveVolumeMetadataVisitor liveMetadataVisitor = new LiveVolumeMetadataVisitor((LivePlaybackMetaData) this.playbackMetadata, new MaximizedLivePlaybackOverlayState.StateBuilder());
        // visitEmpty returns null, so empty content makes this method return null.
        return (MaximizedLivePlaybackOverlayState.StateBuilder) livePlaybackMetaData.getContentMetaData().accept(liveMetadataVisitor);
    }

    @Override
    protected PlaybackOverlay createAndInitializePlaybackOverlay(Context context, PlaybackViewBinderAbs.PlaybackState playbackState, PlaybackViewBinderAbs.ClosedCaptionState closedCaptionState, PlaybackViewBinderAbs.MuteState muteState, boolean restartEnabled) {
        MaximizedLivePlaybackOverlayTabletLandscape livePlaybackOverlay = new MaximizedLivePlaybackOverlayTabletLandscape(context);
        // Any state other than NOT_PLAYING, null included, starts as PLAYING.
        livePlaybackOverlay.initialize(playbackState == PlaybackViewBinderAbs.PlaybackState.NOT_PLAYING ? PlaybackOverlay.PlaybackState.NOT_PLAYING : PlaybackOverlay.PlaybackState.PLAYING);
        livePlaybackOverlay.initialize(closedCaptionState == PlaybackViewBinderAbs.ClosedCaptionState.VISIBLE ? PlaybackOverlay.ClosedCaptionState.VISIBLE : PlaybackOverlay.ClosedCaptionState.NOT_VISIBLE);
        // UNMUTE and MUTE map directly. Any other value hides the mute control.
        livePlaybackOverlay.initialize(muteState == PlaybackViewBinderAbs.MuteState.UNMUTE ? PlaybackOverlay.MuteState.UNMUTE : (muteState == PlaybackViewBinderAbs.MuteState.MUTE ? PlaybackOverlay.MuteState.MUTE : PlaybackOverlay.MuteState.NOT_VISIBLE));
        // Assigned before updateRestartButton so the refresh sees the new state.
        livePlaybackOverlay.restartState = restartEnabled ? PlaybackViewBinderAbs.RestartState.ENABLED : PlaybackViewBinderAbs.RestartState.DISABLED;
        livePlaybackOverlay.updateRestartButton();
        return livePlaybackOverlay;
    }

    @Override
    protected AdPlaybackOverlay createAndInitializeAdPlaybackOverlay(Context context) {
        // Unlike the phone live binder, this one supplies a real ad overlay.
        return new AdPlaybackOverlay(context);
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

    // Fills the maximized overlay state builder according to the kind of program currently on air.
    final class LiveVolumeMetadataVisitor implements ContentMetaDataVisitor {
        final LivePlaybackMetaData metaData;
        final MaximizedLivePlaybackOverlayState.StateBuilder overlayState;

        LiveVolumeMetadataVisitor(LivePlaybackMetaData metaData, MaximizedLivePlaybackOverlayState.StateBuilder overlayState) {
            this.metaData = metaData;
            this.overlayState = overlayState;
        }

        @Override
        public Object visitEmpty() {
            // Returns null for empty content, so the caller receives no builder.
            return null;
        }

        @Override public Object visitMovie(MovieMetaData movieMetaData) {
            // Movies, episodes and events mark the overlay live and show the mute, volume and more
            // controls. Add and remove watchlist are hidden in every case here.
            overlayState.live = true;
            overlayState.headerTitle = metaTextProvider.getLiveMovieTimeRange(metaData);
            overlayState.title = metaTextProvider.getMovieTitle(movieMetaData);
            overlayState.longDescription = movieMetaData.description;
            overlayState.subTitle = metaTextProvider.getMovieSubtitle(movieMetaData);
            overlayState.closedCaptionAvailable = true;
            // The movie duration is narrowed to int for the progress maximum. Progress runs from
            // the program's start time via getProgressInSeconds.
            overlayState.progressMax = (int) movieMetaData.duration;
            overlayState.progressValue = getProgressInSeconds(metaData.startTime);
            overlayState.muteVisible = true;
            overlayState.volumeVisible = true;
            overlayState.addToWatchListVisible = false;
            overlayState.removeFromWatchListVisible = false;
            overlayState.moreVisible = true;
            // Caption enabling follows the playing flag stored before the visit, while
            // closedCaptionState carries the caption on/off state.
            overlayState.closedCaptionEnabled = playing;
            overlayState.closedCaptionState = closedCaptionState;
            return overlayState;
        }

        @Override public Object visitEpisode(EpisodeMetaData episodeMetaData) {
            overlayState.live = true;
            overlayState.headerTitle = metaTextProvider.getLiveEpisodeTimeRange(metaData);
            overlayState.title = metaTextProvider.getEpisodeTitle(episodeMetaData);
            // Episodes take their long description from description3.
            overlayState.longDescription = episodeMetaData.description3;
            overlayState.subTitle = metaTextProvider.getEpisodeSubtitle(episodeMetaData);
            overlayState.closedCaptionAvailable = true;
            overlayState.progressMax = episodeMetaData.getDuration();
            overlayState.progressValue = getProgressInSeconds(metaData.startTime);
            overlayState.muteVisible = true;
            overlayState.volumeVisible = true;
            overlayState.addToWatchListVisible = false;
            overlayState.removeFromWatchListVisible = false;
            overlayState.moreVisible = true;
            overlayState.closedCaptionEnabled = playing;
            overlayState.closedCaptionState = closedCaptionState;
            return overlayState;
        }

        @Override public Object visitEvent(EventMetaData eventMetaData) {
            overlayState.live = true;
            // Events use the episode header wording, and their subtitle line is the network name.
            overlayState.headerTitle = metaTextProvider.getLiveEpisodeHeader(metaData);
            overlayState.title = metaTextProvider.getEventTitle(eventMetaData);
            overlayState.longDescription = eventMetaData.description;
            overlayState.subTitle = metaTextProvider.getEventNetwork(eventMetaData);
            overlayState.closedCaptionAvailable = true;
            overlayState.progressMax = eventMetaData.getDuration();
            overlayState.progressValue = getProgressInSeconds(metaData.startTime);
            overlayState.muteVisible = true;
            overlayState.volumeVisible = true;
            overlayState.addToWatchListVisible = false;
            overlayState.removeFromWatchListVisible = false;
            overlayState.moreVisible = true;
            overlayState.closedCaptionEnabled = playing;
            overlayState.closedCaptionState = closedCaptionState;
            return overlayState;
        }

        @Override public Object visitUnknownProgram(UnknownProgramMetaData unknownProgramMetaData) {
            overlayState.live = true;
            // An unknown program gets an empty header and subtitle, the unavailable text as title,
            // and its programId as long description.
            overlayState.headerTitle = metaTextProvider.getPrimarySubtitle();
            overlayState.title = metaTextProvider.getUnavailableText();
            overlayState.longDescription = unknownProgramMetaData.programId;
            overlayState.subTitle = metaTextProvider.getSecondarySubtitle();
            overlayState.closedCaptionAvailable = true;
            overlayState.progressMax = unknownProgramMetaData.getDuration();
            overlayState.progressValue = getProgressInSeconds(metaData.startTime);
            // Only the unknown-program case hides the mute and more controls. Volume stays
            // visible.
            overlayState.muteVisible = false;
            overlayState.volumeVisible = true;
            overlayState.addToWatchListVisible = false;
            overlayState.removeFromWatchListVisible = false;
            overlayState.moreVisible = false;
            overlayState.closedCaptionEnabled = playing;
            overlayState.closedCaptionState = closedCaptionState;
            return overlayState;
        }
    }
}
