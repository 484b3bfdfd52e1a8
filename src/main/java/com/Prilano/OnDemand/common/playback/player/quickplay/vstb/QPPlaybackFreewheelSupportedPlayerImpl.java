/*
 * Combines a content player and a Freewheel ad player behind one PlaybackPlayer. Most calls go
 * straight to the content player. Pause, resume and the name and version getters go to
 * activePlaybackPlayer instead. init sets it to the content player; it switches to the Freewheel
 * player when the content player reports an ad session, and back when that session finishes or
 * aborts. Both switches are posted to mainWorker. Freewheel ad events are forwarded by an inner
 * adapter to the AdsPlaybackEventListener given in setAdsPlaybackEventListener, so that listener
 * must be set before ads begin. init must run before pause, resume or the name and version
 * getters.
 */
package com.Prilano.OnDemand.common.playback.player.quickplay.vstb;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.Prilano.OnDemand.common.playback.libraries.advertisement.DynamicAdInsertionPlayer;
import com.Prilano.OnDemand.common.playback.libraries.advertisement.freewheel.FreewheelDAIPlayer;
import com.Prilano.OnDemand.common.playback.player.PauseResumePlaybackPlayer;
import com.Prilano.OnDemand.common.playback.player.PlaybackPlayer;
import com.Prilano.OnDemand.common.playback.player.PlaybackRewinder;
import com.Prilano.OnDemand.common.playback.player.listener.AdsPlaybackEventListener;
import com.Prilano.OnDemand.common.playback.player.listener.PlaybackEventListener;
import com.Prilano.OnDemand.common.playback.player.listener.PlayerEventListener;
import com.Prilano.OnDemand.common.view.listener.ClosedCaptionListener;
import com.Prilano.OnDemand.domain.reporting.PlaybackStatistics;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaData;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.work.Dispatcher;

import java.util.List;

public class QPPlaybackFreewheelSupportedPlayerImpl implements PlaybackPlayer, PlaybackRewinder.PlaybackRewinderListener {

    private static final String TAG = "QPPlaybackFreewheelSupportedPlayerImpl";
    private final Logger logger = Loggers.logger;

    /**
     * Content player. It receives almost every delegated call and reports ad session boundaries
     * back through QPAdsSessionHandler.
     */
    private QPPlaybackPlayerImpl qpPlaybackPlayer;

    private FreewheelDAIPlayer freewheelDAIPlayer;

    /**
     * The player that pause, resume and the name and version getters address. It is null until
     * init, and afterwards only the tasks posted by QPAdsSessionHandler write it. Both players are
     * assigned here, so both are PauseResumePlaybackPlayer instances.
     */
    private PauseResumePlaybackPlayer activePlaybackPlayer;

    /**
     * Receives every forwarded Freewheel ad event. It stays null until setAdsPlaybackEventListener
     * is called.
     */
    private AdsPlaybackEventListener adsPlaybackEventListener;

    /**
     * Runs the active-player switches posted by QPAdsSessionHandler. Each switch takes effect only
     * when its task runs, not when the session event arrives.
     */
    private final Dispatcher mainWorker;

    /**
     * Wires both listeners at construction. The content player reports ad sessions to
     * QPAdsSessionHandler, and the Freewheel player reports ad events to FreewheelToAdsListener.
     */
    public QPPlaybackFreewheelSupportedPlayerImpl(QPPlaybackPlayerImpl qpPlaybackPlayer, FreewheelDAIPlayer freewheelDAIPlayer, Dispatcher mainWorker) {
        this.qpPlaybackPlayer = qpPlaybackPlayer;
        this.qpPlaybackPlayer.setQPAdsSessionEventListener(new QPAdsSessionHandler());

        this.freewheelDAIPlayer = freewheelDAIPlayer;
        this.freewheelDAIPlayer.setFreewheelEventListener(new FreewheelToAdsListener());

        this.mainWorker = mainWorker;
    }

    @Override
    public void setPlaybackView(FrameLayout view) {
        qpPlaybackPlayer.setPlaybackView(view);
    }

    @Override
    public void setAdPlaybackView(FrameLayout contentPlayerFrameLayout) {
        //not relevant
    }

    @Override
    public void setAdViewRenderingView(FrameLayout googleImaAdViewRenderingLayout) {
        //not relevant
    }

    /**
     * No cue points are exposed for this player; callers get null.
     */
    @Override
    public List<Long> getCuePointsLong() {
        return null;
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
    public void init(Activity activity, FrameLayout playbackView, FrameLayout adPlaybackView) {
        // The content player gets no views here; its surface comes from setPlaybackView. Only the
        // Freewheel player receives playbackView, and the third view parameter is not passed on.
        qpPlaybackPlayer.init(activity, null, null);
        freewheelDAIPlayer.init(activity, playbackView, null);

        // Content plays first, so pause and resume reach the content player until an ad session
        // starts.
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

    @Override
    public void pause() {
        // Pauses whichever player is active, then tells the Freewheel player that content paused.
        // The notice is sent even while the Freewheel player is the active one.
        activePlaybackPlayer.pause();
        freewheelDAIPlayer.contentPlaybackPaused();
    }

    @Override
    public void resume() {
        // Mirrors pause: resumes the active player, then sends the Freewheel player the
        // content-resumed notice in either state.
        activePlaybackPlayer.resume();
        freewheelDAIPlayer.contentPlaybackResumed();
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
        // Releases the content player first, then stops and aborts the Freewheel player, so both
        // are shut down whichever one is active.
        qpPlaybackPlayer.release();
        freewheelDAIPlayer.stop();
        freewheelDAIPlayer.abort();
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
        // The listener is only stored here. FreewheelToAdsListener reads it as each Freewheel
        // event arrives, so the listener set most recently before an event receives that event.
        this.adsPlaybackEventListener = adsPlaybackEventListener;
    }

    @Override
    public void launchAdLinkUrl() {
        freewheelDAIPlayer.launchAdLinkUrl();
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
        // Reports the active player. During an ad session, once the switch task has run, the name
        // and version come from the Freewheel player.
        return activePlaybackPlayer.getPlayerName();
    }

    @Override
    public String getPlayerVersion() {
        return activePlaybackPlayer.getPlayerVersion();
    }

    @Override
    public String getPlaybackUrl() {
        return "";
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

    }

    @Override
    public boolean getAdUserEnableCellularDataDialogShowing() {
        return false;
    }

    @Override
    public boolean getAdUserIsAdsPlaying() {
        return false;
    }

    @Override
    public void setIsIncomingPhoneCallShowing(boolean isIncomingPhoneCallShowing) {

    }

    /**
     * Translates Freewheel callbacks into AdsPlaybackEventListener calls. Slot start and end
     * become ad session start and end, ad completion becomes onAdEnded, and a slot error becomes a
     * session error. Every argument passes through unchanged, in the same order.
     */
    final class FreewheelToAdsListener implements FreewheelDAIPlayer.FreewheelPlayerEventListener {

        @Override
        public final void onAdsSlotStarted(
                int adSlotType,
                double playbackTotalTimeSeconds,
                String transactionId,
                DynamicAdInsertionPlayer.Placement placement,
                int adSlotDuration
        ) {
            adsPlaybackEventListener.onAdsSessionStarted(adSlotType, playbackTotalTimeSeconds, transactionId, placement, adSlotDuration);
        }

        @Override
        public final void onAdStarted(
                int assetTotal,
                int assetIndex,
                double duration,
                boolean clickable,
                String slotCustomId,
                DynamicAdInsertionPlayer.Placement placement,
                int parentId
        ) {
            adsPlaybackEventListener.onAdStarted(assetTotal, assetIndex, duration, clickable, slotCustomId, placement, parentId);
        }

        @Override
        public final void onAdProgress(int adCurrentProgress, int adTotalTime) {
            adsPlaybackEventListener.onAdProgress(adCurrentProgress, adTotalTime);
        }

        @Override
        public final void onAdPaused() {
            adsPlaybackEventListener.onAdPaused();
        }

        @Override
        public final void onAdResumed(String slotCustomId, DynamicAdInsertionPlayer.Placement placement, double totalDuration) {
            adsPlaybackEventListener.onAdResumed(slotCustomId, placement, totalDuration);
        }

        @Override
        public final void onAdCompleted(int assetTotal, int assetIndex, int parentId) {
            adsPlaybackEventListener.onAdEnded(assetTotal, assetIndex, parentId);
        }

        @Override
        public final void onAdsSlotEnded(DynamicAdInsertionPlayer.Placement placement, int currentPlaybackTimeInSeconds) {
            adsPlaybackEventListener.onAdsSessionEnded(placement, currentPlaybackTimeInSeconds);
        }

        @Override
        public final void onAdsSlotError(String error) {
            adsPlaybackEventListener.onAdsSessionError(error);
        }

    }

    /**
     * Receives ad session boundaries from the content player and moves control between the two
     * players. Each handler logs the event, then posts its work to mainWorker.
     */
    final class QPAdsSessionHandler implements QPAdsSessionEventListener {

        @Override
        public final void onAdsSessionStarted(DynamicAdInsertionPlayer.Placement placement, long startTimeInMilliSeconds) {
            logger.debug(TAG, "onAdvertisementStarted. placement = " + placement + ", startTime = " + startTimeInMilliSeconds);
            // The Freewheel start and the switch both run inside the posted task. Until that task
            // runs, pause and resume still reach the content player.
            mainWorker.post(new Runnable() {
                @Override
                public final void run() {
                    // Freewheel is started with whole seconds, because integer division drops the
                    // remainder. For example, 12,345 ms becomes 12.
                    freewheelDAIPlayer.start(placement, startTimeInMilliSeconds / 1000);
                    // The switch comes after start, so that later pause and resume calls go to the
                    // Freewheel player, which is then handling the ad.
                    activePlaybackPlayer = freewheelDAIPlayer;
                }
            });
        }

        @Override
        public final void onAdsSessionFinished() {
            logger.debug(TAG, "onAdvertisementFinished");
            mainWorker.post(new Runnable() {
                @Override
                public final void run() {
                    // The content player becomes active again once the ad session has finished.
                    activePlaybackPlayer = qpPlaybackPlayer;
                }
            });
        }

        @Override
        public final void onAdsSessionAborted() {
            logger.debug(TAG, "onAdsSessionAborted");
            mainWorker.post(new Runnable() {
                @Override
                public final void run() {
                    // An aborted session restores the content player in the same way a finished
                    // one does.
                    activePlaybackPlayer = qpPlaybackPlayer;
                }
            });
        }
    }
}
