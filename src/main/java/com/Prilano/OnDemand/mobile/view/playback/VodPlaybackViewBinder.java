/*
 * Plugs VOD metadata into the maximized VOD overlay. createMetaDataVisitor hands the parent a
 * VodPlaybackStateBuilder. The episode and movie fill hooks, plus that visitor's event and
 * unknown-program branches, write the title, subtitle, description, remaining-time text, seek bar
 * range and position, and button flags into the builder the parent supplies. All of these paths
 * read the inherited progress field for both the seek bar position and the remaining time, and
 * each records the content length for later progress updates.
 */
package com.Prilano.OnDemand.mobile.view.playback;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.view.binder.player.PlaybackViewBinderAbs;
import com.Prilano.OnDemand.common.view.player.PlaybackErrorListener;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayKeysListener;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayVisibilityHandler;
import com.Prilano.OnDemand.common.view.player.PlayerView;
import com.Prilano.OnDemand.common.view.player.ad.AdPlaybackOverlayClicksListener;
import com.Prilano.OnDemand.domain.usecase.playback.data.EpisodeMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EventMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.MovieMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.UnknownProgramMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.VODPlaybackMetaData;
import com.Prilano.OnDemand.mobile.controller.playback.PlaybackFragmentMobile;
import com.Prilano.OnDemand.mobile.view.maximizedlive.MaximizedVodClicksListener;
import com.Prilano.OnDemand.mobile.view.maximizedlive.MaximizedVodPlaybackState;

/**
 * VOD binder variant. Every content type is built with live set to true. The content duration is
 * kept in contentDurationMillis, which replaces the duration passed to progress updates.
 */
public final class VodPlaybackViewBinder extends VodPlaybackViewBinder2 {
    /**
     * Passes every argument to VodPlaybackViewBinder2 unchanged; apart from contentDurationMillis,
     * this subclass keeps no state of its own.
     */
    public VodPlaybackViewBinder(
            final PlaybackFragmentMobile playbackFragment,
            final VODPlaybackMetaData metaData,
            final PlaybackState playbackState,
            final ClosedCaptionState closedCaptionState,
            final MaximizedVodClicksListener actionListener,
            final PlaybackOverlayKeysListener playbackOverlayKeysListener,
            final PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener playbackOverlayVisibilityListener,
            final AdPlaybackOverlayClicksListener adPlayerClicksListeners,
            final PlaybackErrorListener playbackErrorListener, final MuteState muteState,
            final PlayerView.EndCardListener endCardListener) {
        super(playbackFragment, metaData, playbackState, closedCaptionState, actionListener, playbackOverlayKeysListener,
                playbackOverlayVisibilityListener, adPlayerClicksListeners, playbackErrorListener, muteState, endCardListener);
    }

    /**
     * Returns the subclass visitor, so event and unknown-program metadata go through the overrides
     * below.
     */
    @Override
    protected final MetaDataBuilderVisitor createMetaDataVisitor(final VODPlaybackMetaData metaData,
                                                                 final MaximizedVodPlaybackState.MaximizedVodPlaybackStateBuilder builder) {
        return new VodPlaybackStateBuilder(metaData, builder);
    }

    @Override
    protected final void fillEpisodeBuilder(final EpisodeMetaData episodeMetaData,
                                            final MaximizedVodPlaybackState.MaximizedVodPlaybackStateBuilder builder) {
        builder.live = true;
        builder.title = textProvider.getEpisodeTitle(episodeMetaData);
        builder.subTitle = textProvider.getEpisodeDetails(episodeMetaData);
        builder.longDescription = episodeMetaData.description3;
        // The remaining time comes from getCountingDownProgressMilliseconds with the current
        // progress and the episode duration, and is then formatted by the text provider.
        builder.playbackProgressText = textProvider.formatRemainingTime(
                getCountingDownProgressMilliseconds(progress, episodeMetaData.duration));

        builder.allowInfoToggle = true;

        // The seek bar spans the episode duration and sits at the inherited progress value.
        builder.seekBarMax = episodeMetaData.duration;
        builder.seekBarProgress = progress;

        builder.watchlistEnabled = true;
        builder.addToWatchlistVisible = false;
        builder.removeFromWatchlistVisible = false;
        builder.moreVisible = true;
        // Episodes and events use the show-specific watch-list labels and movies use the generic
        // ones, though both watch-list buttons start hidden.
        builder.addToWatchlistText = playbackFragment.getResources().getString(R.string.favoriteAction_addShowText);
        builder.removeFromWatchlistText = playbackFragment.getResources().getString(R.string.unFavoriteAction_removeShowtext);
        // The duration is taken as seconds, e.g. 1800 gives contentDurationMillis 1,800,000.
        contentDurationMillis = episodeMetaData.duration * 1000;
    }

    @Override
    protected final void fillMovieBuilder(final MovieMetaData movieMetaData,
                                          final MaximizedVodPlaybackState.MaximizedVodPlaybackStateBuilder builder) {
        builder.live = true;
        builder.title = textProvider.getMovieTitle(movieMetaData);
        builder.subTitle = textProvider.getMovieDetails(movieMetaData);
        builder.longDescription = movieMetaData.description;
        // The movie duration is cast to int for the countdown and the seek bar, while
        // contentDurationMillis below takes duration * 1000 without that cast.
        builder.playbackProgressText = textProvider.formatRemainingTime(
                getCountingDownProgressMilliseconds(progress, (int) movieMetaData.duration));

        builder.allowInfoToggle = true;

        builder.seekBarMax = (int) movieMetaData.duration;
        builder.seekBarProgress = progress;

        builder.watchlistEnabled = true;
        builder.addToWatchlistVisible = false;
        builder.removeFromWatchlistVisible = false;
        builder.moreVisible = true;
        builder.addToWatchlistText = playbackFragment.getResources().getString(R.string.favoriteAction_text);
        builder.removeFromWatchlistText = playbackFragment.getResources().getString(R.string.unFavoriteAction_text);
        contentDurationMillis = movieMetaData.duration * 1000;
    }

    /**
     * Visitor handed to the parent; it overrides only the event and unknown-program visits and
     * routes each one to its matching builder method below.
     */
    final class VodPlaybackStateBuilder extends MetaDataBuilderVisitor {
        VodPlaybackStateBuilder(final VODPlaybackMetaData vodPlaybackMetaData,
                                final MaximizedVodPlaybackState.MaximizedVodPlaybackStateBuilder builder) {
            super(vodPlaybackMetaData, builder);
        }

        @Override
        public Object visitEvent(EventMetaData eventMetaData) {
            return emptyEventBuilder(eventMetaData);
        }

        @Override
        public Object visitUnknownProgram(UnknownProgramMetaData unknownProgramMetaData) {
            return emptyUnknownBuilder(unknownProgramMetaData);
        }

        @Override
        public final MaximizedVodPlaybackState.MaximizedVodPlaybackStateBuilder emptyEventBuilder(final EventMetaData eventMetaData) {
            builder.live = true;
            builder.title = textProvider.getEventTitle(eventMetaData);
            builder.subTitle = textProvider.getEventDetails(eventMetaData);
            builder.longDescription = eventMetaData.description;
            builder.playbackProgressText = textProvider.formatRemainingTime(
                    getCountingDownProgressMilliseconds(progress, eventMetaData.duration));

            builder.allowInfoToggle = true;

            builder.seekBarMax = eventMetaData.duration;
            builder.seekBarProgress = progress;

            builder.watchlistEnabled = true;
            builder.addToWatchlistVisible = false;
            builder.removeFromWatchlistVisible = false;
            builder.moreVisible = true;
            builder.addToWatchlistText = playbackFragment.getResources().getString(R.string.favoriteAction_addShowText);
            builder.removeFromWatchlistText = playbackFragment.getResources().getString(R.string.unFavoriteAction_removeShowtext);
            // As for episodes, the event duration in seconds becomes contentDurationMillis in
            // milliseconds.
            contentDurationMillis = eventMetaData.duration * 1000;
            return builder;
        }

        @Override
        public final MaximizedVodPlaybackState.MaximizedVodPlaybackStateBuilder emptyUnknownBuilder(final UnknownProgramMetaData unknownProgramMetaData) {
            builder.live = true;
            builder.title = textProvider.getNotAvailableText();
            builder.subTitle = textProvider.getEmptyText();
            // Unknown programs get a placeholder title, an empty subtitle and the program id as
            // description, and here the watch list is disabled and the more button hidden.
            builder.longDescription = unknownProgramMetaData.programId;
            builder.playbackProgressText = textProvider.formatRemainingTime(
                    getCountingDownProgressMilliseconds(progress, unknownProgramMetaData.duration));

            builder.allowInfoToggle = true;

            builder.seekBarMax = unknownProgramMetaData.duration;
            builder.seekBarProgress = progress;

            builder.watchlistEnabled = false;
            builder.addToWatchlistVisible = false;
            builder.removeFromWatchlistVisible = false;
            builder.moreVisible = false;
            builder.addToWatchlistText = playbackFragment.getResources().getString(R.string.favoriteAction_addShowText);
            builder.removeFromWatchlistText = playbackFragment.getResources().getString(R.string.unFavoriteAction_removeShowtext);
            contentDurationMillis = unknownProgramMetaData.duration * 1000;
            return builder;
        }
    }

    /**
     * Holds the duration, in milliseconds, written by the most recent fill path; it stays 0 until
     * one of them runs.
     */
    private long contentDurationMillis;

    @Override
    public final void updatePlaybackOverlayWithPlaybackProgress(final long progressMilliseconds, final long durationMilliseconds) {
        // The duration reported by the player is ignored, so a progress update that arrives before
        // any state has been built passes 0.
        super.updatePlaybackOverlayWithPlaybackProgress(progressMilliseconds, contentDurationMillis);
    }

    @Override
    public final void showNonFavorite() {
        //do nothing
    }

    @Override
    public final void showIsFavorite() {
        //do nothing
    }
}
