/*
 * Combines a content player and a Google IMA ad player behind one PlaybackPlayer. Most calls go to
 * the content player. Pause and resume first ask the IMA player whether an ad is playing; if one
 * is, they act on the ad using flags the IMA player holds for the cellular-data dialog, an
 * incoming call, ad pause and lost network. The dialog and call flags are set through this class's
 * own setters, so callers must update them before calling pause or resume. Cue points and the
 * ad-state getters come from the IMA player.
 */
package com.Prilano.OnDemand.common.playback.player.quickplay.vstb;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.playback.libraries.advertisement.googleima.GoogleImaDAIPlayer;
import com.Prilano.OnDemand.common.playback.player.PauseResumePlaybackPlayer;
import com.Prilano.OnDemand.common.playback.player.PlaybackPlayer;
import com.Prilano.OnDemand.common.playback.player.PlaybackRewinder;
import com.Prilano.OnDemand.common.playback.player.listener.AdsPlaybackEventListener;
import com.Prilano.OnDemand.common.playback.player.listener.PlaybackEventListener;
import com.Prilano.OnDemand.common.playback.player.listener.PlayerEventListener;
import com.Prilano.OnDemand.common.view.listener.ClosedCaptionListener;
import com.Prilano.OnDemand.domain.reporting.PlaybackStatistics;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaData;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.work.Dispatcher;

import java.util.List;

public class QPPlaybackGoogleImaSupportedPlayerImpl implements PlaybackPlayer, PlaybackRewinder.PlaybackRewinderListener {

    private static final String TAG = "QPPlaybackGoogleImaSupportedPlayerImpl";
    private final Logger logger = Loggers.logger;

    private QPPlaybackPlayerImpl qpPlaybackPlayer;

    /**
     * Ad player. It holds the ad state that pause and resume branch on.
     */
    private GoogleImaDAIPlayer googleImaDAIPlayer;

    /**
     * Set only in init, and only to the content player. It is read by the name and version
     * getters, so init must run before them.
     */
    private PauseResumePlaybackPlayer activePlaybackPlayer;

    private AdsPlaybackEventListener adsPlaybackEventListener;

    private final Dispatcher mainWorker;

    /**
     * Fetched from the shared dependency provider when the instance is created. resume uses it to
     * check for an internet connection.
     */
    private NetworkStatus2 networkCheckerGateway = CommonDependenciesProviderSupplier.PROVIDER.getNetworkCheckerGateway();

    public QPPlaybackGoogleImaSupportedPlayerImpl(QPPlaybackPlayerImpl qpPlaybackPlayer, GoogleImaDAIPlayer googleImaDAIPlayer, Dispatcher mainWorker) {
        // No listeners are registered on either player here. Ad state is read from the IMA player
        // each time pause or resume runs.
        this.qpPlaybackPlayer = qpPlaybackPlayer;

        this.googleImaDAIPlayer = googleImaDAIPlayer;

        this.mainWorker = mainWorker;
    }

    @Override
    public void setPlaybackView(FrameLayout view) {
        qpPlaybackPlayer.setPlaybackView(view);
    }

    @Override
    public void setAdPlaybackView(FrameLayout contentPlayerFrameLayout) {
        //not needed
    }

    @Override
    public void setAdViewRenderingView(FrameLayout googleImaAdViewRenderingLayout) {
        //not needed
    }

    @Override
    public List<Long> getCuePointsLong() {
        // Cue points come from the IMA player, not the content player.
        return googleImaDAIPlayer.getCuePointsLong();
    }

    @Override
    public boolean isMute() {
        return qpPlaybackPlayer.isMute();
    }

    @Override
    public PlaybackState getPlayerState() {
        return qpPlaybackPlayer.getPlayerState();
    }

    @Override
    public boolean isClosedCaptionActivated() {
        return qpPlaybackPlayer.isClosedCaptionActivated();
    }

    @Override
    public void init(Activity activity, FrameLayout contentPlayerFrameLayout, FrameLayout googleImaAdViewRenderingLayout) {
        // The content player gets no views; both layouts go to the IMA player.
        qpPlaybackPlayer.init(activity, null, null);
        googleImaDAIPlayer.init(activity, contentPlayerFrameLayout, googleImaAdViewRenderingLayout);

        activePlaybackPlayer = qpPlaybackPlayer;
    }

    @Override
    public PlaybackData getPlaybackData() {
        return qpPlaybackPlayer.getPlaybackData();
    }

    @Override
    public int getPlaybackID() {
        return qpPlaybackPlayer.getPlaybackID();
    }

    @Override
    public View getInternalView() {
        return null;
    }

    @Override
    public void setClosedCaptionListener(ClosedCaptionListener closedCaptionListener) {
        qpPlaybackPlayer.setClosedCaptionListener(closedCaptionListener);
    }

    @Override
    public boolean isMuteSupported() {
        return qpPlaybackPlayer.isMuteSupported();
    }

    @Override
    public void mute() {
        qpPlaybackPlayer.mute();
    }

    @Override
    public void unMute() {
        qpPlaybackPlayer.unMute();
    }

    @Override
    public void play() {
        qpPlaybackPlayer.play();
    }

    @Override
    public void startPlaybackWithoutCasting() {
        // not relevant
    }

    /**
     * With an ad playing, pause acts on the ad, and a cellular-data dialog or incoming call that
     * is showing makes it pause the ad. Otherwise pause toggles the ad. For example, pressing
     * pause on an ad that is already paused, with no dialog or call showing, runs resumeAd, while
     * a running ad is paused. With no ad playing, the content player pauses.
     */
    @Override
    public void pause() {
        if (googleImaDAIPlayer.getIsAdsPlaying()) {
            if (googleImaDAIPlayer.getIsEnableCellularDataDialogShowing()
                    || googleImaDAIPlayer.getIsIncomingPhoneCallShowing()) {
                googleImaDAIPlayer.pauseAd();
            } else {
                if (googleImaDAIPlayer.getIsThisAdPaused()) {
                    if (googleImaDAIPlayer.getIsIncomingPhoneCallShowing()) {
                        googleImaDAIPlayer.pauseAd();
                    } else {
                        googleImaDAIPlayer.resumeAd();
                    }
                } else {
                    googleImaDAIPlayer.pauseAd();
                }
            }
        } else {
            qpPlaybackPlayer.pause();
        }
    }

    @Override
    public void resume() {
        // Resume also toggles during an ad: a paused ad is resumed and a running ad is paused. The
        // just-lost-network flag overrides both cases. When it is set, the call only clears the
        // flag, so one resume is ignored after a network loss. With no ad playing, the content
        // player resumes.
        if (googleImaDAIPlayer.getIsAdsPlaying()) {
            if (googleImaDAIPlayer.getIsThisAdPaused()) {
                if (!googleImaDAIPlayer.getIsJustLostNetworkConnection()) {
                    // If no internet connection is found while the IMA player still marks Wi-Fi as
                    // active, the network flags are cleared and late lost-network feedback is set.
                    // The ad is resumed afterwards in either case.
                    if (!networkCheckerGateway.isInternetConnection() && googleImaDAIPlayer.getIsWifiNetworkConnectionActive()) {
                        googleImaDAIPlayer.setIsJustLostNetworkConnection(false);
                        googleImaDAIPlayer.setIsWifiNetworkConnectionActive(false);
                        googleImaDAIPlayer.setIsLateLostNetworkConnectionFeedback(true);
                    }
                    googleImaDAIPlayer.resumeAd();
                } else {
                    googleImaDAIPlayer.setIsJustLostNetworkConnection(false);
                }
            } else {
                if (!googleImaDAIPlayer.getIsJustLostNetworkConnection()) {
                    googleImaDAIPlayer.pauseAd();
                } else {
                    googleImaDAIPlayer.setIsJustLostNetworkConnection(false);
                }
            }
        } else {
            qpPlaybackPlayer.resume();
        }
    }

    @Override
    public void stop() {
        qpPlaybackPlayer.stop();
    }

    @Override
    public void showClosedCaption() {
        qpPlaybackPlayer.showClosedCaption();
    }

    @Override
    public void hideClosedCaption() {
        qpPlaybackPlayer.hideClosedCaption();
    }

    @Override
    public boolean isClosedCaptionEnabled() {
        return qpPlaybackPlayer.isClosedCaptionEnabled();
    }

    @Override
    public void seekToMillis(long positionInMillis) {
        qpPlaybackPlayer.seekToMillis(positionInMillis);
    }

    @Override
    public void rewind() {
        qpPlaybackPlayer.rewind();
    }

    @Override
    public void fastForward() {
        qpPlaybackPlayer.fastForward();
    }

    @Override
    public long getCurrentTimeMillis() {
        return qpPlaybackPlayer.getCurrentTimeMillis();
    }

    @Override
    public long getDurationMillis() {
        return qpPlaybackPlayer.getDurationMillis();
    }

    @Override
    public void release() {
        // Only the content player is released here.
        qpPlaybackPlayer.release();
    }

    @Override
    public void terminatePlayer() {
        // not relevant
    }

    @Override
    public void setPlaybackEventListener(PlaybackEventListener playbackEventListener) {
        qpPlaybackPlayer.setPlaybackEventListener(playbackEventListener);
    }

    @Override
    public void setPlayerEventListener(PlayerEventListener playerEventListener) {
        qpPlaybackPlayer.setPlayerEventListener(playerEventListener);
    }

    @Override
    public void setAdsPlaybackEventListener(AdsPlaybackEventListener adsPlaybackEventListener) {
        // not relevant
    }

    @Override
    public void launchAdLinkUrl() {
        // not relevant
    }

    @Override
    public void onRewinderStarted(PlaybackRewinder.RewinderState rewinderState, long positionMillis) {
        qpPlaybackPlayer.onRewinderStarted(rewinderState, positionMillis);
    }

    @Override
    public void onRewinderStopped(PlaybackRewinder.RewinderState rewinderState, int speedMultiplier, long positionMillis, long totalTimeMillis) {
        qpPlaybackPlayer.onRewinderStopped(rewinderState, speedMultiplier, positionMillis, totalTimeMillis);
    }

    @Override
    public void onRewinderProgress(PlaybackRewinder.RewinderState rewinderState, int speedMultiplier, long positionMillis, long totalTimeMillis) {
        qpPlaybackPlayer.onRewinderProgress(rewinderState, speedMultiplier, positionMillis, totalTimeMillis);
    }

    @Override
    public String getPlayerName() {
        // activePlaybackPlayer never leaves the content player in this class, so these getters
        // report the content player's name and version.
        return activePlaybackPlayer.getPlayerName();
    }

    @Override
    public String getPlayerVersion() {
        return activePlaybackPlayer.getPlayerVersion();
    }

    @Override
    public String getPlaybackUrl() {
        return qpPlaybackPlayer.getPlaybackUrl();
    }

    @Override
    public String getDRMName() {
        return qpPlaybackPlayer.getDRMName();
    }

    @Override
    public float getObservedConnectionBandwidth() {
        return qpPlaybackPlayer.getObservedConnectionBandwidth();
    }

    @Override
    public String getDRMVersion() {
        return qpPlaybackPlayer.getDRMVersion();
    }

    @Override
    public void setBitrateThreshold(int bitrateThreshold, boolean hasBestNetworkConnection) {
        qpPlaybackPlayer.setBitrateThreshold(bitrateThreshold, hasBestNetworkConnection);
    }

    @Override
    public void handleFailedToGetLocation() {
        Loggers.logger.debug(TAG, "Not Relevant Here - Handle Failed To Get Location");
    }

    @Override
    public void onSubscriptionNeeded() {
        qpPlaybackPlayer.onSubscriptionNeeded();
    }

    @Override
    public PlaybackStatistics getPlaybackStatistics() {
        return qpPlaybackPlayer.getPlaybackStatistics();
    }

    @Override
    public void setPlaybackMetadata(PlaybackMetaData playbackMetaData) {
        qpPlaybackPlayer.setPlaybackMetadata(playbackMetaData);
    }

    @Override
    public void setIsEnableCellularDataDialogShowing(boolean isEnableCellularDataDialogShowing) {
        // Stored on the IMA player, where pause reads it to decide whether to pause the ad instead
        // of toggling it.
        googleImaDAIPlayer.setIsEnableCellularDataDialogShowing(isEnableCellularDataDialogShowing);
    }

    @Override
    public boolean getAdUserEnableCellularDataDialogShowing() {
        return googleImaDAIPlayer.getIsEnableCellularDataDialogShowing();
    }

    @Override
    public boolean getAdUserIsAdsPlaying() {
        return googleImaDAIPlayer.getIsAdsPlaying();
    }

    @Override
    public void setIsIncomingPhoneCallShowing(boolean isIncomingPhoneCallShowing) {
        // Also read by pause. While it is set, a playing ad is paused instead of toggled.
        googleImaDAIPlayer.setIsIncomingPhoneCallShowing(isIncomingPhoneCallShowing);
    }
}
