/*
 * Implements the reporting gateway with no fields and no side effects: each of the report methods
 * has an empty body, and the address lookup returns null. No argument is ever read, so any event
 * object, including null, passes through without error. Because no state is held, the methods can
 * be called in any order, from any thread, any number of times. Code that receives a
 * NewRelicGateway can be given this class in place of a sending implementation without changing
 * the call sites.
 */
package com.Prilano.OnDemand.common.usecase.reporting.dependency;

import com.Prilano.OnDemand.domain.reporting.event.AdBreakEndEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackBufferingStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackCompleteEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackErrorEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackInProgressEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackPausedEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackPreparedEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackResumedEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackSearchEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackSeekEndEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackSeekStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackStartedEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackStoppedEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackVariantChangeEvent;
import com.Prilano.OnDemand.domain.reporting.event.ReportingSearchEvent;
import com.Prilano.OnDemand.domain.reporting.event.SetSponsorshipErrorEvent;
import com.Prilano.OnDemand.domain.reporting.event.SetSponsorshipFailedEvent;
import com.Prilano.OnDemand.domain.reporting.event.SetSponsorshipSuccededEvent;
import com.Prilano.OnDemand.domain.reporting.event.SingleAdEndEvent;
import com.Prilano.OnDemand.domain.reporting.event.SingleAdStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.AdBreakStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.ThirdpartySignupEvent;
import com.Prilano.OnDemand.domain.reporting.event.TimeToVstbInitEvent;
import com.Prilano.OnDemand.domain.reporting.event.FavoriteVodEvent;
import com.Prilano.OnDemand.domain.reporting.event.TermsAndConditionsEvent;
import com.Prilano.OnDemand.domain.reporting.event.AdEndEvent;
import com.Prilano.OnDemand.domain.reporting.event.AdSessionEndEvent;
import com.Prilano.OnDemand.domain.reporting.event.AdSessionStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.AdStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.AppStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.ClickThroughEvent;
import com.Prilano.OnDemand.domain.reporting.event.DatasponsorEndEvent;
import com.Prilano.OnDemand.domain.reporting.event.DatasponsorStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.EnterForegroundEvent;
import com.Prilano.OnDemand.domain.reporting.event.ErrorEvent2;
import com.Prilano.OnDemand.domain.reporting.event.EnterBackgroundEvent;
import com.Prilano.OnDemand.domain.reporting.event.FavoriteChannelEvent;
import com.Prilano.OnDemand.domain.reporting.event.GeoCoderErrorEvent;
import com.Prilano.OnDemand.domain.reporting.event.LoginEvent;
import com.Prilano.OnDemand.domain.reporting.event.LogoutEvent;
import com.Prilano.OnDemand.domain.reporting.event.PauseErrorEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackBufferingEndEvent;

/**
 * No-op gateway: every report is ignored.
 */
public class NewRelicGatewayImplDisabled implements NewRelicGateway {
    /**
     * Always returns null rather than an empty string or a placeholder address. Any caller that
     * builds a report field from this value, or calls a method on it, must handle null whenever
     * this implementation is bound.
     */
    @Override
    public String getCustomerLocalIpAddress() {
        return null;
    }

    @Override
    public void reportClickThrough(ClickThroughEvent report) {

    }

    @Override
    public void reportPlaybackSearch(PlaybackSearchEvent search) {

    }

    @Override
    public void reportSearch(ReportingSearchEvent report) {

    }

    @Override
    public void reportTermsAndConditionsAcceptance(TermsAndConditionsEvent value) {

    }

    @Override
    public void reportPlaybackComplete(PlaybackCompleteEvent report) {

    }

    @Override
    public void reportGeoCodeTimeoutError(GeoCoderErrorEvent report) {

    }

    @Override
    public void reportThirdpartySignup(ThirdpartySignupEvent event) {

    }

    @Override
    public void reportFavoriteChannel(FavoriteChannelEvent report) {

    }

    @Override
    public void reportFavoriteVOD(FavoriteVodEvent report) {

    }

    @Override
    public void reportAppStart(AppStartEvent report) {

    }

    /**
     * The network status is a plain String rather than an event type, and it is never read here,
     * so a null or empty status is accepted.
     */
    @Override
    public void reportNetworkChange(String value) {

    }

    @Override
    public void reportAppForeground(EnterForegroundEvent report) {

    }

    @Override
    public void reportAppBackground(EnterBackgroundEvent report) {

    }

    @Override
    public void reportTimeToVstbInit(TimeToVstbInitEvent value) {

    }

    @Override
    public void reportLogin(LoginEvent report) {

    }

    @Override
    public void reportLogout(LogoutEvent report) {

    }

    @Override
    public void reportSetSponsorshipError(SetSponsorshipErrorEvent report) {

    }

    @Override
    public void reportSetSponsorshipFailed(SetSponsorshipFailedEvent report) {

    }

    @Override
    public void reportSetSponsorshipSucceded(SetSponsorshipSuccededEvent report) {

    }

    /**
     * General error reports are dropped here, so with this implementation there is no remote
     * record of errors raised through this gateway.
     */
    @Override
    public void reportError(ErrorEvent2 evt) {

    }

    /**
     * Both the error event and the login-version flag are ignored. A call with either value of
     * isLoginV3 has the same effect as calling reportError, which is none.
     */
    @Override
    public void reportErrorForLoginEvent(ErrorEvent2 evt, boolean isLoginV3) {

    }

    @Override
    public void reportPauseError(PauseErrorEvent report) {

    }

    /**
     * Pause and resume are separate calls, and neither one checks that the other came first. A
     * resume that arrives without a pause, or two pauses in a row, is accepted silently.
     */
    @Override
    public void reportPlaybackPaused(PlaybackPausedEvent report) {

    }

    @Override
    public void reportPlaybackResumed(PlaybackResumedEvent report) {

    }

    @Override
    public void reportDatasponsorEnd(DatasponsorEndEvent report) {

    }

    @Override
    public void reportDatasponsorStart(DatasponsorStartEvent report) {

    }

    @Override
    public void reportSingleAdStart(SingleAdStartEvent report) {

    }

    @Override
    public void reportSingleAdEnd(SingleAdEndEvent report) {

    }

    /**
     * Ad break, single-ad and ad-session starts each have a matching end method. None of them
     * records anything, so a start that never gets its end leaves no open state behind.
     */
    @Override
    public void reportAdBreakStart(AdBreakStartEvent report) {

    }

    @Override
    public void reportAdBreakEnd(AdBreakEndEvent report) {

    }

    @Override
    public void reportAdStart(AdStartEvent report) {

    }

    @Override
    public void reportAdEnd(AdEndEvent report) {

    }

    @Override
    public void reportAdSessionStart(AdSessionStartEvent report) {

    }

    @Override
    public void reportAdSessionEnd(AdSessionEndEvent report) {

    }

    /**
     * A seek start needs no later seek end here, because nothing is tracked between the two calls.
     */
    @Override
    public void reportSeekStart(PlaybackSeekStartEvent report) {

    }

    @Override
    public void reportSeekEnd(PlaybackSeekEndEvent report) {

    }

    @Override
    public void reportPlaybackPrepared(PlaybackPreparedEvent report) {

    }

    @Override
    public void reportPlaybackInProgress(PlaybackInProgressEvent report) {

    }

    /**
     * This handles PlaybackStartedEvent, while reportPlaybackStart further down takes
     * PlaybackStartEvent. Both bodies are empty, so calling the wrong one has no effect with this
     * class, but it would matter in an implementation that sends reports.
     */
    @Override
    public void reportPlaybackStarted(PlaybackStartedEvent report) {

    }

    @Override
    public void reportPlaybackVariantChange(PlaybackVariantChangeEvent report) {

    }

    @Override
    public void reportPlaybackStopped(PlaybackStoppedEvent report) {

    }

    /**
     * This is the PlaybackStartEvent counterpart of reportPlaybackStarted. Overload resolution on
     * the event type decides which of the two methods a call reaches.
     */
    @Override
    public void reportPlaybackStart(PlaybackStartEvent report) {

    }

    @Override
    public void reportPlaybackBufferingStart(PlaybackBufferingStartEvent report) {

    }

    /**
     * The buffering end is accepted even if no buffering start was reported, because no buffering
     * duration is measured here.
     */
    @Override
    public void reportPlaybackBufferingEnd(PlaybackBufferingEndEvent report) {

    }

    /**
     * Playback errors are discarded like every other report, so an exception on the player side
     * produces no remote record through this class.
     */
    @Override
    public void reportPlaybackError(PlaybackErrorEvent report) {

    }
}
