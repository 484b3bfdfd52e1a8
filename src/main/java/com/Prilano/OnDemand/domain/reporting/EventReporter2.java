/*
 * Base class through which reporting events are delivered: one method per event type, each taking
 * that event's object and returning nothing. Every body is empty, so a subclass overrides only the
 * events it handles and the rest are dropped silently. No method forwards to another and no state
 * is kept, so the base neither relates nor orders calls; any pairing of start and end events is
 * left to subclasses.
 */
package com.Prilano.OnDemand.domain.reporting;

import com.Prilano.OnDemand.domain.reporting.event.AdBreakEndEvent;
import com.Prilano.OnDemand.domain.reporting.event.AdBreakStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.AdEndEvent;
import com.Prilano.OnDemand.domain.reporting.event.AdSessionEndEvent;
import com.Prilano.OnDemand.domain.reporting.event.AdSessionStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.AdStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.AppStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.ClickThroughEvent;
import com.Prilano.OnDemand.domain.reporting.event.DatasponsorEndEvent;
import com.Prilano.OnDemand.domain.reporting.event.DatasponsorStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.EndPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.EndedAdPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.EndedAdSessionPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.EnterBackgroundEvent;
import com.Prilano.OnDemand.domain.reporting.event.EnterForegroundEvent;
import com.Prilano.OnDemand.domain.reporting.event.ErrorEvent2;
import com.Prilano.OnDemand.domain.reporting.event.FavoriteChannelEvent;
import com.Prilano.OnDemand.domain.reporting.event.FavoriteVodEvent;
import com.Prilano.OnDemand.domain.reporting.event.GeoCoderErrorEvent;
import com.Prilano.OnDemand.domain.reporting.event.ID3TagEvent;
import com.Prilano.OnDemand.domain.reporting.event.LoadedPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.LogoutEvent;
import com.Prilano.OnDemand.domain.reporting.event.LoginEvent;
import com.Prilano.OnDemand.domain.reporting.event.NetworkStateChangeEvent;
import com.Prilano.OnDemand.domain.reporting.event.PauseErrorEvent;
import com.Prilano.OnDemand.domain.reporting.event.PausedAdPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackBufferingEndEvent;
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
import com.Prilano.OnDemand.domain.reporting.event.ProgressPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.ReportingSearchEvent;
import com.Prilano.OnDemand.domain.reporting.event.ResumedAdPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.SetSponsorshipErrorEvent;
import com.Prilano.OnDemand.domain.reporting.event.SetSponsorshipFailedEvent;
import com.Prilano.OnDemand.domain.reporting.event.SetSponsorshipSuccededEvent;
import com.Prilano.OnDemand.domain.reporting.event.SingleAdEndEvent;
import com.Prilano.OnDemand.domain.reporting.event.SingleAdStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.StartAdPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.StartAdSessionPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.StartPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.StopPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.TermsAndConditionsEvent;
import com.Prilano.OnDemand.domain.reporting.event.ThirdpartySignupEvent;
import com.Prilano.OnDemand.domain.reporting.event.TimeToVstbInitEvent;
import com.Prilano.OnDemand.domain.reporting.event.UnloadPlaybackEvent;

/**
 * Cannot be instantiated directly, but an empty anonymous subclass yields a reporter that discards
 * every event.
 */
public abstract class EventReporter2 {

    // Default no-op implementations.

    public void reportSearch(ReportingSearchEvent event) {}
    public void reportStartPlayback(StartPlaybackEvent event) {}
    public void reportLoadedPlayback(LoadedPlaybackEvent event) {}
    public void reportUnloadPlayback(UnloadPlaybackEvent event) {}
    /**
     * Ad-session and per-ad playback hooks through reportEndedAdSessionPlayback; resumed and
     * paused variants exist only for individual ads, not for the session.
     */
    public void reportStartAdSessionPlayback(StartAdSessionPlaybackEvent event) {}
    public void reportStartAdPlayback(StartAdPlaybackEvent event) {}
    public void reportResumedAdPlayback(ResumedAdPlaybackEvent event) {}
    public void reportPausedAdPlayback(PausedAdPlaybackEvent event) {}
    public void reportEndedAdPlayback(EndedAdPlaybackEvent event) {}
    public void reportEndedAdSessionPlayback(EndedAdSessionPlaybackEvent event) {}
    /**
     * reportStopPlayback and reportEndPlayback are separate hooks with separate event types; a
     * subclass wanting both outcomes must override both.
     */
    public void reportStopPlayback(StopPlaybackEvent event) {}
    public void reportEndPlayback(EndPlaybackEvent event) {}
    public void reportEnterForeground(EnterForegroundEvent event) {}
    public void reportLogOut(LogoutEvent event) {}

    public void reportLogin(LoginEvent event) {}
    /**
     * Takes EnterBackgroundEvent, so a subclass overriding by event type must look here, not for a
     * reportEnterBackground method.
     */
    public void reportExitForeground(EnterBackgroundEvent event) {}
    public void reportID3MetaTag(ID3TagEvent eventData) {}
    public void reportProgressUpdatePlayback(ProgressPlaybackEvent event) {}
    public void reportPlaybackPrepared(PlaybackPreparedEvent event) {}
    public void reportPlaybackPaused(PlaybackPausedEvent event) {}
    public void reportPlaybackResumed(PlaybackResumedEvent event) {}
    /**
     * Four parallel start and end pairs follow (ad break, ad, ad session, single ad), each with
     * its own event types; overriding one pair leaves the other three silent.
     */
    public void reportAdBreakStart(AdBreakStartEvent event) {}
    public void reportAdBreakEnd(AdBreakEndEvent adBreakEndEvent) {}

    public void reportAdStart(AdStartEvent adStartEvent) {}

    public void reportAdEnd(AdEndEvent adEndEvent) {}

    public void reportAdSessionStart(AdSessionStartEvent adSessionStartEvent) {}

    public void reportAdSessionEnd(AdSessionEndEvent adSessionEndEvent) {}

    public void reportSingleAdStart(SingleAdStartEvent adStartEvent) {}

    public void reportSingleAdEnd(SingleAdEndEvent adEndEvent) {}
    /**
     * Seek start and end arrive separately; a subclass measuring seek time has to override both
     * and keep the start state itself, since the base stores nothing.
     */
    public void reportPlaybackSeekStart(PlaybackSeekStartEvent event) {}
    public void reportPlaybackSeekEnd(PlaybackSeekEndEvent event) {}
    public void reportPlaybackVariantChanged(PlaybackVariantChangeEvent event) {}
    /**
     * reportPlaybackStarted, reportPlaybackStopped and reportPlaybackStart are three distinct
     * hooks beside reportStartPlayback and reportStopPlayback, each with its own event class;
     * overriding one does not receive the others.
     */
    public void reportPlaybackStarted(PlaybackStartedEvent event) {}
    public void reportPlaybackStopped(PlaybackStoppedEvent event) {}
    public void reportPlaybackStart(PlaybackStartEvent event) {}

    /**
     * reportError and reportErrorForLoginEvent both take ErrorEvent2, so an override that should
     * see every ErrorEvent2 must implement both.
     */
    public void reportPauseError(PauseErrorEvent reportErrorPauseReason) {}
    public void reportError(ErrorEvent2 error) {}
    /**
     * The isLoginProcess flag reaches subclasses untouched; the base does nothing with it.
     */
    public void reportErrorForLoginEvent(ErrorEvent2 error, boolean isLoginProcess) {}
    public void reportSetSponsorshipError(SetSponsorshipErrorEvent err) {}
    /**
     * Any timing a TimeToVstbInitEvent carries is computed by the caller, since this class
     * measures nothing.
     */
    public void reportTimeToVstbInit(TimeToVstbInitEvent event) {}

    public void reportNetworkStateChange(NetworkStateChangeEvent stateChangeEvent) {}

    public void reportAppStart(AppStartEvent onAppStartEvent) {}
    public void reportFavoriteChannel(FavoriteChannelEvent event) {}
    public void reportFavoriteVOD(FavoriteVodEvent event) {}
    /**
     * In-progress and buffering start and end hooks; buffering duration, like seek duration, must
     * be tracked by an overriding subclass.
     */
    public void reportPlaybackInProgress(PlaybackInProgressEvent event) {}
    public void reportPlaybackBufferingStart(PlaybackBufferingStartEvent event) {}
    public void reportPlaybackBufferingEnd(PlaybackBufferingEndEvent event) {}
    /**
     * Sponsorship outcomes come through three hooks: reportSetSponsorshipError above,
     * reportSetSponsorshipFailed and reportSetSponsorshipSucceded; a subclass wanting every
     * outcome overrides all three.
     */
    public void reportSetSponsorshipFailed(SetSponsorshipFailedEvent event) {}
    public void reportSetSponsorshipSucceded(SetSponsorshipSuccededEvent event) {}
    public void reportGeoCoderError(GeoCoderErrorEvent event) {}
    /**
     * Separate from reportEndPlayback and reportPlaybackStopped; each completion-style event
     * arrives only through its own method.
     */
    public void reportPlaybackComplete(PlaybackCompleteEvent event) {
    }
    public void reportClickThrough(ClickThroughEvent event) {}
    public void reportPlaybackSearch(PlaybackSearchEvent event) {}
    public void reportThirdpartySignup(ThirdpartySignupEvent event) {}
    /**
     * Datasponsor start and end form a pair; the end is never inferred from any other call.
     */
    public void reportDatasponsorStart(DatasponsorStartEvent event) {}
    public void reportDatasponsorEnd(DatasponsorEndEvent event) {}
    /**
     * Distinct from reportError and reportPauseError, so a subclass handling all playback failures
     * overrides each.
     */
    public void reportPlaybackError(PlaybackErrorEvent event) {}
    /**
     * Adding another hook with an empty body leaves existing subclasses compiling unchanged, which
     * an abstract method would not.
     */
    public void reportTermsAndConditions(TermsAndConditionsEvent event) {}
}
