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
 * Each reporting event has its own method. Every implementation, including
 * NewRelicGatewayImplDisabled, must override all of them, so a method added here must be added
 * there too or the build fails.
 */
public interface NewRelicGateway {

    /**
     * Fields in an interface are implicitly public static final, and this one is a compile-time
     * constant, so its value is copied into calling classes when they are compiled. It is the same
     * for every implementation, and no implementation can override it.
     */
    boolean isNewRelicEnabled = true;

    void reportTermsAndConditionsAcceptance(TermsAndConditionsEvent event);
    // =============================================================================
    // App Events
    // =============================================================================

    void reportAppStart(AppStartEvent report);

    /**
     * The status arrives as a plain String rather than an event object, and this contract defines
     * no allowed values for it.
     */
    void reportNetworkChange(String networkStatus);


    /*
     * Report to NewRelic whenever user put the app into background
     */
    void reportAppBackground(EnterBackgroundEvent report);

    void reportAppForeground(EnterForegroundEvent report);

    /**
     * Measures the time it takes to initialise VSTB.
     *
     * @param time
     */
    void reportTimeToVstbInit(TimeToVstbInitEvent time);

    void reportLogin(LoginEvent report);

    void reportLogout(LogoutEvent report);

    /**
     * Set-sponsorship outcomes are split across three methods, failed, succeeded and error, each
     * taking a different payload type.
     */
    void reportSetSponsorshipFailed(SetSponsorshipFailedEvent report);

    /**
     * Set Data sponsorship succeded event
     */
    void reportSetSponsorshipSucceded(SetSponsorshipSuccededEvent report);

    /**
     * set DataSponsorship Error event
     */
    void reportSetSponsorshipError(SetSponsorshipErrorEvent report);

    /**
     * Report errors using this function
     */
    void reportError(ErrorEvent2 evt);

    /**
     * This takes the same payload type as reportError. The caller selects the login variant by
     * method name, and isLoginV3 is passed beside the event rather than inside it.
     */
    void reportErrorForLoginEvent(ErrorEvent2 evt, boolean isLoginV3);

    void reportPauseError(PauseErrorEvent report);

    /*
     * Report to NewRelic whenever Playback goes to paused state
     */
    void reportPlaybackPaused(PlaybackPausedEvent report);

    /**
     * Track the playbackInProgress state.
     */

    void reportPlaybackInProgress(PlaybackInProgressEvent report);
    //This event is fired as soon as the playback is prepared
    void reportPlaybackPrepared(PlaybackPreparedEvent report);

    void reportPlaybackComplete(PlaybackCompleteEvent report);

    /*
     * Report to NewRelic whenever Playback goes to resume state
     */
    void reportPlaybackResumed(PlaybackResumedEvent report);

    // ===== Ad Start / End Track ====== //
    void reportAdBreakStart(AdBreakStartEvent report);

    /**
     * Ads are reported at four levels (break, ad, ad session and single ad), each with its own
     * start and end method. No end method takes the same payload type as its start.
     */
    void reportAdStart(AdStartEvent report);

    void reportAdEnd(AdEndEvent report);

    void reportAdSessionStart(AdSessionStartEvent report);

    void reportAdSessionEnd(AdSessionEndEvent report);

    void reportAdBreakEnd(AdBreakEndEvent report);

    void reportSingleAdStart(SingleAdStartEvent report);

    void reportSingleAdEnd(SingleAdEndEvent report);

    // ===== Seek / Session Track ====== //
    void reportSeekStart(PlaybackSeekStartEvent report);

    void reportSeekEnd(PlaybackSeekEndEvent report);

    // ===== Playback Start / Fail / Stop ====== //
    void reportPlaybackStarted(PlaybackStartedEvent report);

    void reportPlaybackVariantChange(PlaybackVariantChangeEvent report);

    void reportPlaybackStopped(PlaybackStoppedEvent report);

    /**
     * This is separate from reportPlaybackStarted, which takes PlaybackStartedEvent. The two names
     * differ only by suffix, so only the differing payload types make a call to the wrong one fail
     * to compile.
     */
    void reportPlaybackStart(PlaybackStartEvent report);

    /*
     * Report to NewRelic whenever the playback starts buffering
     */
    void reportPlaybackBufferingStart(PlaybackBufferingStartEvent report);

    /*
     * Report to NewRelic whenever the buffering reports back as being completed
     */
    void reportPlaybackBufferingEnd(PlaybackBufferingEndEvent report);

    void reportPlaybackError(PlaybackErrorEvent report);

    /**
     * Returns the customers local ipAddress as a string.
     *
     * @return The customers IP Address.
     */
    String getCustomerLocalIpAddress();

    /**
     * Track click throughs.
     */
    void reportClickThrough(ClickThroughEvent report);


    /**
     * reportSearch and reportPlaybackSearch are separate reports with unrelated payload types, not
     * overloads of one method.
     */
    void reportSearch(ReportingSearchEvent report);

    void reportPlaybackSearch(PlaybackSearchEvent search);

    void reportGeoCodeTimeoutError(GeoCoderErrorEvent report);

    void reportThirdpartySignup(ThirdpartySignupEvent event);

    void reportFavoriteChannel(FavoriteChannelEvent report);

    void reportFavoriteVOD(FavoriteVodEvent report);

    void reportDatasponsorStart(DatasponsorStartEvent report);

    void reportDatasponsorEnd(DatasponsorEndEvent report);
}
