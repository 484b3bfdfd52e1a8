/*
 * Drives the maximized VOD playback overlay and the ad overlay for a PlaybackFragment.
 * createPlaybackOverlayStateBuilder first caches the playing flag, the caption state, the progress
 * and the cue points. It then sends the content metadata through a MetaDataStateVisitor, whose
 * episode and movie cases call applyEpisodeState or applyMovieState to fill a
 * VodPlaybackOverlayState.Builder from those cached values. Ad and progress callbacks write
 * straight into the overlay views. Favorite callbacks keep isFavorite, and state builds keep
 * titleText; later builds and failure toasts read both.
 */
package com.Prilano.OnDemand.mobile.view.live.playback.binder;

import android.content.Context;
import android.widget.FrameLayout;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.controller.PlaybackFragment;
import com.Prilano.OnDemand.common.utils.LogoutHelper;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.common.view.binder.player.AdViewBinder;
import com.Prilano.OnDemand.common.view.binder.player.PlaybackViewBinderAbs;
import com.Prilano.OnDemand.common.view.endcard.EndCardView;
import com.Prilano.OnDemand.common.view.player.PlaybackErrorListener;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlay;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayKeysListener;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayState;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayVisibilityHandler;
import com.Prilano.OnDemand.common.view.player.PlayerView;
import com.Prilano.OnDemand.common.view.player.ad.AdPlaybackOverlay;
import com.Prilano.OnDemand.common.view.player.ad.AdPlaybackOverlayClicksListener;
import com.Prilano.OnDemand.common.view.player.ad.AdPlaybackOverlayVisibilityHandler;
import com.Prilano.OnDemand.domain.usecase.playback.data.ContentMetaDataVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.EpisodeMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EventMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.MovieMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.UnknownProgramMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.VODPlaybackMetaData;
import com.Prilano.OnDemand.mobile.controller.login.LoginActivityMobile;
import com.Prilano.OnDemand.mobile.view.playback2.VodEndCardView;
import com.Prilano.OnDemand.mobile.view.liveoverlay.MaximizedVodPlaybackOverlay;
import com.Prilano.OnDemand.mobile.view.liveoverlay.VodPlaybackClicksListener;
import com.Prilano.OnDemand.mobile.view.liveoverlay.VodPlaybackOverlayState;

import java.util.List;

public class BasePlaybackViewBinder extends PlaybackViewBinderAbs implements AdViewBinder {
    /**
     * Cached by createPlaybackOverlayStateBuilder and copied into each built state's ccEnabled; it
     * is null until the first build.
     */
    protected Boolean isPlaying;
    protected OverlayTextFormatter textFormatter;
    /**
     * Null until showIsFavorite or showNonFavorite runs. While it is null, built states hide both
     * watch list actions, and a failed favorite call reports the set-favorite message.
     */
    private Boolean isFavorite;
    /**
     * The overlay-level caption state cached by the last build, a different enum type from the
     * binder-level ClosedCaptionState that the constructor takes.
     */
    private PlaybackOverlay.ClosedCaptionState closedCaptionState;
    /**
     * The display title from the last episode or movie build, used in favorite failure toasts; it
     * is null before any such build.
     */
    private String titleText;

    /**
     * A non-static inner class, so its cases can call the outer apply methods and read the
     * binder's cached fields. Episode and movie cases are final and return the builder they were
     * given. Event and unknown-program cases go through overridable build hooks, which return null
     * here, so in this class only episodes and movies yield a builder.
     */
    class MetaDataStateVisitor implements ContentMetaDataVisitor {

        final VODPlaybackMetaData metaData;
        final VodPlaybackOverlayState.Builder state;

        MetaDataStateVisitor(VODPlaybackMetaData vodPlaybackMetaData, VodPlaybackOverlayState.Builder builder) {
            metaData = vodPlaybackMetaData;
            state = builder;
        }

        /**
         * A subclass hook; a null result makes createPlaybackOverlayStateBuilder return null for
         * event content.
         */
        public VodPlaybackOverlayState.Builder buildEventState(EventMetaData eventMetaData) {
            return null;
        }

        public VodPlaybackOverlayState.Builder buildUnknownProgramState(UnknownProgramMetaData unknownProgramMetaData) {
            return null;
        }

        /**
         * Empty content metadata produces no builder.
         */
        @Override
        public final Object visitEmpty() {
            return null;
        }

        /**
         * Fills the builder in place and returns that same instance.
         */
        @Override
        public final Object visitEpisode(EpisodeMetaData episodeMetaData) {
            applyEpisodeState(episodeMetaData, state);
            return state;
        }

        @Override
        public Object visitEvent(EventMetaData eventMetaData) {
            return buildEventState(eventMetaData);
        }

        @Override
        public final Object visitMovie(MovieMetaData movieMetaData) {
            applyMovieState(movieMetaData, state);
            return state;
        }

        @Override
        public Object visitUnknownProgram(UnknownProgramMetaData unknownProgramMetaData) {
            return buildUnknownProgramState(unknownProgramMetaData);
        }
    }

    /**
     * Any playback state other than NOT_PLAYING starts the overlay as PLAYING, and only VISIBLE
     * captions start it with captions shown; the overloaded initialize is called once per enum.
     */
    @Override
    protected PlaybackOverlay createAndInitializePlaybackOverlay(Context context, PlaybackState playbackState, ClosedCaptionState closedCaptionState, MuteState muteState, boolean overlayFlag) {
        MaximizedVodPlaybackOverlay maximizedVodPlaybackOverlay = new MaximizedVodPlaybackOverlay(context);
        maximizedVodPlaybackOverlay.initialize(playbackState == PlaybackState.NOT_PLAYING ? PlaybackOverlay.PlaybackState.NOT_PLAYING : PlaybackOverlay.PlaybackState.PLAYING);
        maximizedVodPlaybackOverlay.initialize(closedCaptionState== PlaybackViewBinderAbs.ClosedCaptionState.VISIBLE? PlaybackOverlay.ClosedCaptionState.VISIBLE : PlaybackOverlay.ClosedCaptionState.NOT_VISIBLE);
        return maximizedVodPlaybackOverlay;
    }

    /**
     * The fields must be cached before dispatching, because the apply methods read them rather
     * than parameters. The cast throws ClassCastException for non-VOD metadata. The result is the
     * filled builder for episodes and movies, and null for empty content. Events and unknown
     * programs also give null unless a subclass visitor overrides the build hooks.
     */
    @Override
    protected PlaybackOverlayState.Builder createPlaybackOverlayStateBuilder(PlaybackMetaData playbackMetaData, boolean playing, PlaybackOverlay.ClosedCaptionState closedCaptionState, int playbackProgress, List cuePoints) {
        VODPlaybackMetaData vodMetaData = (VODPlaybackMetaData) playbackMetaData;
        isPlaying = playing;
        this.closedCaptionState = closedCaptionState;
        progress= playbackProgress;
        cuePointsLong  = cuePoints;
        // The visitor is built from the currently bound metadata, the asset comes from the given one.
        MetaDataStateVisitor visitor = createStateVisitor((VODPlaybackMetaData) playbackMetadata, new VodPlaybackOverlayState.Builder());
        return (VodPlaybackOverlayState.Builder) vodMetaData.getContentMetaData().accept(visitor);
    }

    @Override
    public FrameLayout getAdView() {
        return getPlayerView().getAdPlaybackView();
    }

    @Override
    public FrameLayout getAdViewRenderingView() {
        return getPlayerView().getAdViewRenderingView();
    }

    @Override
    protected AdPlaybackOverlay createAndInitializeAdPlaybackOverlay(Context context) {
        AdPlaybackOverlay adPlaybackOverlay = new AdPlaybackOverlay(context);
        adPlaybackOverlay.initialize();
        return adPlaybackOverlay;
    }

    /**
     * A factory hook so a subclass can supply its own visitor; each build calls it with a fresh
     * builder.
     */
    protected MetaDataStateVisitor createStateVisitor(VODPlaybackMetaData vodPlaybackMetaData, VodPlaybackOverlayState.Builder builder) {
        return new MetaDataStateVisitor(vodPlaybackMetaData, builder);
    }

    /**
     * The int cast truncates the ad duration to whole seconds, so 15.9 becomes 15. The overlay is
     * shown only temporarily on each ad start.
     */
    @Override
    public void adStarted(int numberOfAds, int currentAdIndex, double adDuration, boolean adFlag) {
        adPlaybackOverlay.updateAdMetadata(textFormatter.formatRemainingAdTime(numberOfAds, currentAdIndex), (int) adDuration, adFlag);
        playerView.showAdPlaybackOverlay(AdPlaybackOverlayVisibilityHandler.ShowPolicy.TEMPORARILY);
    }

    /**
     * Hands formatDuration the remaining time in milliseconds: at position 5 of a 30 second ad it
     * gets 30000 - 5000 = 25000.
     */
    @Override
    public void adProgress(int positionSeconds, int durationSeconds) {
        adPlaybackOverlay.updateAdProgress(positionSeconds, textFormatter.formatDuration(durationSeconds * 1000 - positionSeconds * 1000));
    }

    /**
     * The play/pause button is toggled rather than set, so it stays in sync only while pause and
     * resume calls alternate. A paused ad keeps its overlay up permanently.
     */
    @Override
    public void adPaused() {
        adPlaybackOverlay.togglePlayPausePlaybackButtonState();
        playerView.showAdPlaybackOverlay(AdPlaybackOverlayVisibilityHandler.ShowPolicy.PERMANENTLY);
    }

    /**
     * Reverses the pause toggle and lets the overlay hide once its minimum display time has
     * passed.
     */
    @Override
    public void adResumed() {
        adPlaybackOverlay.togglePlayPausePlaybackButtonState();
        playerView.hideAdPlaybackOverlay(AdPlaybackOverlayVisibilityHandler.HidePolicy.ENFORCE_MINIMUM_SHOWN_TIME);
    }

    @Override
    public void adFinished() {
        playerView.hideAdPlaybackOverlay(AdPlaybackOverlayVisibilityHandler.HidePolicy.IMMEDIATELY);
    }

    /**
     * Creates the MetaDataFormatter that every text lookup here uses, so textFormatter is non-null
     * from construction on.
     */
    public BasePlaybackViewBinder(PlaybackFragment playbackFragment, VODPlaybackMetaData vodPlaybackMetaData, PlaybackState playbackState, ClosedCaptionState closedCaptionState, VodPlaybackClicksListener vodPlaybackClicksListener, PlaybackOverlayKeysListener playbackOverlayKeysListener, PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener playbackOverlayVisibilityListener, AdPlaybackOverlayClicksListener adPlaybackOverlayClicksListener, PlaybackErrorListener playbackErrorListener, MuteState muteState, PlayerView.EndCardListener endCardListener) {
        super(playbackFragment, vodPlaybackMetaData, playbackState, closedCaptionState, vodPlaybackClicksListener, playbackOverlayKeysListener, playbackOverlayVisibilityListener, adPlaybackOverlayClicksListener, playbackErrorListener, muteState, endCardListener, false);
        textFormatter = new MetaDataFormatter(playbackFragment.getResources());
    }

    /**
     * Also records titleText for favorite failure toasts. Watch list visibility follows
     * isFavorite: true shows only remove, false shows only add, and null shows neither. Episodes
     * use the show-level watch list labels and show the episodes action.
     */
    protected void applyEpisodeState(EpisodeMetaData episodeMetaData, VodPlaybackOverlayState.Builder builder) {
        titleText = textFormatter.getEpisodeText(episodeMetaData);
        builder.isAvailable = true;
        builder.title = titleText;
        builder.subtitle = textFormatter.getEpisodeDetail(episodeMetaData);
        builder.longDescription = episodeMetaData.description3;
        builder.progressText = textFormatter.formatDuration(getCountingDownProgressMilliseconds(progress, episodeMetaData.getDuration()));
        builder.isLive = true;
        builder.durationSeconds = episodeMetaData.getDuration();
        builder.positionSeconds = progress;
        builder.isDownloaded = true;
        builder.chapterMarkers = cuePointsLong;
        builder.ccEnabled = isPlaying;
        builder.closedCaptionState = closedCaptionState;

        builder.addToWatchListVisible = isFavorite != null && !isFavorite;
        builder.removeFromWatchListVisible = isFavorite != null && isFavorite;
        builder.moreVisible = true;
        builder.episodesVisible = true;
        builder.addToWatchListLabel = playbackFragment.getResources().getString(R.string.favoriteAction_addShowText);
        builder.removeFromWatchListLabel = playbackFragment.getResources().getString(R.string.unFavoriteAction_removeShowtext);
    }

    /**
     * Like the episode case, except that the movie duration is cast to int seconds, the episodes
     * action is hidden and the movie watch list labels are used.
     */
    protected void applyMovieState(MovieMetaData movieMetaData, VodPlaybackOverlayState.Builder builder) {
        titleText = textFormatter.getMovieText(movieMetaData);
        builder.isAvailable = true;
        builder.title = titleText;
        builder.subtitle = textFormatter.getMovieDetail(movieMetaData);
        builder.longDescription = movieMetaData.description;
        builder.progressText = textFormatter.formatDuration(getCountingDownProgressMilliseconds(progress, (int) movieMetaData.duration));
        builder.isLive = true;
        builder.durationSeconds = (int) movieMetaData.duration;
        builder.positionSeconds = progress;
        builder.isDownloaded = true;
        builder.chapterMarkers = cuePointsLong;
        builder.ccEnabled = isPlaying;
        builder.closedCaptionState = closedCaptionState;

        builder.addToWatchListVisible = isFavorite != null && !isFavorite;
        builder.removeFromWatchListVisible = isFavorite != null && isFavorite;
        builder.moreVisible = true;
        builder.episodesVisible = false;
        builder.addToWatchListLabel = playbackFragment.getResources().getString(R.string.favoriteAction_text);
        builder.removeFromWatchListLabel = playbackFragment.getResources().getString(R.string.unFavoriteAction_text);
    }

    /**
     * Writes into the overlay views instead of rebuilding the state. The text gets the remaining
     * milliseconds, while the seek bar uses whole seconds by integer division: at 61500 of 120000
     * ms the text is built from 58500, and the bar gets max 120 and progress 61. The volume bar is
     * refreshed on every tick.
     */
    @Override
    public void updatePlaybackOverlayWithPlaybackProgress(long currentPlaybackPositionMillis, long totalPlaybackDurationMillis) {
        MaximizedVodPlaybackOverlay maximizedVodPlaybackOverlay = (MaximizedVodPlaybackOverlay) getPlaybackOverlay();
        maximizedVodPlaybackOverlay.playbackProgressTextView.setText(textFormatter.formatDuration(totalPlaybackDurationMillis - currentPlaybackPositionMillis));
        maximizedVodPlaybackOverlay = (MaximizedVodPlaybackOverlay) getPlaybackOverlay();
        int currentPlaybackPositionSeconds = (int) (currentPlaybackPositionMillis / 1000);
        int totalPlaybackDurationSeconds = (int) (totalPlaybackDurationMillis / 1000);
        maximizedVodPlaybackOverlay.playbackSeekBar.setMax(totalPlaybackDurationSeconds);
        maximizedVodPlaybackOverlay.playbackSeekBar.setProgress(currentPlaybackPositionSeconds);
        maximizedVodPlaybackOverlay = (MaximizedVodPlaybackOverlay) getPlaybackOverlay();
        // Stream type 3 is AudioManager.STREAM_MUSIC.
        maximizedVodPlaybackOverlay.volumeSeekBar.setMax(maximizedVodPlaybackOverlay.audioManager.getStreamMaxVolume(3));
        maximizedVodPlaybackOverlay.volumeSeekBar.setProgress(maximizedVodPlaybackOverlay.audioManager.getStreamVolume(3));
    }


    /**
     * Only shows the message as a toast; no playback state changes here.
     */
    @Override
    public void sessionErrorOccurred(String message) {
        TextsUtils.showToast(message);
    }

    @Override
    public void invalidSession() {
        LoginActivityMobile.launch();
        LogoutHelper.forceLogout();
    }

    /**
     * Stores the state for later builds and failure messages, then updates the visible overlay
     * directly, so the change shows without a rebuild.
     */
    @Override
    public void showIsFavorite() {
        isFavorite = true;
        MaximizedVodPlaybackOverlay maximizedVodPlaybackOverlay = (MaximizedVodPlaybackOverlay) getPlaybackOverlay();
        MaximizedVodPlaybackOverlay.setViewVisible(maximizedVodPlaybackOverlay.removeFromWatchListTextView, true);
        MaximizedVodPlaybackOverlay.setViewVisible(maximizedVodPlaybackOverlay.addToWatchListTextView, false);
    }

    @Override
    public void showNonFavorite() {
        isFavorite = false;
        MaximizedVodPlaybackOverlay maximizedVodPlaybackOverlay = (MaximizedVodPlaybackOverlay) getPlaybackOverlay();
        MaximizedVodPlaybackOverlay.setViewVisible(maximizedVodPlaybackOverlay.removeFromWatchListTextView, false);
        MaximizedVodPlaybackOverlay.setViewVisible(maximizedVodPlaybackOverlay.addToWatchListTextView, true);
    }

    /**
     * Network and server failures show the same toast.
     */
    @Override
    public void favoriteNetworkError() {
        TextsUtils.showToast(getFavoriteFailureMessage(titleText));
    }

    @Override
    public void favoriteServerError() {
        TextsUtils.showToast(getFavoriteFailureMessage(titleText));
    }

    @Override
    public void switchToPlayback() {
        getPlayerView().switchToPlayback();
    }

    @Override
    public void switchToAd() {
        getPlayerView().switchToAd();
    }

    @Override
    public void playbackTerminated() {
    }

    /**
     * A failure while isFavorite is true means removing the favorite failed, so the unfavorite
     * message is chosen; false or null selects the set-favorite one. The title may be null if no
     * episode or movie state has been built.
     */
    private String getFavoriteFailureMessage(String title) {
        return getPlayerView().getContext().getString(Boolean.TRUE.equals(isFavorite) ? R.string.failed_to_set_unfavorite : R.string.failed_to_set_favorite, new Object[]{title});
    }

    @Override
    protected EndCardView createEndCardLayout(Context context) {
        return new VodEndCardView(context);
    }
}
