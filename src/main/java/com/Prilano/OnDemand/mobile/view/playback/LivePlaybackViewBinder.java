/*
 * Drives the playback overlay for a live stream on mobile: it creates a LivePlaybackOverlay, seeds
 * it from the initial play, caption and mute states, and supplies no end card and no ad overlay.
 * Each time the base binder asks for an overlay state builder, the current play and caption flags
 * are saved in fields. A visitor over the content metadata then fills a LivePlaybackState.Builder
 * from those fields, taking titles from a resources-backed text provider. Progress updates write
 * whole seconds into the overlay's progress bar. A session error shows a toast, and an invalid
 * session opens login and forces logout.
 */
package com.Prilano.OnDemand.mobile.view.playback;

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
import com.Prilano.OnDemand.domain.usecase.playback.data.EpisodeMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EventMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.LivePlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.MovieMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.ContentMetaDataVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.UnknownProgramMetaData;
import com.Prilano.OnDemand.mobile.controller.login.LoginActivityMobile;
import com.Prilano.OnDemand.mobile.controller.playback.PlaybackFragmentMobile;
import com.Prilano.OnDemand.mobile.view.maximizedlive.LivePlaybackOverlay;
import com.Prilano.OnDemand.mobile.view.maximizedlive.LivePlaybackState;
import com.Prilano.OnDemand.mobile.view.maximizedlive.PlaybackClicksListener;

import java.util.List;

public final class LivePlaybackViewBinder extends PlaybackViewBinderAbs {
    /**
     * Play flag from the latest createPlaybackOverlayStateBuilder call; the visitor copies it into
     * ccEnabled of every builder it fills.
     */
    private boolean isPlaying;
    /**
     * Caption state saved by the same call and copied by the visitor into each state builder.
     */
    private PlaybackOverlay.ClosedCaptionState closedCaptionState;
    /**
     * Builds the overlay title for each content kind; created once in the constructor from the
     * fragment's resources.
     */
    private final PlaybackInfoTextProvider textProvider;

    public LivePlaybackViewBinder(PlaybackFragmentMobile fragment,
                                  LivePlaybackMetaData livePlaybackMetaData,
                                  PlaybackState playbackState,
                                  ClosedCaptionState ccState,
                                  PlaybackClicksListener playbackClicksListener,
                                  PlaybackOverlayKeysListener playbackOverlayKeysListener,
                                  PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener visibilityListener,
                                  AdPlaybackOverlayClicksListener adPlaybackOverlayClicksListener,
                                  PlaybackErrorListener errorListener,
                                  MuteState muteState,
                                  boolean isChromecastAvailable) {
        super(fragment, livePlaybackMetaData, playbackState, ccState, playbackClicksListener,
                playbackOverlayKeysListener, visibilityListener, adPlaybackOverlayClicksListener,
                errorListener, muteState, null, isChromecastAvailable);
        textProvider = new ResourcesPlaybackInfoProvider(fragment.getResources());
    }

    @Override
    protected EndCardView createEndCardLayout(Context context) {
        // Returns null, so this binder supplies no end card view.
        return null;
    }

    @Override
    protected PlaybackOverlay createAndInitializePlaybackOverlay(Context context, PlaybackState playbackState, ClosedCaptionState closedCaptionState, MuteState muteState, boolean isChromecastAvailable) {
        // Each initialize call sets one aspect of the new overlay, converting the binder's state
        // enums into PlaybackOverlay's own enums.
        final LivePlaybackOverlay livePlaybackOverlay = new LivePlaybackOverlay(context);
        // Any state other than NOT_PLAYING, null included, maps to PLAYING.
        livePlaybackOverlay.initialize(playbackState == PlaybackState.NOT_PLAYING ? PlaybackOverlay.PlaybackState.NOT_PLAYING : PlaybackOverlay.PlaybackState.PLAYING);
        // Only VISIBLE maps to VISIBLE; every other value, null included, maps to NOT_VISIBLE.
        livePlaybackOverlay.initialize(closedCaptionState == ClosedCaptionState.VISIBLE ? PlaybackOverlay.ClosedCaptionState.VISIBLE : PlaybackOverlay.ClosedCaptionState.NOT_VISIBLE);
        // UNMUTE and MUTE map across directly; any other value, null included, maps to
        // NOT_VISIBLE.
        livePlaybackOverlay.initialize(muteState == MuteState.UNMUTE ? PlaybackOverlay.MuteState.UNMUTE :
                muteState == MuteState.MUTE ? PlaybackOverlay.MuteState.MUTE : PlaybackOverlay.MuteState.NOT_VISIBLE);
        return livePlaybackOverlay;
    }

    @Override
    protected AdPlaybackOverlay createAndInitializeAdPlaybackOverlay(Context context) {
        // Returns null, so no ad overlay is created.
        return null;
    }

    @Override
    protected PlaybackOverlayState.Builder createPlaybackOverlayStateBuilder(PlaybackMetaData playbackMetaData, boolean isPlaying, PlaybackOverlay.ClosedCaptionState ccState, int progress, List cuePoints) {
        // The cast throws ClassCastException if the base class passes metadata of any type other
        // than LivePlaybackMetaData.
        LivePlaybackMetaData livePlaybackMetaData = (LivePlaybackMetaData) playbackMetaData;
        // The inherited progress field receives the progress argument here.
        this.progress = progress;
        // Both fields must be set before accept below, because the visitor reads them from the
        // enclosing binder while filling the builder.
        this.isPlaying = isPlaying;
        this.closedCaptionState = ccState;

        // A fresh builder is made on each call, so no values carry over from an earlier state.
        LiveMetaDataVisitor visitor = new LiveMetaDataVisitor(livePlaybackMetaData, new LivePlaybackState.Builder());
        // The visit methods return the builder they filled, or null from visitEmpty, and that
        // value is cast back here for the caller.
        return (LivePlaybackState.Builder) livePlaybackMetaData.getContentMetaData().accept(visitor);
    }

    @Override
    public void showIsFavorite() {
//        Nothing to be done here.
    }

    @Override
    public void showNonFavorite() {
//        Nothing to be done here.
    }

    @Override
    public void favoriteNetworkError() {
//        Nothing to be done here.
    }

    @Override
    public void favoriteServerError() {
//        Nothing to be done here.
    }

    @Override
    public void playbackTerminated() {
    }

    @Override
    public void updatePlaybackOverlayWithPlaybackProgress(long currentTimeInMilis, long maxTimeInMilis) {
        LivePlaybackOverlay playbackOverlay = (LivePlaybackOverlay) getPlaybackOverlay();
        // Integer division truncates toward zero: 125,999 ms gives 125, so the bar is always set
        // in whole seconds.
        int progressInSeconds = (int) (currentTimeInMilis / 1000);
        playbackOverlay.progressBar.setProgress(progressInSeconds);
    }

    @Override
    public void sessionErrorOccurred(String error) {
        // The error text is shown unchanged in a toast.
        TextsUtils.showToast(error);
    }

    @Override
    public void invalidSession() {
        LoginActivityMobile.launch();
        LogoutHelper.forceLogout();
    }

    /**
     * Fills the live state builder from one kind of content metadata. The four filling visit
     * methods set the same fields and differ only in the title source and where maxValue comes
     * from. The live playback metadata is kept for its start time, which sets the progress value
     * in every case.
     */
    final class LiveMetaDataVisitor implements ContentMetaDataVisitor {
        final LivePlaybackMetaData metaData;
        final LivePlaybackState.Builder stateBuilder;

        LiveMetaDataVisitor(LivePlaybackMetaData metaData, LivePlaybackState.Builder stateBuilder) {
            this.metaData = metaData;
            this.stateBuilder = stateBuilder;
        }

        @Override
        public Object visitMovie(MovieMetaData movie) {
            stateBuilder.isPlaying = true;
            // Title comes from the provider's movie text, built from the movie's subtitle and
            // content rating.
            stateBuilder.title = textProvider.getMovieInfo(movie);
            stateBuilder.isLive = true;
            stateBuilder.imageURLProvider = movie.imageProvider;
            stateBuilder.isCasting = true;
            // The movie duration needs an explicit int cast here, unlike the other content kinds.
            stateBuilder.maxValue = (int) movie.duration;
            // Progress is derived from the live metadata's start time, not from anything in the
            // movie record.
            stateBuilder.progressValue = getProgressInSeconds(metaData.startTime);
            stateBuilder.ccEnabled = isPlaying;
            stateBuilder.closedCaptionState = closedCaptionState;
            return stateBuilder;
        }

        @Override
        public Object visitEpisode(EpisodeMetaData episode) {
            stateBuilder.isPlaying = true;
            stateBuilder.imageURLProvider = episode.imageProvider;
            // Title comes from the provider's episode text, built from the episode's subtitle and
            // rating.
            stateBuilder.title = textProvider.getEpisodeInfo(episode);
            stateBuilder.isLive = true;
            stateBuilder.isCasting = true;
            stateBuilder.maxValue = episode.duration;
            stateBuilder.progressValue = getProgressInSeconds(metaData.startTime);
            stateBuilder.ccEnabled = isPlaying;
            stateBuilder.closedCaptionState = closedCaptionState;
            return stateBuilder;
        }

        @Override
        public Object visitEvent(EventMetaData event) {
            stateBuilder.isPlaying = true;
            // Title comes from the provider's event text, built from the event's subtitle alone.
            stateBuilder.title = textProvider.getEventInfo(event);
            stateBuilder.isLive = true;
            stateBuilder.imageURLProvider = event.imageProvider;
            stateBuilder.isCasting = true;
            stateBuilder.maxValue = event.duration;
            stateBuilder.progressValue = getProgressInSeconds(metaData.startTime);
            stateBuilder.ccEnabled = isPlaying;
            stateBuilder.closedCaptionState = closedCaptionState;
            return stateBuilder;
        }

        @Override
        public Object visitUnknownProgram(UnknownProgramMetaData unknownProgramMetaData) {
            stateBuilder.isPlaying = true;
            // An unknown program has no text of its own, so the title is the provider's fixed
            // unavailable text.
            stateBuilder.title = textProvider.getUnavailableText();
            stateBuilder.isLive = true;
            stateBuilder.imageURLProvider = unknownProgramMetaData.imageProvider;
            stateBuilder.isCasting = true;
            stateBuilder.maxValue = unknownProgramMetaData.duration;
            stateBuilder.progressValue = getProgressInSeconds(metaData.startTime);
            stateBuilder.ccEnabled = isPlaying;
            stateBuilder.closedCaptionState = closedCaptionState;
            return stateBuilder;
        }

        @Override
        public Object visitEmpty() {
            // Returns null, so createPlaybackOverlayStateBuilder hands back a null builder when
            // there is no content.
            return null;
        }
    }
}
