/*
 * A do-nothing PlaybackPlayer. Apart from isClosedCaptionActivated, each method at most logs a
 * debug line under a fixed tag and returns a neutral value. isClosedCaptionActivated reads the
 * closed-caption settings taken from the common dependency provider when the instance is built.
 * getPlaybackStatistics hands back the shared empty statistics object. Callers must tolerate null
 * from getPlaybackData, getPlayerState, getCuePointsLong and getInternalView, while the string
 * getters give empty strings and the numeric getters give zero.
 */
package com.Prilano.OnDemand.common.playback.player;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.playback.player.listener.AdsPlaybackEventListener;
import com.Prilano.OnDemand.common.playback.player.listener.PlaybackEventListener;
import com.Prilano.OnDemand.common.playback.player.listener.PlayerEventListener;
import com.Prilano.OnDemand.common.view.listener.ClosedCaptionListener;
import com.Prilano.OnDemand.domain.settings.ClosedCaptionSettings;
import com.Prilano.OnDemand.domain.reporting.PlaybackStatistics;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaData;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

import java.util.List;

public class PlaybackPlayerEmptyImpl implements PlaybackPlayer {

    /**
     * The simple class name, so every log line from this player carries PlaybackPlayerEmptyImpl as
     * its tag.
     */
    private static final String TAG = PlaybackPlayerEmptyImpl.class.getSimpleName();
    /**
     * Resolved once when the instance is built, so this instance does not see it if the provider
     * later hands out a different settings object.
     */
    private final ClosedCaptionSettings closedCaptionSettings =
            CommonDependenciesProviderSupplier.PROVIDER.getClosedCaptionSettings();
    private final Logger logger = Loggers.logger;

    @Override
    public PlaybackData getPlaybackData() {
        logger.debug(TAG, "getPlaybackData() method executed");
        // Null rather than an empty PlaybackData, so callers that dispatch on the data must check
        // for null first.
        return null;
    }

    @Override
    public int getPlaybackID() {
        logger.debug(TAG, "getPlaybackID() method executed");
        return 0;
    }

    @Override
    public PlaybackState getPlayerState() {
        logger.debug(TAG, "getPlayerState() method executed");
        // Null rather than NOT_PLAYING, so comparing the result with a PlaybackState value needs a
        // null check or the constant on the left.
        return null;
    }

    @Override
    public boolean isClosedCaptionActivated() {
        logger.debug(TAG, "isClosedCaptionActivated() method executed");
        // The only answer taken from real state. It can report true even though showClosedCaption
        // here only logs.
        return closedCaptionSettings.isClosedCaptionActivated();
    }

    @Override
    public void init(Activity activity, FrameLayout frameLayout, FrameLayout adFrameLayout) {
        logger.debug(TAG, "init() method executed");
    }

    @Override
    public void play() {
        Loggers.logger.debug(TAG, "play() method executed");
    }

    @Override
    public void startPlaybackWithoutCasting() {
        logger.debug(TAG, "startPlaybackWithoutCasting() method executed");
    }

    @Override
    public void pause() {
        logger.debug(TAG, "pause() method executed");
    }

    @Override
    public void resume() {
        logger.debug(TAG, "resume() method executed");
    }

    @Override
    public long getCurrentTimeMillis() {
        logger.debug(TAG, "getCurrentTimeMillis() method executed");
        // Position and duration both report 0, so a caller computing progress from them should
        // guard against a zero duration.
        return 0;
    }

    @Override
    public void stop() {
        logger.debug(TAG, "stop() method executed");
    }

    @Override
    public void showClosedCaption() {
        logger.debug(TAG, "showClosedCaption() method executed");
    }

    @Override
    public void hideClosedCaption() {
        logger.debug(TAG, "hideClosedCaption() method executed");
    }

    @Override
    public boolean isClosedCaptionEnabled() {
        logger.debug(TAG, "isClosedCaptionActivated() method executed");
        // Always false, whatever isClosedCaptionActivated returns for the same instance.
        return false;
    }

    @Override
    public void release() {
        logger.debug(TAG, "release() method executed");
    }

    @Override
    public void terminatePlayer() {
        logger.debug(TAG, "terminatePlayer() method executed");
    }

    @Override
    public void setPlaybackEventListener(PlaybackEventListener listener) {
        // Listeners are dropped without being stored, so no playback, player or ad events ever
        // reach the caller from this player.
        logger.debug(TAG, "setPlaybackEventListener() method executed");
    }

    @Override
    public void setPlayerEventListener(PlayerEventListener listener) {
        logger.debug(TAG, "setPlayerEventListener() method executed");
    }

    @Override
    public void setAdsPlaybackEventListener(AdsPlaybackEventListener listener) {
        logger.debug(TAG, "setAdsPlaybackEventListener() method executed");
    }

    @Override
    public void launchAdLinkUrl() {
        logger.debug(TAG, "launchAdLinkUrl() method executed");
    }

    @Override
    public void seekToMillis(long position) {
        // The requested position is ignored, and getCurrentTimeMillis keeps returning 0
        // afterwards.
        logger.debug(TAG, "seekToMillis() method executed");
    }

    @Override
    public long getDurationMillis() {
        logger.debug(TAG, "getDurationMillis() method executed");
        return 0;
    }

    @Override
    public void rewind() {
        logger.debug(TAG, "rewind() method executed");
    }

    @Override
    public void fastForward() {
        logger.debug(TAG, "fastForward() method executed");
    }

    @Override
    public void setPlaybackView(FrameLayout frameLayout) {
        logger.debug(TAG, "setPlaybackView() method executed");
    }

    @Override
    public void setAdPlaybackView(FrameLayout frameLayout) {
        logger.debug(TAG, "setAdPlaybackView() method executed");
    }

    @Override
    public void setAdViewRenderingView(FrameLayout frameLayout) {
        logger.debug(TAG, "setAdViewRenderingView() method executed");
    }

    @Override
    public List<Long> getCuePointsLong() {
        logger.debug(TAG, "getCuePointsLong() method executed");
        // Null, not an empty list.
        return null;
    }

    @Override
    public View getInternalView() {
        logger.debug(TAG, "getInternalView() method executed");
        // No view is created, so there is nothing to attach to a layout.
        return null;
    }

    @Override
    public void setClosedCaptionListener(ClosedCaptionListener listener) {
        logger.debug(TAG, "setClosedCaptionListener() method executed");
    }

    @Override
    public boolean isMuteSupported() {
        logger.debug(TAG, "isMuteSupported() method executed");
        // Reports mute as unsupported. mute and unMute only log, and isMute always returns false.
        return false;
    }

    @Override
    public void mute() {
        logger.debug(TAG, "mute() method executed");
    }

    @Override
    public void unMute() {
        logger.debug(TAG, "unMute() method executed");
    }

    @Override
    public String getPlayerName() {
        logger.debug(TAG, "getPlayerName() method executed");
        // The name, version, URL and DRM getters all return empty strings, so callers that handle
        // strings never receive null from them.
        return "";
    }

    @Override
    public String getPlayerVersion() {
        logger.debug(TAG, "getPlayerVersion() method executed");
        return "";
    }

    @Override
    public String getPlaybackUrl() {
        logger.debug(TAG, "getPlaybackUrl() method executed");
        return "";
    }

    @Override
    public String getDRMName() {
        logger.debug(TAG, "getDRMName() method executed");
        return "";
    }

    @Override
    public String getDRMVersion() {
        logger.debug(TAG, "getDRMNVersion() method executed");
        return "";
    }

    @Override
    public void setBitrateThreshold(int bitrate, boolean hasBestNetworkConnection) {
        // Both the threshold and the network flag are ignored, so no bitrate setting has any
        // effect here.
        logger.debug(TAG, "setBitrateThreshold() method executed");
    }

    @Override
    public void handleFailedToGetLocation() {
        logger.debug(TAG, "Handle Failed To Get Location");
    }

    @Override
    public void onSubscriptionNeeded() {
        logger.debug(TAG, "onSubscriptionNeeded() method executed");
    }

    @Override
    public PlaybackStatistics getPlaybackStatistics() {
        // Returns the shared empty statistics object rather than null, and logs nothing.
        return PlaybackStatistics.EMPTY;
    }

    /**
     * The metadata is dropped without logging, the same as the cellular-dialog and phone-call
     * setters below.
     */
    @Override
    public void setPlaybackMetadata(PlaybackMetaData metaData) {

    }

    @Override
    public boolean isMute() {
        return false;
    }

    @Override
    public float getObservedConnectionBandwidth() {
        logger.debug(TAG, "getObservedConnectionBandwidth() method executed");
        // Zero bandwidth is observed.
        return 0.0f;
    }

    @Override
    public void setIsEnableCellularDataDialogShowing(boolean value) {

    }

    @Override
    public boolean getAdUserEnableCellularDataDialogShowing() {
        // Both ad-state getters return false whatever flag was passed to
        // setIsEnableCellularDataDialogShowing.
        return false;
    }

    @Override
    public boolean getAdUserIsAdsPlaying() {
        return false;
    }

    @Override
    public void setIsIncomingPhoneCallShowing(boolean value) {

    }
}
