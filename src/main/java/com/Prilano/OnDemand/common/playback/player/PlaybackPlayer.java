/*
 * Defines the whole contract a playback engine offers the app: setup against an activity and
 * layouts, transport controls, seeking, closed captions, mute, ad handling, listener registration
 * and statistics. It extends the pause/resume contract, so every implementation also reports
 * player, DRM and bandwidth details. A shared no-op implementation is exposed as a constant for
 * callers that hold no real player.
 */
package com.Prilano.OnDemand.common.playback.player;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.Prilano.OnDemand.common.playback.player.listener.AdsPlaybackEventListener;
import com.Prilano.OnDemand.common.playback.player.listener.PlaybackEventListener;
import com.Prilano.OnDemand.common.playback.player.listener.PlayerEventListener;
import com.Prilano.OnDemand.common.view.listener.ClosedCaptionListener;
import com.Prilano.OnDemand.domain.reporting.PlaybackStatistics;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaData;

import java.util.List;

public interface PlaybackPlayer extends PauseResumePlaybackPlayer{

    /**
     * This field is implicitly public static final, so one instance is shared. Building it reads
     * closed-caption settings from the common dependency provider, so that provider has to be set
     * up before EMPTY is first touched.
     */
    PlaybackPlayer EMPTY = new PlaybackPlayerEmptyImpl();

    enum LiveState {
        LIVE, RESTART, LOOKBACK
    }

    enum PlaybackState {
        NOT_PLAYING, PLAYING
    }

    PlaybackData getPlaybackData();

    int getPlaybackID();

    PlaybackState getPlayerState();

    boolean isClosedCaptionActivated();

    void init(Activity activity, FrameLayout playbackLayout, FrameLayout adLayout);

    void play();

    void startPlaybackWithoutCasting();

    long getCurrentTimeMillis();

    void stop();

    void showClosedCaption();

    void hideClosedCaption();

    boolean isClosedCaptionEnabled();

    void release();

    void terminatePlayer();

    void setPlaybackEventListener(PlaybackEventListener listener);

    void setPlayerEventListener(PlayerEventListener listener);

    void setAdsPlaybackEventListener(AdsPlaybackEventListener listener);

    void launchAdLinkUrl();

    void seekToMillis(long position);

    long getDurationMillis();

    void rewind();

    void fastForward();

    void setPlaybackView(FrameLayout frameLayout);

    void setAdPlaybackView(FrameLayout frameLayout);

    void setAdViewRenderingView(FrameLayout frameLayout);

    /**
     * Cue points come back as boxed Long values. The empty implementation returns null rather than
     * an empty list, so callers should check for null.
     */
    List<Long> getCuePointsLong();

    View getInternalView();

    void setClosedCaptionListener(ClosedCaptionListener listener);

    boolean isMuteSupported();

    boolean isMute();

    void mute();

    void unMute();

    String getPlaybackUrl();

    void setBitrateThreshold(int threshold, boolean hasBestNetworkConnection);

    void onSubscriptionNeeded();

    public PlaybackStatistics getPlaybackStatistics();

    void setPlaybackMetadata(PlaybackMetaData playbackMetadata);

    void setIsEnableCellularDataDialogShowing(boolean value);

    void handleFailedToGetLocation();

    boolean getAdUserEnableCellularDataDialogShowing();

    boolean getAdUserIsAdsPlaying();

    void setIsIncomingPhoneCallShowing(boolean value);
}
