/*
 * Adapts player, playback and ad callbacks to one presenter: each callback passes to the presenter
 * fixed at construction, mostly to a handle-prefixed method for the same event, with its arguments
 * unchanged. Only onPlaybackProgress is left abstract, so each subclass decides how player
 * progress turns into presenter progress, and a subclass may replace any forwarding override. The
 * presenter is exposed through both a public final field and a protected getter, and the listener
 * keeps no other state.
 */
package com.Prilano.OnDemand.common.presenter.playback;

import com.Prilano.OnDemand.common.playback.libraries.advertisement.DynamicAdInsertionPlayer;
import com.Prilano.OnDemand.common.playback.player.listener.AdsPlaybackEventListener;
import com.Prilano.OnDemand.common.playback.player.listener.PlaybackEventListener;
import com.Prilano.OnDemand.common.playback.player.listener.PlayerEventListener;
import com.Prilano.OnDemand.domain.reporting.ErrorDomain;
import com.Prilano.OnDemand.domain.reporting.PlaybackStatistics;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;

public abstract class InitializedPlayerAndPlaybackEventsListener implements AdsPlaybackEventListener, PlaybackEventListener, PlayerEventListener {

    /**
     * Public and final: the constructor sets it once, and other code can also read it directly
     * instead of calling getInitializedPlaybackPresenter.
     */
    public final InitializedPlaybackPresenterAbs initializedPlaybackPresenter;

    /**
     * The init listener goes to the presenter as it was received.
     */
    @Override
    public void onPlayerInit(final PlayerInitListener playerInitListener) {
        initializedPlaybackPresenter.onPlayerInit(playerInitListener);
    }

    /**
     * There is no null check, so a null presenter surfaces as a NullPointerException on the first
     * forwarded callback, not here.
     */
    public InitializedPlayerAndPlaybackEventsListener(InitializedPlaybackPresenterAbs initializedPlaybackPresenter) {
        this.initializedPlaybackPresenter = initializedPlaybackPresenter;
    }

    /**
     * The three initialization failures stay separate all the way to the presenter rather than
     * being folded into one call.
     */
    @Override
    public void onPlayerInitializationFailure(String reason) {
        initializedPlaybackPresenter.onPlayerInitializationFailure(reason);
    }

    @Override
    public void onPlayerInitializationLoginFailure(String reason) {
        initializedPlaybackPresenter.onPlayerInitializationLoginFailure(reason);
    }

    @Override
    public void onPlayerInitializationInvalidSessionFailure() {
        initializedPlaybackPresenter.onPlayerInitializationInvalidSessionFailure();
    }

    @Override
    public void onPlayerPreparing() {
        initializedPlaybackPresenter.handlePlayerPreparing();
    }

    @Override
    public void onPlayerPrepared(boolean showPlayerState) {
        initializedPlaybackPresenter.handlePlayerPrepared(showPlayerState);
    }

    /**
     * All thirteen error details are forwarded in the same order, so adding a detail means
     * changing both signatures together.
     */
    @Override
    public void onPlaybackError(ErrorDomain domain, int errorCode, String errorMessage, String source, String message, String description, String target, PlaybackStatistics statistics, int severity, boolean fatal, ErrorInfo error, NetworkErrorInfo networkError, String payId) {
        initializedPlaybackPresenter.handlePlaybackError(domain, errorCode, errorMessage, source, message, description, target, statistics, severity, fatal, error, networkError, payId);
    }

    @Override
    public void onSubscriptionNeeded() {
        initializedPlaybackPresenter.handleSubscriptionNeeded();
    }

    /**
     * Maps to a presenter method with the same on-prefixed name, unlike most callbacks here.
     */
    @Override
    public void onRequestToTerminatePlayer() {
        initializedPlaybackPresenter.onRequestToTerminatePlayer();
    }

    @Override
    public void onPlayerReleased() {
        initializedPlaybackPresenter.handlePlayerReleased();
    }

    @Override
    public void onPlaybackStarted(boolean showPlayerState) {
        initializedPlaybackPresenter.handlePlaybackStarted(showPlayerState);
    }

    /**
     * Redeclared abstract so every concrete listener must map progress itself; the live subclass,
     * for example, uses the device clock.
     */
    @Override
    public abstract void onPlaybackProgress(long position, long duration);

    @Override
    public void onPlaybackPaused() {
        initializedPlaybackPresenter.handlePlaybackPaused();
    }

    @Override
    public void onPlaybackResumed() {
        initializedPlaybackPresenter.handlePlaybackResumed();
    }

    @Override
    public void onPlaybackFinished() {
        initializedPlaybackPresenter.handlePlaybackFinished();
    }

    /**
     * Rewind and fast-forward each report start, progress and stop, and the stop calls also carry
     * the speed; all of these are forwarded untouched.
     */
    @Override
    public void onRewindStart(long position) {
        initializedPlaybackPresenter.handleRewindStart(position);
    }

    @Override
    public void onRewindProgress(long position, long duration) {
        initializedPlaybackPresenter.handleRewindProgress(position, duration);

    }

    @Override
    public void onRewindStop(int speed, long position, long duration) {
        initializedPlaybackPresenter.handleRewindStop(speed, position, duration);

    }

    @Override
    public void onFastForwardStart(long position) {
        initializedPlaybackPresenter.handleFastForwardStart(position);

    }

    @Override
    public void onFastForwardProgress(long position, long duration) {
        initializedPlaybackPresenter.handleFastForwardProgress(position, duration);

    }

    @Override
    public void onFastForwardStop(int speed, long position, long duration) {
        initializedPlaybackPresenter.handleFastForwardStop(speed, position, duration);

    }

    /**
     * Returns the same presenter as the public field, for subclasses to reach it.
     */
    protected InitializedPlaybackPresenterAbs getInitializedPlaybackPresenter() {
        return initializedPlaybackPresenter;
    }

    // Ad Playback Event Listener..................................................

    @Override
    public void onMetaTagReceived(String metaTag) {
        initializedPlaybackPresenter.handleMetaTagReceived(metaTag);
    }

    /**
     * The ad callbacks from here down pass placement, index and id values straight through, and
     * this class does no ad bookkeeping.
     */
    @Override
    public void onAdsSessionStarted(int adCount, double percentagePlaybackViewed, String metaTagId, DynamicAdInsertionPlayer.Placement adPlacement, int scheduledAdIndex) {
        initializedPlaybackPresenter.handleAdsSessionStarted(adCount, percentagePlaybackViewed, metaTagId, adPlacement, scheduledAdIndex);
    }

    @Override
    public void onAdStarted(int adCount, int adIndex, double adDuration, boolean isSkippable, String metaTagId, DynamicAdInsertionPlayer.Placement adPlacement, int adId) {
        initializedPlaybackPresenter.handleAdStarted(adCount, adIndex, adDuration, isSkippable, metaTagId, adPlacement, adId);
    }

    /**
     * Ad progress arrives as int seconds, unlike the long playback positions above, and nothing is
     * converted here.
     */
    @Override
    public void onAdProgress(int progressSeconds, int durationSeconds) {
        initializedPlaybackPresenter.handleAdProgress(progressSeconds, durationSeconds);
    }

    @Override
    public void onAdPaused() {
        initializedPlaybackPresenter.handleAdPaused();
    }

    @Override
    public void onAdResumed(String metaTagId, DynamicAdInsertionPlayer.Placement adPlacement, double adDuration) {
        initializedPlaybackPresenter.handleAdResumed(metaTagId, adPlacement, adDuration);
    }

    @Override
    public void onAdEnded(int adCount, int adIndex, int adId) {
        initializedPlaybackPresenter.handleAdEnded(adCount, adIndex, adId);
    }

    @Override
    public void onAdsSessionEnded(DynamicAdInsertionPlayer.Placement adPlacement, int scheduledAdIndex) {
        initializedPlaybackPresenter.handleAdsSessionEnded(adPlacement, scheduledAdIndex);
    }

    @Override
    public void onAdsSessionError(String errorMessage) {
        initializedPlaybackPresenter.handleAdsSessionError(errorMessage);
    }

    /**
     * Both buffering flags are forwarded as received. Any distinction between stream buffering and
     * a possible rebuffer is left to the presenter.
     */
    @Override
    public void onPlaybackBufferingStart(boolean isStream, boolean isPossibleRebufferEvent) {
        initializedPlaybackPresenter.onPlaybackBufferingStart(isStream, isPossibleRebufferEvent);
    }

    /**
     * Buffering start and end go to on-prefixed presenter methods, not handle-prefixed ones.
     */
    @Override
    public void onPlaybackBufferingEnd(boolean isPlaybackPlaying) {
        initializedPlaybackPresenter.onPlaybackBufferingEnd(isPlaybackPlaying);
    }

    /**
     * The float bitrate reaches handleVariantChange unchanged.
     */
    @Override
    public void onVariantChanged(float bitrate) {
        initializedPlaybackPresenter.handleVariantChange(bitrate);
    }
}
