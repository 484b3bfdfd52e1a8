/*
 * A binder variant whose overlay states never show the add or remove watch list actions and whose
 * favorite callbacks do nothing. It swaps in ShowStateVisitor through createStateVisitor, so
 * events and unknown programs also yield a filled builder where the base visitor returns null.
 * Each state build stores the content duration in durationMillis. Progress updates use that value
 * as the total in place of the player's duration, so a state has to be built before progress ticks
 * give a meaningful seek bar.
 */
package com.Prilano.OnDemand.mobile.view.live.playback.binder;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.controller.PlaybackFragment;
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
import com.Prilano.OnDemand.mobile.view.liveoverlay.VodPlaybackClicksListener;
import com.Prilano.OnDemand.mobile.view.liveoverlay.VodPlaybackOverlayState;

public final class FavoritePlaybackViewBinder extends BasePlaybackViewBinder {

    /**
     * Zero until the first state build and overwritten by each later one. It is computed as 1000
     * times an int number of seconds in int arithmetic before widening, so it holds only for
     * durations up to 2,147,483 seconds.
     */
    private long durationMillis;

    /**
     * Replaces the formatter made by the base constructor with a new MetaDataFormatter built from
     * the same resources.
     */
    public FavoritePlaybackViewBinder(PlaybackFragment playbackFragment,
                                      VODPlaybackMetaData vodPlaybackMetaData,
                                      PlaybackViewBinderAbs.PlaybackState playbackState,
                                      PlaybackViewBinderAbs.ClosedCaptionState closedCaptionState,
                                      VodPlaybackClicksListener playbackClicksListener,
                                      PlaybackOverlayKeysListener playbackKeysListener,
                                      PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener playbackOverlayVisibilityListener,
                                      AdPlaybackOverlayClicksListener adPlaybackOverlayClicksListener, PlaybackErrorListener playbackErrorListener, PlaybackViewBinderAbs.MuteState muteState, PlayerView.EndCardListener endCardListener) {
        super(playbackFragment, vodPlaybackMetaData, playbackState, closedCaptionState, playbackClicksListener, playbackKeysListener, playbackOverlayVisibilityListener, adPlaybackOverlayClicksListener, playbackErrorListener, muteState, endCardListener);
        textFormatter = new MetaDataFormatter(playbackFragment.getResources());
    }

    @Override
    protected final BasePlaybackViewBinder.MetaDataStateVisitor createStateVisitor(VODPlaybackMetaData vodPlaybackMetaData, VodPlaybackOverlayState.Builder builder) {
        return new ShowStateVisitor(vodPlaybackMetaData, builder);
    }

    /**
     * Unlike the base version, this hides both watch list actions and the episodes action whatever
     * the favorite state, and it records the duration: an 1800 second episode sets durationMillis
     * to 1800000.
     */
    @Override
    protected final void applyEpisodeState(EpisodeMetaData episodeMetaData, VodPlaybackOverlayState.Builder builder) {
        builder.isAvailable = true;
        builder.title = textFormatter.getEpisodeText(episodeMetaData);
        builder.subtitle = textFormatter.getEpisodeDetail(episodeMetaData);
        builder.longDescription = episodeMetaData.description3;
        builder.progressText = textFormatter.formatDuration(getCountingDownProgressMilliseconds(progress, episodeMetaData.getDuration()));
        builder.isLive = true;
        builder.durationSeconds = episodeMetaData.getDuration();
        builder.positionSeconds = progress;
        builder.isDownloaded = true;
        builder.ccEnabled = isPlaying;

        builder.addToWatchListVisible = false;
        builder.removeFromWatchListVisible = false;
        builder.moreVisible = true;
        builder.episodesVisible = false;
        builder.addToWatchListLabel = playbackFragment.getResources().getString(R.string.favoriteAction_addShowText);
        builder.removeFromWatchListLabel = playbackFragment.getResources().getString(R.string.unFavoriteAction_removeShowtext);
        durationMillis = 1000 * episodeMetaData.getDuration();
    }

    /**
     * The int cast is applied before scaling, so durationSeconds and durationMillis both use the
     * truncated value.
     */
    @Override
    protected final void applyMovieState(MovieMetaData movieMetaData, VodPlaybackOverlayState.Builder builder) {
        builder.isAvailable = true;
        builder.title = textFormatter.getMovieText(movieMetaData);
        builder.subtitle = textFormatter.getMovieDetail(movieMetaData);
        builder.longDescription = movieMetaData.description;
        builder.progressText = textFormatter.formatDuration(getCountingDownProgressMilliseconds(progress, (int) movieMetaData.duration));
        builder.isLive = true;
        builder.durationSeconds = (int) movieMetaData.duration;
        builder.positionSeconds = progress;
        builder.isDownloaded = true;
        builder.ccEnabled = isPlaying;

        builder.addToWatchListVisible = false;
        builder.removeFromWatchListVisible = false;
        builder.moreVisible = true;
        builder.episodesVisible = false;
        builder.addToWatchListLabel = playbackFragment.getResources().getString(R.string.favoriteAction_text);
        builder.removeFromWatchListLabel = playbackFragment.getResources().getString(R.string.unFavoriteAction_text);
        durationMillis = 1000 * (int) movieMetaData.duration;
    }


    /**
     * Favorite state is neither stored nor shown, so isFavorite stays null and a failed favorite
     * call reports the set-favorite message.
     */
    @Override
    public final void showIsFavorite() {

    }

    @Override
    public final void showNonFavorite() {

    }

    // The total duration always comes from the content metadata, not from the player.
    @Override
    public final void updatePlaybackOverlayWithPlaybackProgress(long currentPlaybackPositionMillis, long totalPlaybackDurationMillis) {
        // Before any build durationMillis is 0, so the seek bar max becomes 0 and the remaining
        // text is computed from a negative span.
        super.updatePlaybackOverlayWithPlaybackProgress(currentPlaybackPositionMillis, durationMillis);
    }

    /**
     * Fills the event and unknown-program builders that the base visitor leaves null, returning
     * the shared builder it was constructed with.
     */
    private final class ShowStateVisitor extends BasePlaybackViewBinder.MetaDataStateVisitor {

        public ShowStateVisitor(VODPlaybackMetaData vodPlaybackMetaData, VodPlaybackOverlayState.Builder builder) {
            super(vodPlaybackMetaData, builder);
        }

        /**
         * Events get the show-level watch list labels with both actions hidden, and they store
         * their duration in durationMillis like the other cases.
         */
        @Override
        public final VodPlaybackOverlayState.Builder buildEventState(EventMetaData eventMetaData) {
            state.isAvailable = true;
            state.title = textFormatter.getEventText(eventMetaData);
            state.subtitle = textFormatter.getEventDetail(eventMetaData);
            state.longDescription = eventMetaData.description;
            state.progressText = textFormatter.formatDuration(getCountingDownProgressMilliseconds(progress, eventMetaData.getDuration()));
            state.isLive = true;
            state.durationSeconds = eventMetaData.getDuration();
            state.positionSeconds = progress;
            state.isDownloaded = true;
            state.ccEnabled = isPlaying;

            state.addToWatchListVisible = false;
            state.removeFromWatchListVisible = false;
            state.moreVisible = true;
            state.episodesVisible = false;
            state.addToWatchListLabel = playbackFragment.getResources().getString(R.string.favoriteAction_addShowText);
            state.removeFromWatchListLabel = playbackFragment.getResources().getString(R.string.unFavoriteAction_removeShowtext);
            durationMillis = (1000 * eventMetaData.getDuration());

            return state;
        }

        /**
         * Without program details, the title and subtitle come from the formatter's default and
         * empty texts, and the program id is used as the long description. The downloaded flag and
         * the more action are switched off.
         */
        @Override
        public final VodPlaybackOverlayState.Builder buildUnknownProgramState(UnknownProgramMetaData unknownProgramMetaData) {
            state.isAvailable = true;
            state.title = textFormatter.getDefaultText();
            state.subtitle = textFormatter.getEmptyText();
            state.longDescription = unknownProgramMetaData.programId;
            state.progressText = textFormatter.formatDuration(getCountingDownProgressMilliseconds(progress, unknownProgramMetaData.getDuration()));
            state.isLive = true;
            state.durationSeconds = unknownProgramMetaData.getDuration();
            state.positionSeconds = progress;
            state.isDownloaded = false;
            state.ccEnabled = isPlaying;

            state.addToWatchListVisible = false;
            state.removeFromWatchListVisible = false;
            state.moreVisible = false;
            state.episodesVisible = false;
            state.addToWatchListLabel = playbackFragment.getResources().getString(R.string.favoriteAction_addShowText);
            state.removeFromWatchListLabel = playbackFragment.getResources().getString(R.string.unFavoriteAction_removeShowtext);

            durationMillis = (1000 * unknownProgramMetaData.getDuration());
            return state;
        }

        /**
         * Delegates to the build hooks, so createPlaybackOverlayStateBuilder receives the filled
         * builder for these types.
         */
        @Override
        public final Object visitEvent(EventMetaData eventMetaData) {
            return buildEventState(eventMetaData);
        }

        @Override
        public final Object visitUnknownProgram(UnknownProgramMetaData unknownProgramMetaData) {
            return buildUnknownProgramState(unknownProgramMetaData);
        }
    }



}
