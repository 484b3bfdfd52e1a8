/*
 * Adapts the event callbacks of EventReporter2 to NewRelicGateway. Each override hands its event
 * object, unchanged, to one gateway method in the same call, so this class adds no queueing,
 * filtering or ordering of its own. The gateway reference is the only state, and it is set once in
 * the constructor. reportNetworkStateChange is the one override with logic of its own: it turns a
 * pair of ConnectivityManager network types into a plain "wifi" or "mobile" label, or into no call
 * at all.
 */
package com.Prilano.OnDemand.common.reporting;

import android.net.ConnectivityManager;
import com.Prilano.OnDemand.common.usecase.reporting.dependency.NewRelicGateway;
import com.Prilano.OnDemand.domain.reporting.EventReporter2;
import com.Prilano.OnDemand.domain.reporting.event.AdBreakEndEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackStartedEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackSeekEndEvent;
import com.Prilano.OnDemand.domain.reporting.event.AdStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.LoginEvent;
import com.Prilano.OnDemand.domain.reporting.event.TermsAndConditionsEvent;
import com.Prilano.OnDemand.domain.reporting.event.NetworkStateChangeEvent;
import com.Prilano.OnDemand.domain.reporting.event.EnterBackgroundEvent;
import com.Prilano.OnDemand.domain.reporting.event.EnterForegroundEvent;
import com.Prilano.OnDemand.domain.reporting.event.ErrorEvent2;
import com.Prilano.OnDemand.domain.reporting.event.PauseErrorEvent;
import com.Prilano.OnDemand.domain.reporting.event.FavoriteVodEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.FavoriteChannelEvent;
import com.Prilano.OnDemand.domain.reporting.event.TimeToVstbInitEvent;
import com.Prilano.OnDemand.domain.reporting.event.SingleAdEndEvent;
import com.Prilano.OnDemand.domain.reporting.event.SetSponsorshipSuccededEvent;
import com.Prilano.OnDemand.domain.reporting.event.GeoCoderErrorEvent;
import com.Prilano.OnDemand.domain.reporting.event.LogoutEvent;
import com.Prilano.OnDemand.domain.reporting.event.AdBreakStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackCompleteEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackBufferingStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.SingleAdStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.AdEndEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackPreparedEvent;
import com.Prilano.OnDemand.domain.reporting.event.AdSessionStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.ReportingSearchEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackSeekStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackVariantChangeEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackPausedEvent;
import com.Prilano.OnDemand.domain.reporting.event.SetSponsorshipErrorEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackStoppedEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackResumedEvent;
import com.Prilano.OnDemand.domain.reporting.event.SetSponsorshipFailedEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackBufferingEndEvent;
import com.Prilano.OnDemand.domain.reporting.event.AppStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackInProgressEvent;
import com.Prilano.OnDemand.domain.reporting.event.AdSessionEndEvent;

public class NewRelicReporter extends EventReporter2 {

  /**
   * These labels go to reportNetworkChange, and each one names the network being switched to, not
   * the network being left.
   */
  private static final String TYPE_WIFI = "wifi";
  private static final String TYPE_MOBILE = "mobile";

  /**
   * Holds the gateway for the reporter's whole life. There is no null check, so a null gateway
   * shows up as a NullPointerException on the first report, not in the constructor.
   */
  private NewRelicGateway newRelicGateway;

  /**
   * Stores the gateway that every report is forwarded to. Nothing is sent to it at construction
   * time.
   */
  public NewRelicReporter(NewRelicGateway newRelicGateway) {
    this.newRelicGateway = newRelicGateway;
  }

  /**
   * Passes the search event through as is. Like every override except reportNetworkStateChange, it
   * makes exactly one gateway call for each call it receives.
   */
  @Override
  public void reportSearch(ReportingSearchEvent event){
    newRelicGateway.reportSearch(event);
  }

  @Override
  public void reportPlaybackPrepared(PlaybackPreparedEvent event) {
    newRelicGateway.reportPlaybackPrepared(event);
  }

  /**
   * The gateway method is spelled reportLogout, while this override is reportLogOut. A text search
   * for one of these names will not find the other.
   */
  @Override
  public void reportLogOut(LogoutEvent event) {
    newRelicGateway.reportLogout(event);
  }

  @Override
  public void reportLogin(LoginEvent event) {
    newRelicGateway.reportLogin(event);
  }

  @Override
  public void reportPlaybackPaused(PlaybackPausedEvent event) {
    newRelicGateway.reportPlaybackPaused(event);
  }

  @Override
  public void reportPlaybackResumed(PlaybackResumedEvent event) {
    newRelicGateway.reportPlaybackResumed(event);
  }

  @Override
  public void reportAdBreakStart(AdBreakStartEvent event) {
    newRelicGateway.reportAdBreakStart(event);
  }

  @Override
  public void reportAdBreakEnd(AdBreakEndEvent event) {
    newRelicGateway.reportAdBreakEnd(event);
  }

  @Override
  public void reportAdStart(AdStartEvent event) {
    newRelicGateway.reportAdStart(event);
  }

  @Override
  public void reportAdEnd(AdEndEvent event) {
    newRelicGateway.reportAdEnd(event);
  }

  @Override
  public void reportAdSessionStart(AdSessionStartEvent event) {
    newRelicGateway.reportAdSessionStart(event);
  }

  @Override
  public void reportAdSessionEnd(AdSessionEndEvent event) {
    newRelicGateway.reportAdSessionEnd(event);
  }

  @Override
  public void reportSingleAdStart(SingleAdStartEvent event) {
    newRelicGateway.reportSingleAdStart(event);
  }

  @Override
  public void reportSingleAdEnd(SingleAdEndEvent event) {
    newRelicGateway.reportSingleAdEnd(event);
  }

  /**
   * Seek events go to reportSeekStart and reportSeekEnd on the gateway, without the Playback
   * prefix used by the overrides.
   */
  @Override
  public void reportPlaybackSeekStart(PlaybackSeekStartEvent event) {
    newRelicGateway.reportSeekStart(event);
  }

  @Override
  public void reportPlaybackSeekEnd(PlaybackSeekEndEvent event) {
    newRelicGateway.reportSeekEnd(event);
  }

  @Override
  public void reportPlaybackStarted(PlaybackStartedEvent event) {
    newRelicGateway.reportPlaybackStarted(event);
  }

  /**
   * The override name ends in Changed, but the gateway method is reportPlaybackVariantChange.
   */
  @Override
  public void reportPlaybackVariantChanged(PlaybackVariantChangeEvent event) {
    newRelicGateway.reportPlaybackVariantChange(event);
  }

  /**
   * Foreground and background are mapped to reportAppForeground and reportAppBackground. The
   * background override is named reportExitForeground but receives an EnterBackgroundEvent.
   */
  @Override
  public void reportEnterForeground(EnterForegroundEvent event) {
    newRelicGateway.reportAppForeground(event);
  }

  @Override
  public void reportExitForeground(EnterBackgroundEvent event) {
    newRelicGateway.reportAppBackground(event);
  }

  @Override
  public void reportPlaybackStopped(PlaybackStoppedEvent event) {
    newRelicGateway.reportPlaybackStopped(event);
  }

  /**
   * reportPlaybackStart and reportPlaybackStarted above are separate events, each routed to its
   * own gateway method. Merging them would change what the gateway receives.
   */
  @Override
  public void reportPlaybackStart(PlaybackStartEvent event) {
    newRelicGateway.reportPlaybackStart(event);
  }

  @Override
  public void reportPauseError(PauseErrorEvent event) {
    newRelicGateway.reportPauseError(event);
  }

  @Override
  public void reportError(ErrorEvent2 event) {
    newRelicGateway.reportError(event);
  }

  /**
   * Unlike reportError, this form passes the networkAvailable flag next to the event, so the
   * gateway gets the connectivity state as a separate argument.
   */
  @Override
  public void reportErrorForLoginEvent(ErrorEvent2 event, boolean networkAvailable) {
    newRelicGateway.reportErrorForLoginEvent(event, networkAvailable);
  }

  /**
   * The three sponsorship outcomes (error, failed and succeeded) each go to a gateway method of
   * the same name, with no shared handling.
   */
  @Override
  public void reportSetSponsorshipError(SetSponsorshipErrorEvent event) {
    newRelicGateway.reportSetSponsorshipError(event);
  }


  @Override
  public void reportSetSponsorshipFailed(SetSponsorshipFailedEvent event) {
    newRelicGateway.reportSetSponsorshipFailed(event);
  }


  @Override
  public void reportSetSponsorshipSucceded(SetSponsorshipSuccededEvent event) {
    newRelicGateway.reportSetSponsorshipSucceded(event);
  }

  @Override
  public void reportTimeToVstbInit(TimeToVstbInitEvent event) {
    newRelicGateway.reportTimeToVstbInit(event);
  }

  @Override
  public void reportNetworkStateChange(NetworkStateChangeEvent event) {
    int prevNetworkType = event.previousNetworkType;
    int networkType = event.networkType;
    // When both types are equal, for example 1 followed by 1, the switch is skipped, so a repeated
    // notification for the same network sends nothing.
    if (prevNetworkType != networkType) {
      // Only changes from type 0 or 4 to type 1 (wifi) and back (mobile) are reported
      switch (prevNetworkType) {
        // Types 0 and 4 are handled the same way. A switch between 0 and 4 reports nothing. For
        // example, a change from 4 to 1 sends "wifi".
        case ConnectivityManager.TYPE_MOBILE:
        case ConnectivityManager.TYPE_MOBILE_DUN:
          if (networkType == ConnectivityManager.TYPE_WIFI) {
            newRelicGateway.reportNetworkChange(TYPE_WIFI);
          }
          break;
        // For example, a change from 1 to 0 sends "mobile". A change from 1 to any type other than
        // 0 or 4 sends nothing.
        case ConnectivityManager.TYPE_WIFI:
          if (networkType == ConnectivityManager.TYPE_MOBILE || networkType == ConnectivityManager.TYPE_MOBILE_DUN) {
            newRelicGateway.reportNetworkChange(TYPE_MOBILE);
          }
          break;
        // Any previous type other than 0, 1 and 4 sends nothing, whatever the new type is. For
        // example, a change from such a type to 1 is not reported as "wifi".
        default:
          break;
      }
    }
  }

  @Override
  public void reportAppStart(AppStartEvent event) {
    newRelicGateway.reportAppStart(event);
  }

  @Override
  public void reportFavoriteChannel(FavoriteChannelEvent event) {
    newRelicGateway.reportFavoriteChannel(event);
  }

  @Override
  public void reportFavoriteVOD(FavoriteVodEvent event) {
    newRelicGateway.reportFavoriteVOD(event);
  }

  @Override
  public void reportPlaybackInProgress(PlaybackInProgressEvent event) {
    newRelicGateway.reportPlaybackInProgress(event);
  }

  @Override
  public void reportPlaybackBufferingStart(PlaybackBufferingStartEvent event) {
    newRelicGateway.reportPlaybackBufferingStart(event);
  }

  @Override
  public void reportPlaybackBufferingEnd(PlaybackBufferingEndEvent event) {
    newRelicGateway.reportPlaybackBufferingEnd(event);
  }

  /**
   * Geocoder errors are forwarded to reportGeoCodeTimeoutError, with the event passed whole.
   */
  @Override
  public void reportGeoCoderError(GeoCoderErrorEvent event) {
    newRelicGateway.reportGeoCodeTimeoutError(event);
  }

  /**
   * The terms event is forwarded to reportTermsAndConditionsAcceptance; this override does not
   * inspect its contents.
   */
  @Override
  public void reportTermsAndConditions(TermsAndConditionsEvent event) {
    newRelicGateway.reportTermsAndConditionsAcceptance(event);
  }

  /**
   * Playback completion is the last override, and it also forwards its event unchanged.
   */
  @Override
  public void reportPlaybackComplete(PlaybackCompleteEvent event) {
    newRelicGateway.reportPlaybackComplete(event);
  }
}
