/*
 * Implements the playback view binder without drawing anything: every overridden method writes one
 * debug line under the tag and returns. Arguments are never read, so callers may pass null or
 * empty values, and repeated or out-of-order calls change no state. The methods that return a
 * result give fixed answers: false for the back key and null for each view accessor. A presenter
 * wired to this binder must therefore cope with having no view.
 */
package com.Prilano.OnDemand.common.view.binder.player;

import android.widget.FrameLayout;

import com.Prilano.OnDemand.common.view.player.PlaybackErrorListener;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlay;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayVisibilityHandler;
import com.Prilano.OnDemand.common.view.player.PlayerView;
import com.Prilano.OnDemand.common.view.player.ad.AdPlaybackOverlayVisibilityHandler;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesEpisodeResponseModel;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

import java.util.List;

/**
 * Only does debug logging, not performing any other functionality
 */
public class PlaybackViewBinderEmptyImpl<PMD extends PlaybackMetaData> implements PlaybackViewBinder<PMD> {

    /**
     * Tag passed with every debug line, so all output from this class can be filtered by one name.
     */
    private static final String TAG = "PlaybackViewBinderEmptyImpl";

    /**
     * Captures the shared logger once, when the instance is built; every method except
     * playbackFinished logs through this field.
     */
    private final Logger logger = Loggers.logger;

    // metadata
    @Override
    public void updatePlaybackOverlayPlaybackMetadata(PMD playbackMetaData, boolean spinnerOnly, PlaybackViewBinderAbs.ClosedCaptionState initialClosedCaptionState, int progressInSeconds, List<Long> advertisementPointsInSecond) {
        // The metadata, caption state, progress and ad points are all ignored. Only the fact
        // of the call is logged, so null or empty arguments are accepted.
        logger.debug(TAG, "updatePlaybackOverlayPlaybackMetadataAndShow()");
    }


    /**
     * None of the three policy arguments is read, so no overlay appears and no error policy is
     * applied.
     */
    @Override
    public void showPlaybackOverlay(PlaybackOverlayVisibilityHandler.ShowPolicy showPolicy, PlaybackOverlay.VisibilityState visibilityState, PlayerView.PlaybackErrorPolicy positiveRevealErrorPolicy) {
        logger.debug(TAG, "showPlaybackOverlay()");
    }

    @Override
    public void hidePlayerPlaybackLoadingProgressBar() {
        logger.debug(TAG, "hidePlayerPlaybackLoadingProgressBar()");
    }

    @Override
    public void hidePlaybackOverlay(PlaybackOverlayVisibilityHandler.HidePolicy hidePolicy) {
        logger.debug(TAG, "hidePlaybackOverlay()");
    }

    @Override
    public void hideAdPlaybackOverlay(final AdPlaybackOverlayVisibilityHandler.HidePolicy hidePolicy) {
        logger.debug(TAG, "hideAdPlaybackOverlay()");
    }


    /**
     * Switching between content and ad views only logs; no view is swapped because this binder
     * holds none.
     */
    @Override
    public void switchToPlayback() {
        logger.debug(TAG, "switchToPlayback()");
    }


    @Override
    public void switchToAd() {
        logger.debug(TAG, "switchToAd()");
    }


    // user-errors

    @Override
    public void playbackErrorOccurred(String errorMessage, String buttonLabel, PlaybackErrorListener errorListener, boolean retryButton) {
        // The error text, button label and listener are dropped, so the listener is never called
        // back and no retry starts from here.
        logger.debug(TAG, "playbackErrorOccurred()");
    }

    @Override
    public void playbackLocationDisabledErrorOccurred(String errorMessage, final PlaybackErrorListener errorListener) {
        logger.debug(TAG, "playbackLocationDisabledErrorOccurred()");
    }

    @Override
    public void playbackLocationFetchingErrorOccurred(String errorMessage) {
        logger.debug(TAG, "playbackLocationFetchingErrorOccurred()");
    }

    @Override
    public void playbackBlackoutErrorOccurred(String errorMessage, boolean isChannel) {
        logger.debug(TAG, "playbackBlackoutErrorOccurred()");
    }

    @Override
    public void playbackFatalErrorOccurred(String fatalError, boolean accountRequired) {
        logger.debug(TAG, "playbackFatalErrorOccurred");
    }

    /**
     * The listener is neither kept nor invoked, so a flow waiting on it to continue after this
     * error gets no callback.
     */
    @Override
    public void playbackSubscriptionNeededErrorOccurred(final PlaybackErrorListener errorListener) {
        logger.debug(TAG, "playbackSubscriptionNeededErrorOccurred()");
    }

    // progress

    @Override
    public void showPlayerLoadingProgressBar() {
        logger.debug(TAG, "showPlayerLoadingProgressBar()");
    }

    // playback

    @Override
    public void playbackStarted() {
        logger.debug(TAG, "playbackStarted()");
    }

    @Override
    public void playbackTerminated() {
        logger.debug(TAG, "playbackTerminated");
    }

    @Override
    public void showPauseIconForCasting() {
        logger.debug(TAG, "showPauseIconForCasting()");
    }

    /**
     * The clickable flag and caption state are ignored, so no closed caption button changes.
     */
    @Override
    public void updateClosedCaptionButtonState(boolean isClickable, PlaybackViewBinderAbs.ClosedCaptionState initialClosedCaptionState) {
        logger.debug(TAG, "updateClosedCaptionButtonState()");

    }

    @Override
    public void updateCastDeviceName(String currentProviderFriendlyName) {
        // Logs the literal text with the word deviceName; the actual name passed in is not
        // included in the output.
        logger.debug(TAG, "updateCastDeviceName(deviceName)");

    }

    @Override
    public void updateCastDeviceVisibility(int visibility) {
        logger.debug(TAG, "updateCastDeviceVisibility(visibility)");
    }

    /**
     * Visibility values, whatever they are, are not applied to any view.
     */
    @Override
    public void setCastAnimationVisibility(int visibility) {
        logger.debug(TAG, "setCastAnimationVisibility(visibility)");
    }


    @Override
    public void updatePlaybackOverlayWithPlaybackProgress(long playbackProgressInMillis, long durationInMillis) {
        logger.debug(TAG, "updatePlaybackOverlayWithPlaybackProgress()");
    }

    @Override
    public void updatePlaybackOverlayWithRewindStart() {
        logger.debug(TAG, "updatePlaybackOverlayWithRewindStart()");
    }

    @Override
    public void updatePlaybackOverlayWithFastForwardStart() {
        logger.debug(TAG, "updatePlaybackOverlayWithFastForwardStart()");
    }

    @Override
    public void updatePlaybackOverlayWithRewindProgress(long playbackProgressInMillis, long durationInMillis) {
        logger.debug(TAG, "updatePlaybackOverlayWithRewindProgress()");
    }

    @Override
    public void updatePlaybackOverlayWithFastForwardProgress(long playbackProgressInMillis, long durationInMillis) {
        logger.debug(TAG, "updatePlaybackOverlayWithFastForwardProgress()");
    }

    /**
     * The gear value and the progress figures of the stop call are ignored, just like those of the
     * start and progress calls.
     */
    @Override
    public void updatePlaybackOverlayWithRewindStop(int gear, long playbackProgressInMillis, long durationInMillis) {
        logger.debug(TAG, "updatePlaybackOverlayWithRewindStop()");
    }

    @Override
    public void updatePlaybackOverlayWithFastForwardStop(int gear, long playbackProgressInMillis, long durationInMillis) {
        logger.debug(TAG, "updatePlaybackOverlayWithFastForwardStop()");
    }

    @Override
    public void playbackPaused() {
        logger.debug(TAG, "playbackPaused()");
    }

    @Override
    public void showPlayIconForCasting() {
        logger.debug(TAG, "showPlayIconForCasting()");
    }

    @Override
    public void playbackResumed() {
        logger.debug(TAG, "playbackResumed()");
    }

    @Override
    public void playbackResumedOnDevice() {
        logger.debug(TAG, "playbackResumedOnDevice()");
    }

    @Override
    public void playbackFinished() {
        // Reads Loggers.logger at call time instead of through the field, so this line uses
        // whatever logger that static holds at that moment.
        Loggers.logger.debug(TAG, "playbackFinished()");
    }


    // reset

    @Override
    public void removePlaybackOverlay() {
        // Removing the overlay and clearing the view do nothing, so calling them before any show
        // call is harmless here.
        logger.debug(TAG, "removePlaybackOverlay()");
    }

    @Override
    public void showIsFavorite() {
        logger.debug(TAG, "showIsFavorite");
    }

    @Override
    public void showNonFavorite() {
        logger.debug(TAG, "showNonFavorite");
    }

    @Override
    public void favoriteNetworkError() {
        logger.debug(TAG, "favoriteNetworkError");
    }

    @Override
    public void favoriteServerError() {
        logger.debug(TAG, "favoriteServerError");
    }

    @Override
    public boolean backKeyPressed() {
        logger.debug(TAG, "backKeyPressed()");
        // Returning false reports the back key as not consumed, so the caller goes on with its own
        // back handling.
        return false;
    }

    @Override
    public FrameLayout getPlaybackView() {
        logger.debug(TAG, "getPlaybackView()");
        // Null rather than a layout, so code that adds child views to the result or reads its size
        // must check for null first.
        return null;
    }

    @Override
    public FrameLayout getAdPlaybackView() {
        logger.debug(TAG, "getAdPlaybackView()");
        // Null, as with the playback view; there is no separate ad container to render into.
        return null;
    }
    @Override
    public FrameLayout getAdViewRenderingView() {
        logger.debug(TAG, "getAdViewRenderingView()");
        // Also null, so ad rendering code gets no view to draw on.
        return null;
    }

    @Override
    public void clearPlaybackView() {
        logger.debug(TAG, "clearPlaybackView()");
    }


    @Override
    public void sessionErrorOccurred(String internalErrorMsg) {
        logger.debug(TAG, "sessionErrorOccurred()");
    }

    @Override
    public void invalidSession() {
        // Logs the text sessionExpired() although the method is invalidSession, so search the logs
        // for that text to find these calls.
        logger.debug(TAG, "sessionExpired()");
    }

    @Override
    public PlayerView getPlayerView() {
        logger.debug(TAG, "getPlayerView()");
        // Null, so callers can't reach a PlayerView through this binder.
        return null;
    }

    @Override
    public void updateNextEpisodeToPlayMetaData(final VODTVSeriesEpisodeResponseModel nextEpisodeToPlayResponseModel,
                                                final boolean hasDependencyOnLVP,
                                                final GetVODTVSeriesDetailsRequestModel getVODTVSeriesDetailsRequestModel){
        // The next episode data and the series request are dropped, so no next episode is queued
        // or shown on an end card.
        logger.debug(TAG, "updateNextEpisodeToPlayMetaData()");
    }

    @Override
    public void showEndCard(){
        logger.debug(TAG, "showEndCard()");
    }

    @Override
    public void hideEndCard(){
        logger.debug(TAG, "hideEndCard()");
    }

    /**
     * The duration is ignored and no timer starts, so nothing later signals that the countdown
     * ended.
     */
    @Override
    public void startEndCardCountDown(long durationInMilliseconds){
        logger.debug(TAG, "startEndCardCountDown()");
    }

    @Override
    public void stopEndCardCountDown(){
        logger.debug(TAG, "stopEndCardCountDown()");
    }

    @Override
    public void showLoadingProgressBarBuffer() {
        logger.debug(TAG, "showLoadingProgressBarBuffer");
    }

    @Override
    public void hideLoadingProgressBarBuffer() {
        logger.debug(TAG, "hideLoadingProgressBarBuffer");
    }
}
