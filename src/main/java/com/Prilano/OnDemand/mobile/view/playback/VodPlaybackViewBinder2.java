/*
 * Binds video-on-demand playback to a maximized overlay and an ad overlay, and reacts to ad,
 * progress, favorite and session callbacks. When the base class asks for an overlay state, the
 * content metadata accepts a visitor. That visitor fills a state builder for episodes or movies
 * and yields null for events, unknown programs and empty content. The fill methods read the
 * progress and cue points stored just before the visit and the favorite flag set by showIsFavorite
 * or showNonFavorite. They also record the title later used in favorite error toasts. Progress
 * updates also resync the volume bar with the music stream volume.
 */
package com.Prilano.OnDemand.mobile.view.playback;

import android.content.Context;
import android.media.AudioManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.event.UpdateMenuPlaybackEvent;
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
import com.Prilano.OnDemand.mobile.controller.playback.PlaybackFragmentMobile;
import com.Prilano.OnDemand.mobile.view.playback2.VodEndCardView;
import com.Prilano.OnDemand.mobile.view.maximizedlive.MaximizedVodClicksListener;
import com.Prilano.OnDemand.mobile.view.maximizedlive.MaximizedVodPlaybackOverlay;
import com.Prilano.OnDemand.mobile.view.maximizedlive.MaximizedVodPlaybackState.MaximizedVodPlaybackStateBuilder;

import java.util.List;

public class VodPlaybackViewBinder2 extends PlaybackViewBinderAbs implements AdViewBinder {

    /**
     * Built from the fragment's resources in the constructor; it supplies every title, detail and
     * remaining-time string used here.
     */
    protected final PlaybackTextProvider2 textProvider;
    /**
     * Null until a favorite status callback arrives; while it is null, neither watchlist action is
     * shown.
     */
    private Boolean favorite;
    /**
     * Set by the fill methods from the last visited episode or movie, and inserted into favorite
     * error messages.
     */
    private String playbackTitle;

    public VodPlaybackViewBinder2(PlaybackFragmentMobile playbackFragment,
            VODPlaybackMetaData vodPlaybackMetaData, PlaybackState playbackState,
            ClosedCaptionState ccState, MaximizedVodClicksListener clicksListener,
            PlaybackOverlayKeysListener playbackOverlayKeysListener,
            PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener visibilityListener,
            AdPlaybackOverlayClicksListener adClicksListener, PlaybackErrorListener playbackErrorListener,
            MuteState muteState, PlayerView.EndCardListener endCardListener) {
        super(playbackFragment, vodPlaybackMetaData, playbackState, ccState, clicksListener,
                playbackOverlayKeysListener, visibilityListener, adClicksListener,
                playbackErrorListener, muteState, endCardListener, false);
        this.textProvider = new DefaultPlaybackTextProvider(playbackFragment.getResources());
    }

    @Override
    protected PlaybackOverlay createAndInitializePlaybackOverlay(
            Context context, PlaybackState playbackState,
            ClosedCaptionState ccState, MuteState muteState, boolean restartEnabled) {
        MaximizedVodPlaybackOverlay overlay = new MaximizedVodPlaybackOverlay(context);
        // Maps the binder's own playback state to the overlay's enum; any value other than
        // NOT_PLAYING starts the overlay as playing.
        overlay.initialize(playbackState == PlaybackState.NOT_PLAYING
                ? PlaybackOverlay.PlaybackState.NOT_PLAYING : PlaybackOverlay.PlaybackState.PLAYING);
        if (cuePointsLong == null || cuePointsLong.size() <= 0) {
            // the closed caption state is applied only when there are no cue points
            overlay.initialize(ccState == ClosedCaptionState.VISIBLE
                    ? PlaybackOverlay.ClosedCaptionState.VISIBLE
                    : PlaybackOverlay.ClosedCaptionState.NOT_VISIBLE);
        }
        return overlay;
    }


    @Override
    protected PlaybackOverlayState.Builder createPlaybackOverlayStateBuilder(
            PlaybackMetaData playbackMetaData, boolean userSelectedAudio,
            PlaybackOverlay.ClosedCaptionState closedCaptionState, int progress, List cuePointsLong) {
        // Expects VOD metadata; any other PlaybackMetaData type fails this cast.
        VODPlaybackMetaData vodPlaybackMetaData = (VODPlaybackMetaData) playbackMetaData;
        FragmentActivity activity = playbackFragment.getActivity();
        // The activity is null while the fragment is detached, so the menu refresh is skipped in
        // that case.
        if(activity != null){
            activity.invalidateOptionsMenu();
        }
        // Stored before the visit because fillEpisodeBuilder and fillMovieBuilder read these
        // fields rather than parameters.
        this.progress = progress;
        this.cuePointsLong = cuePointsLong;
        MaximizedVodPlaybackStateBuilder builder = new MaximizedVodPlaybackStateBuilder();
        MetaDataBuilderVisitor visitor = createMetaDataVisitor((VODPlaybackMetaData) playbackMetadata, builder);
        // The visitor returns the filled builder for episodes and movies and null for other
        // content, so callers may receive null.
        return (MaximizedVodPlaybackStateBuilder) vodPlaybackMetaData.getContentMetaData().accept(visitor);
    }

    /**
     * Overridable factory; a subclass can return a visitor that overrides the non-final event and
     * unknown-program hooks.
     */
    protected MetaDataBuilderVisitor createMetaDataVisitor(
            VODPlaybackMetaData vodPlaybackMetaData,
            MaximizedVodPlaybackStateBuilder builder) {
        return new MetaDataBuilderVisitor(vodPlaybackMetaData, builder);
    }

    /**
     * Dispatches on the content type and returns the shared builder after filling it, or null when
     * the type has no overlay state here.
     */
    class MetaDataBuilderVisitor implements ContentMetaDataVisitor {

        final VODPlaybackMetaData metaData;
        final MaximizedVodPlaybackStateBuilder builder;

        MetaDataBuilderVisitor(VODPlaybackMetaData metaData, MaximizedVodPlaybackStateBuilder builder) {
            this.metaData = metaData;
            this.builder = builder;
        }

        @Override
        public final Object visitEpisode(EpisodeMetaData data) {
            fillEpisodeBuilder(data, builder);
            return builder;
        }

        @Override
        public final Object visitMovie(MovieMetaData data) {
            fillMovieBuilder(data, builder);
            return builder;
        }

        /**
         * Returns null, so event content yields no overlay state unless a subclass overrides this
         * method or visitEvent.
         */
        public MaximizedVodPlaybackStateBuilder emptyEventBuilder(EventMetaData data) {
            return null;
        }

        @Override
        public Object visitEvent(EventMetaData data) {
            return emptyEventBuilder(data);
        }

        /**
         * Same null hook for unknown programs, reached through visitUnknownProgram.
         */
        public MaximizedVodPlaybackStateBuilder emptyUnknownBuilder(UnknownProgramMetaData data) {
            return null;
        }

        @Override
        public Object visitUnknownProgram(UnknownProgramMetaData data) {
            return emptyUnknownBuilder(data);
        }

        @Override
        public final Object visitEmpty() {
            return null;
        }
    }

    /**
     * Fills the overlay state for an episode and updates playbackTitle as a side effect. The
     * remaining-time text formats the inherited countdown of the stored progress against the
     * episode duration. The seek bar spans 0 to that duration, with the stored progress as its
     * position.
     */
    protected void fillEpisodeBuilder(EpisodeMetaData data, MaximizedVodPlaybackStateBuilder builder) {
        playbackTitle = textProvider.getEpisodeTitle(data);
        builder.live = true;
        builder.title = playbackTitle;
        builder.subTitle = textProvider.getEpisodeDetails(data);
        builder.longDescription = data.description;
        builder.playbackProgressText = textProvider.formatRemainingTime(
                getCountingDownProgressMilliseconds(progress, data.duration));
        builder.allowInfoToggle = true;
        builder.markers = cuePointsLong;
        builder.seekBarMax = data.duration;
        builder.seekBarProgress = progress;
        builder.watchlistEnabled = true;
        // favorite acts as a tri-state Boolean: true shows only remove, false shows only add, and
        // null hides both.
        builder.addToWatchlistVisible = favorite != null && !favorite;
        builder.removeFromWatchlistVisible = favorite != null && favorite;
        builder.moreVisible = true;
        builder.episodesEnabled = true;
        
        builder.addToWatchlistText = playbackFragment.getResources().getString(R.string.favoriteAction_addShowText);
        builder.episodesEnabled = true;
        builder.removeFromWatchlistText = playbackFragment.getResources().getString(R.string.unFavoriteAction_removeShowtext);
    }

    /**
     * Mirrors fillEpisodeBuilder for movies, except that the duration is cast to int, the episodes
     * entry is disabled and the watchlist texts use the movie strings.
     */
    protected void fillMovieBuilder(MovieMetaData data, MaximizedVodPlaybackStateBuilder builder) {
        playbackTitle = textProvider.getMovieTitle(data);
        builder.live = true;
        builder.title = playbackTitle;
        builder.subTitle = textProvider.getMovieDetails(data);
        builder.longDescription = data.description;
        builder.playbackProgressText = textProvider.formatRemainingTime(
                getCountingDownProgressMilliseconds(progress, (int) data.duration));
        builder.allowInfoToggle = true;
        builder.markers = cuePointsLong;
        builder.seekBarMax = (int) data.duration;
        builder.seekBarProgress = progress;
        builder.watchlistEnabled = true;
        builder.addToWatchlistVisible = favorite != null && !favorite;
        builder.removeFromWatchlistVisible = favorite != null && favorite;
        builder.moreVisible = true;
        builder.episodesEnabled = false;
        builder.addToWatchlistText  = playbackFragment.getResources().getString(R.string.favoriteAction_text);
        
        builder.removeFromWatchlistText = playbackFragment.getResources().getString(R.string.unFavoriteAction_text);
    }
      
    @Override
    protected AdPlaybackOverlay createAndInitializeAdPlaybackOverlay(Context context) {
        // Created and initialized without any playback or caption state, unlike the content
        // overlay.
        AdPlaybackOverlay overlay = new AdPlaybackOverlay(context);
        overlay.initialize();
        return overlay;
    }

    // AdViewBinder
    @Override
    public FrameLayout getAdView() {
        // Both ad views come from the player view's ad area.
        return getPlayerView().getAdPlaybackView();
    }

    @Override
    public FrameLayout getAdViewRenderingView() {
        return getPlayerView().getAdViewRenderingView();
    }

    @Override
    public void adStarted(int numberOfAds, int currentAdIndex, double adDurationInSeconds, boolean showSkipAdControl) {
        // There is no need to do anything here.
    }

    @Override
    public void adProgress(int position, int duration) {
        // Ad position and duration are treated as seconds and scaled to milliseconds here. For
        // example, a duration of 30 and a position of 12 give 18000 ms, which is shown as minus 18
        // seconds.
        String remainingTimeText = textProvider.formatRemainingTime(duration * 1000 - position * 1000);
        adPlaybackOverlay.updateAdProgress(position, remainingTimeText);
    }

    @Override
    public void adPaused() {
        // Pause and resume both toggle the same button, so the calls must alternate to keep its
        // state in step. While the ad is paused, the overlay stays visible permanently.
        adPlaybackOverlay.togglePlayPausePlaybackButtonState();
        playerView.showAdPlaybackOverlay(AdPlaybackOverlayVisibilityHandler.ShowPolicy.PERMANENTLY);
    }

    @Override
    public void adResumed() {
        adPlaybackOverlay.togglePlayPausePlaybackButtonState();
        // On resume the overlay hides only after its minimum shown time, whereas adFinished hides
        // it at once.
        playerView.hideAdPlaybackOverlay(AdPlaybackOverlayVisibilityHandler.HidePolicy.ENFORCE_MINIMUM_SHOWN_TIME);
    }

    @Override
    public void adFinished() {
        playerView.hideAdPlaybackOverlay(AdPlaybackOverlayVisibilityHandler.HidePolicy.IMMEDIATELY);
    }
    
    @Override
    public void switchToPlayback() {
        // Switches the player view and then tells the fragment which menu to show for content
        // playback; switchToAd does the same for ads.
        getPlayerView().switchToPlayback();
        playbackFragment.updateMenuItem(UpdateMenuPlaybackEvent.Action.VOD_PLAYBACK);
    }

    @Override
    public void switchToAd() {
        getPlayerView().switchToAd();
        playbackFragment.updateMenuItem(UpdateMenuPlaybackEvent.Action.AD_PLAYBACK);
    }

    @Override
    public void playbackTerminated() {
    }

    @Override
    public void updatePlaybackOverlayWithPlaybackProgress(long position, long duration) {
        // Position and duration are in milliseconds here. For example, a position of 30000 and a
        // duration of 90000 give the text for minus 60 seconds and a progress of 30 out of 90
        // seconds.
        MaximizedVodPlaybackOverlay maximizedVodPlaybackOverlay = (MaximizedVodPlaybackOverlay) getPlaybackOverlay();
            
            String remainingTimeText = textProvider.formatRemainingTime(duration - position);
            maximizedVodPlaybackOverlay.playbackProgressView.setText(remainingTimeText);
            ((MaximizedVodPlaybackOverlay) getPlaybackOverlay()).setPlaybackProgress(
                    (int) (position / 1000), (int) (duration / 1000));
        
        MaximizedVodPlaybackOverlay volumeOverlay = (MaximizedVodPlaybackOverlay) getPlaybackOverlay();
        // Each progress tick resyncs the bar's range and position with the music stream volume, so
        // volume changes made outside the overlay show up at the next tick.
        volumeOverlay.volumeBar.setMax(volumeOverlay.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeOverlay.volumeBar.setProgressAndThumb(volumeOverlay.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // show the volume bar when the volume changed while the volume icon is shown
        if (volumeOverlay.lastVolume != volumeOverlay.volumeBar.getProgress()
                && volumeOverlay.volumeBar.getVisibility() != View.VISIBLE
                && volumeOverlay.volumeIconView.getVisibility() == View.VISIBLE) {
            volumeOverlay.volumeBar.setVisibility(View.VISIBLE);
            // Recording lastVolume stops the bar being reopened on later ticks until the volume
            // changes again; the icon switches to mute at 0.
            volumeOverlay.lastVolume = volumeOverlay.volumeBar.getProgress();
            volumeOverlay.volumeBar.setProgressAndThumb(volumeOverlay.lastVolume);
            if (volumeOverlay.lastVolume > 0) {
                volumeOverlay.volumeIconView.setText(R.string.icon_volume);
            } else {
                volumeOverlay.volumeIconView.setText(R.string.icon_volume_mute);
            }
        }
    }


    @Override
    public void sessionErrorOccurred(String errorMessage) {
        // Shows the session error text as a toast and does nothing else.
        TextsUtils.showToast(errorMessage);
    }

    @Override
    public void invalidSession() {
        // Starts the login screen first, then forces the logout.
        LoginActivityMobile.launch();
        LogoutHelper.forceLogout();
    }

    @Override
    public void showIsFavorite() {
        // Remembered so the next builder fill keeps the same watchlist action, and applied to the
        // current overlay at once.
        favorite = true;
        MaximizedVodPlaybackOverlay maximizedVodPlaybackOverlay = (MaximizedVodPlaybackOverlay) getPlaybackOverlay();
        MaximizedVodPlaybackOverlay.setViewVisible(maximizedVodPlaybackOverlay.removeFromWatchlistView, true);
        MaximizedVodPlaybackOverlay.setViewVisible(maximizedVodPlaybackOverlay.addToWatchlistView, false);
    }

    @Override
    public void showNonFavorite() {
        favorite = false;
        MaximizedVodPlaybackOverlay maximizedVodPlaybackOverlay = (MaximizedVodPlaybackOverlay) getPlaybackOverlay();
        MaximizedVodPlaybackOverlay.setViewVisible(maximizedVodPlaybackOverlay.removeFromWatchlistView, false);
        MaximizedVodPlaybackOverlay.setViewVisible(maximizedVodPlaybackOverlay.addToWatchlistView, true);
    }

    @Override
    public void favoriteNetworkError() {
        // Network and server failures show the same message, naming the last filled title.
        TextsUtils.showToast(getFavoriteErrorMessage(playbackTitle));
    }

    @Override
    public void favoriteServerError() {
        TextsUtils.showToast(getFavoriteErrorMessage(playbackTitle));
    }

    @Override
    protected EndCardView createEndCardLayout(Context context) {
        // VOD playback uses its own end card layout.
        return new VodEndCardView(context);
    }

    private String getFavoriteErrorMessage(String title) {
        // Requires favorite to be set, since the Boolean is unboxed here. When favorite is true,
        // failed_to_set_unfavorite is chosen; otherwise failed_to_set_favorite is used, with the
        // title filled into the string.
        int errorId = favorite ? R.string.failed_to_set_unfavorite : R.string.failed_to_set_favorite;
        return getPlayerView().getContext().getString(errorId, title);
    }
}
