/*
 * Fans each reporting request out to every registered EventReporter2. handle passes the request
 * model a new anonymous ReportingRequestModelVisitor, and the model's accept chooses the visit
 * method for its own kind. That method reads the event the model carries and calls the matching
 * report method on each reporter, in list order. The reporter list is the only state; it is set at
 * construction and read on every dispatch. Events are not filtered, transformed or buffered, so
 * every reporter gets the same event object, and each visit method returns null.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.EventReporter2;
import com.Prilano.OnDemand.domain.reporting.event.AdBreakEndEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackBufferingStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackCompleteEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackErrorEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackInProgressEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackPausedEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackPreparedEvent;
import com.Prilano.OnDemand.domain.reporting.event.ProgressPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackResumedEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackSearchEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackSeekEndEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackSeekStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackStartedEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackStoppedEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackVariantChangeEvent;
import com.Prilano.OnDemand.domain.reporting.event.ResumedAdPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.ReportingSearchEvent;
import com.Prilano.OnDemand.domain.reporting.event.SetSponsorshipErrorEvent;
import com.Prilano.OnDemand.domain.reporting.event.SetSponsorshipFailedEvent;
import com.Prilano.OnDemand.domain.reporting.event.SetSponsorshipSuccededEvent;
import com.Prilano.OnDemand.domain.reporting.event.SingleAdEndEvent;
import com.Prilano.OnDemand.domain.reporting.event.SingleAdStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.StartAdPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.AdBreakStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.StartAdSessionPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.StartPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.StopPlaybackEvent;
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
import com.Prilano.OnDemand.domain.reporting.event.EndPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.EndedAdPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.EndedAdSessionPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.EnterForegroundEvent;
import com.Prilano.OnDemand.domain.reporting.event.ErrorEvent2;
import com.Prilano.OnDemand.domain.reporting.event.EnterBackgroundEvent;
import com.Prilano.OnDemand.domain.reporting.event.FavoriteChannelEvent;
import com.Prilano.OnDemand.domain.reporting.event.GeoCoderErrorEvent;
import com.Prilano.OnDemand.domain.reporting.event.ID3TagEvent;
import com.Prilano.OnDemand.domain.reporting.event.LoginEvent;
import com.Prilano.OnDemand.domain.reporting.event.LogoutEvent;
import com.Prilano.OnDemand.domain.reporting.event.NetworkStateChangeEvent;
import com.Prilano.OnDemand.domain.reporting.event.PauseErrorEvent;
import com.Prilano.OnDemand.domain.reporting.event.PausedAdPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackBufferingEndEvent;
import com.Prilano.OnDemand.domain.usecase.reporting.data.ClickThroughEventRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.data.PlaybackSearchEventRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.data.TermsAndConditionsEventRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.data.ThirdpartySignupEventRequestModel;

import java.util.List;

/**
 * Implements ReportingRequestHandler, so a caller hands any request model to one handle method.
 * The caller does not need to know how many reporters exist or which report method fits the model.
 * Adding a new kind of request means adding a visit method here that forwards to the matching
 * EventReporter2 method.
 */
public final class ReportingDispatcher implements ReportingRequestHandler {
    /**
     * Reporters that receive each event. The constructor stores the caller's reference directly,
     * so later changes to that same list affect who receives later events. Iteration follows list
     * order, so for any event an earlier reporter is called before a later one.
     */
    private final List<EventReporter2> reporters;

    /**
     * Package-private, so only code in com.Prilano.OnDemand.domain.usecase.reporting can build a
     * dispatcher. The list is not checked here. A null list is accepted and fails with a
     * NullPointerException only at the first dispatch that iterates it. An empty list is valid and
     * turns every handle call into a no-op.
     */
    ReportingDispatcher(List<EventReporter2> list) {
        this.reporters = list;
    }

    /**
     * Double dispatch: the model's accept picks the visit method for its concrete type, so handle
     * needs no instanceof chain. A fresh visitor is built on each call. It holds no state of its
     * own and reaches the reporters through ReportingDispatcher.this. The value returned from
     * accept is dropped. If a reporter throws, the exception propagates out of handle, and
     * reporters later in the list never get that event.
     */
    @Override
    public final void handle(ReportingRequestModel reportingRequestModel) {
        reportingRequestModel.accept(new ReportingRequestModelVisitor() {
            // Ad break end: the model's payload is passed unchanged to reportAdBreakEnd on each
            // reporter.
            @Override
            public final Object visitAdBreakEnd(AdBreakEndReportingRequestModel adBreakEndReportingRequestModel) {
                // The event is read once before the loop, so every reporter in the list gets the
                // same instance. The value is not checked, so a null payload is forwarded to the
                // reporters rather than rejected here.
                AdBreakEndEvent adBreakEndEvent = adBreakEndReportingRequestModel.payload;
                for (EventReporter2 reportAdBreakEnd : ReportingDispatcher.this.reporters) {
                    reportAdBreakEnd.reportAdBreakEnd(adBreakEndEvent);
                }
                // handle ignores what accept returns, so null carries no meaning. Every visit
                // method below ends the same way.
                return null;
            }

            // Ad break start: the payload, an AdBreakStartEvent, goes to reportAdBreakStart on
            // each reporter.
            @Override
            public final Object visitAdBreakStart(AdBreakStartReportingRequestModel adBreakStartReportingRequestModel) {
                AdBreakStartEvent adBreakStartEvent = adBreakStartReportingRequestModel.payload;
                for (EventReporter2 reportAdBreakStart : ReportingDispatcher.this.reporters) {
                    reportAdBreakStart.reportAdBreakStart(adBreakStartEvent);
                }
                return null;
            }

            // A single ad's end is delivered through reportAdEnd. Ended-ad-playback and
            // single-ad-end models have their own visit methods and report methods further down.
            @Override
            public final Object visitAdEnd(AdEndReportingRequestModel adEndReportingRequestModel) {
                AdEndEvent adEndEvent = adEndReportingRequestModel.payload;
                for (EventReporter2 reportAdEnd : ReportingDispatcher.this.reporters) {
                    reportAdEnd.reportAdEnd(adEndEvent);
                }
                return null;
            }

            // The model name mentions playback, but its AdSessionEndEvent goes to
            // reportAdSessionEnd. It does not go to reportEndedAdSessionPlayback, which only the
            // EndedAdSessionPlayback model below feeds.
            @Override
            public final Object visitAdSessionPlaybackEnd(AdSessionPlaybackEndReportingRequestModel adSessionPlaybackEndReportingRequestModel) {
                AdSessionEndEvent adSessionEndEvent = adSessionPlaybackEndReportingRequestModel.payload;
                for (EventReporter2 reportAdSessionEnd : ReportingDispatcher.this.reporters) {
                    reportAdSessionEnd.reportAdSessionEnd(adSessionEndEvent);
                }
                return null;
            }

            // Mirrors the session end above: the AdSessionStartEvent goes to reportAdSessionStart.
            // StartAdSessionPlayback models reach reportStartAdSessionPlayback through their own
            // visit method instead.
            @Override
            public final Object visitAdSessionPlaybackStart(AdSessionPlaybackStartReportingRequestModel adSessionPlaybackStartReportingRequestModel) {
                AdSessionStartEvent adSessionStartEvent = adSessionPlaybackStartReportingRequestModel.payload;
                for (EventReporter2 reportAdSessionStart : ReportingDispatcher.this.reporters) {
                    reportAdSessionStart.reportAdSessionStart(adSessionStartEvent);
                }
                return null;
            }

            // The AdStartEvent payload is forwarded to reportAdStart. This is a separate path from
            // reportSingleAdStart and reportStartAdPlayback.
            @Override
            public final Object visitAdStart(AdStartReportingRequestModel adStartReportingRequestModel) {
                AdStartEvent adStartEvent = adStartReportingRequestModel.payload;
                for (EventReporter2 reportAdStart : ReportingDispatcher.this.reporters) {
                    reportAdStart.reportAdStart(adStartEvent);
                }
                return null;
            }

            // App start: the AppStartEvent payload goes to reportAppStart on each reporter.
            @Override
            public final Object visitAppStart(AppStartReportingRequestModel appStartReportingRequestModel) {
                AppStartEvent appStartEvent = appStartReportingRequestModel.payload;
                for (EventReporter2 reportAppStart : ReportingDispatcher.this.reporters) {
                    reportAppStart.reportAppStart(appStartEvent);
                }
                return null;
            }

            // The EndPlaybackEvent goes to reportEndPlayback. The code here keeps this apart from
            // reportStopPlayback and reportPlaybackStopped, which other models feed.
            @Override
            public final Object visitEndPlayback(EndPlaybackReportingRequestModel endPlaybackReportingRequestModel) {
                EndPlaybackEvent endPlaybackEvent = endPlaybackReportingRequestModel.payload;
                for (EventReporter2 reportEndPlayback : ReportingDispatcher.this.reporters) {
                    reportEndPlayback.reportEndPlayback(endPlaybackEvent);
                }
                return null;
            }

            // The EndedAdPlaybackEvent payload is forwarded to reportEndedAdPlayback, with no link
            // to the reportAdEnd path.
            @Override
            public final Object visitEndedAdPlayback(EndedAdPlaybackReportingRequestModel endedAdPlaybackReportingRequestModel) {
                EndedAdPlaybackEvent endedAdPlaybackEvent = endedAdPlaybackReportingRequestModel.payload;
                for (EventReporter2 reportEndedAdPlayback : ReportingDispatcher.this.reporters) {
                    reportEndedAdPlayback.reportEndedAdPlayback(endedAdPlaybackEvent);
                }
                return null;
            }

            // The EndedAdSessionPlaybackEvent payload reaches reportEndedAdSessionPlayback.
            // AdSessionPlaybackEnd models use reportAdSessionEnd instead.
            @Override
            public final Object visitEndedAdSessionPlayback(EndedAdSessionPlaybackReportingRequestModel endedAdSessionPlaybackReportingRequestModel) {
                EndedAdSessionPlaybackEvent endedAdSessionPlaybackEvent = endedAdSessionPlaybackReportingRequestModel.payload;
                for (EventReporter2 reportEndedAdSessionPlayback : ReportingDispatcher.this.reporters) {
                    reportEndedAdSessionPlayback.reportEndedAdSessionPlayback(endedAdSessionPlaybackEvent);
                }
                return null;
            }

            // Foreground entry: the EnterForegroundEvent payload goes to reportEnterForeground.
            @Override
            public final Object visitEnterForeground(EnterForegroundReportingRequestModel enterForegroundReportingRequestModel) {
                EnterForegroundEvent enterForegroundEvent = enterForegroundReportingRequestModel.payload;
                for (EventReporter2 reportEnterForeground : ReportingDispatcher.this.reporters) {
                    reportEnterForeground.reportEnterForeground(enterForegroundEvent);
                }
                return null;
            }

            // Generic errors: the ErrorEvent2 payload goes to reportError. The login error model
            // carries the same event type but is routed to a different reporter method together
            // with a retry flag.
            @Override
            public final Object visitError(ErrorReportingRequestModel errorReportingRequestModel) {
                ErrorEvent2 errorEvent2 = errorReportingRequestModel.payload;
                for (EventReporter2 reportError : ReportingDispatcher.this.reporters) {
                    reportError.reportError(errorEvent2);
                }
                return null;
            }

            // The visit method, payload type and reporter method here use three different names.
            // An exit-foreground model carries an EnterBackgroundEvent, which is handed to
            // reportExitForeground. If any one of these is renamed, the other two have to be
            // checked.
            @Override
            public final Object visitExitForeground(ExitForegroundReportingRequestModel exitForegroundReportingRequestModel) {
                EnterBackgroundEvent enterBackgroundEvent = exitForegroundReportingRequestModel.payload;
                for (EventReporter2 reportExitForeground : ReportingDispatcher.this.reporters) {
                    reportExitForeground.reportExitForeground(enterBackgroundEvent);
                }
                return null;
            }

            // The FavoriteChannelEvent payload is forwarded to reportFavoriteChannel on each
            // reporter.
            @Override
            public final Object visitFavoriteChannel(FavoriteChannelReportingRequestModel favoriteChannelReportingRequestModel) {
                FavoriteChannelEvent favoriteChannelEvent = favoriteChannelReportingRequestModel.payload;
                for (EventReporter2 reportFavoriteChannel : ReportingDispatcher.this.reporters) {
                    reportFavoriteChannel.reportFavoriteChannel(favoriteChannelEvent);
                }
                return null;
            }

            // Geocoder failures: the GeoCoderErrorEvent payload goes to reportGeoCoderError.
            @Override
            public final Object visitGeoCoderError(GeoCoderErrorReportingRequestModel geoCoderErrorReportingRequestModel) {
                GeoCoderErrorEvent geoCoderErrorEvent = geoCoderErrorReportingRequestModel.payload;
                for (EventReporter2 reportGeoCoderError : ReportingDispatcher.this.reporters) {
                    reportGeoCoderError.reportGeoCoderError(geoCoderErrorEvent);
                }
                return null;
            }

            // ID3 tag models are forwarded to reportID3MetaTag. The reporter method name differs
            // from the visit name.
            @Override
            public final Object visitID3Tag(ID3TagReportingRequestModel iD3TagReportingRequestModel) {
                ID3TagEvent iD3TagEvent = iD3TagReportingRequestModel.payload;
                for (EventReporter2 reportID3MetaTag : ReportingDispatcher.this.reporters) {
                    reportID3MetaTag.reportID3MetaTag(iD3TagEvent);
                }
                return null;
            }

            // This is the only visit method here that passes a second argument. Each reporter gets
            // the ErrorEvent2 together with the model's retryable flag through
            // reportErrorForLoginEvent.
            @Override
            public final Object visitLoginError(LoginErrorReportingRequestModel loginErrorReportingRequestModel) {
                ErrorEvent2 errorEvent2 = loginErrorReportingRequestModel.payload;
                // The primitive flag is copied off the model once before the loop, so every
                // reporter sees the same flag alongside the same event.
                boolean retryable = loginErrorReportingRequestModel.retryable;
                for (EventReporter2 reportErrorForLoginEvent : ReportingDispatcher.this.reporters) {
                    reportErrorForLoginEvent.reportErrorForLoginEvent(errorEvent2, retryable);
                }
                return null;
            }

            // Login: the LoginEvent payload goes to reportLogin on each reporter.
            @Override
            public final Object visitLogin(LoginReportingRequestModel loginReportingRequestModel) {
                LoginEvent loginEvent = loginReportingRequestModel.payload;
                for (EventReporter2 reportLogin : ReportingDispatcher.this.reporters) {
                    reportLogin.reportLogin(loginEvent);
                }
                return null;
            }

            // Logout maps to reportLogOut, with its payload typed LogoutEvent.
            @Override
            public final Object visitLogout(LogoutReportingRequestModel logoutReportingRequestModel) {
                LogoutEvent logoutEvent = logoutReportingRequestModel.payload;
                for (EventReporter2 reportLogOut : ReportingDispatcher.this.reporters) {
                    reportLogOut.reportLogOut(logoutEvent);
                }
                return null;
            }

            // The NetworkStateChangeEvent payload is forwarded to reportNetworkStateChange.
            @Override
            public final Object visitNetworkStateChange(NetworkStateChangeReportingRequestModel networkStateChangeReportingRequestModel) {
                NetworkStateChangeEvent networkStateChangeEvent = networkStateChangeReportingRequestModel.payload;
                for (EventReporter2 reportNetworkStateChange : ReportingDispatcher.this.reporters) {
                    reportNetworkStateChange.reportNetworkStateChange(networkStateChangeEvent);
                }
                return null;
            }

            // The PauseErrorEvent payload goes to reportPauseError. It stays separate from the
            // generic reportError path.
            @Override
            public final Object visitPauseError(PauseErrorReportingRequestModel pauseErrorReportingRequestModel) {
                PauseErrorEvent pauseErrorEvent = pauseErrorReportingRequestModel.payload;
                for (EventReporter2 reportPauseError : ReportingDispatcher.this.reporters) {
                    reportPauseError.reportPauseError(pauseErrorEvent);
                }
                return null;
            }

            // The PausedAdPlaybackEvent payload is forwarded to reportPausedAdPlayback on each
            // reporter.
            @Override
            public final Object visitPausedAdPlayback(PausedAdPlaybackReportingRequestModel pausedAdPlaybackReportingRequestModel) {
                PausedAdPlaybackEvent pausedAdPlaybackEvent = pausedAdPlaybackReportingRequestModel.payload;
                for (EventReporter2 reportPausedAdPlayback : ReportingDispatcher.this.reporters) {
                    reportPausedAdPlayback.reportPausedAdPlayback(pausedAdPlaybackEvent);
                }
                return null;
            }

            // Buffering end still reads the model's payload field. Most of the playback models
            // after it expose their event through a field named event, so the field name has to be
            // checked for each model.
            @Override
            public final Object visitPlaybackBufferingEnd(PlaybackBufferingEndRequestModel playbackBufferingEndRequestModel) {
                PlaybackBufferingEndEvent playbackBufferingEndEvent = playbackBufferingEndRequestModel.payload;
                for (EventReporter2 reportPlaybackBufferingEnd : ReportingDispatcher.this.reporters) {
                    reportPlaybackBufferingEnd.reportPlaybackBufferingEnd(playbackBufferingEndEvent);
                }
                return null;
            }

            @Override
            public final Object visitPlaybackBufferingStart(PlaybackBufferingStartRequestModel playbackBufferingStartRequestModel) {
                // Unlike the buffering end model just above, buffering start keeps its event in a
                // field named event.
                PlaybackBufferingStartEvent playbackBufferingStartEvent = playbackBufferingStartRequestModel.event;
                for (EventReporter2 reportPlaybackBufferingStart : ReportingDispatcher.this.reporters) {
                    reportPlaybackBufferingStart.reportPlaybackBufferingStart(playbackBufferingStartEvent);
                }
                return null;
            }

            // Playback completion: the PlaybackCompleteEvent goes to reportPlaybackComplete.
            @Override
            public final Object visitPlaybackComplete(PlaybackCompleteReportingRequestModel playbackCompleteReportingRequestModel) {
                PlaybackCompleteEvent playbackCompleteEvent = playbackCompleteReportingRequestModel.event;
                for (EventReporter2 reportPlaybackComplete : ReportingDispatcher.this.reporters) {
                    reportPlaybackComplete.reportPlaybackComplete(playbackCompleteEvent);
                }
                return null;
            }

            // PlaybackInProgressEvent goes to reportPlaybackInProgress. This is a separate path
            // from the progress model further down, which carries a ProgressPlaybackEvent.
            @Override
            public final Object visitPlaybackInProgress(PlaybackInProgressReportingRequestModel playbackInProgressReportingRequestModel) {
                PlaybackInProgressEvent playbackInProgressEvent = playbackInProgressReportingRequestModel.event;
                for (EventReporter2 reportPlaybackInProgress : ReportingDispatcher.this.reporters) {
                    reportPlaybackInProgress.reportPlaybackInProgress(playbackInProgressEvent);
                }
                return null;
            }

            // There is no local variable here. The model's event field is read inside the loop on
            // each pass, so the value is fetched once per reporter before it is passed to
            // reportLoadedPlayback. The event's type is not named in the shown code.
            @Override
            public final Object visitPlaybackLoaded(PlaybackLoadedReportingRequestModel playbackLoadedReportingRequestModel) {
                for (EventReporter2 reportLoadedPlayback : ReportingDispatcher.this.reporters) {
                    reportLoadedPlayback.reportLoadedPlayback(playbackLoadedReportingRequestModel.event);
                }
                return null;
            }

            // PlaybackPausedEvent goes to reportPlaybackPaused. The ad-specific pause has its own
            // method above.
            @Override
            public final Object visitPlaybackPaused(PlaybackPausedReportingRequestModel playbackPausedReportingRequestModel) {
                PlaybackPausedEvent playbackPausedEvent = playbackPausedReportingRequestModel.event;
                for (EventReporter2 reportPlaybackPaused : ReportingDispatcher.this.reporters) {
                    reportPlaybackPaused.reportPlaybackPaused(playbackPausedEvent);
                }
                return null;
            }

            // The PlaybackPreparedEvent is forwarded to reportPlaybackPrepared on each reporter.
            @Override
            public final Object visitPlaybackPrepared(PlaybackPreparedReportingRequestModel playbackPreparedReportingRequestModel) {
                PlaybackPreparedEvent playbackPreparedEvent = playbackPreparedReportingRequestModel.event;
                for (EventReporter2 reportPlaybackPrepared : ReportingDispatcher.this.reporters) {
                    reportPlaybackPrepared.reportPlaybackPrepared(playbackPreparedEvent);
                }
                return null;
            }

            // Progress models carry a ProgressPlaybackEvent, which reaches
            // reportProgressUpdatePlayback. That name differs from both the visit method name and
            // the in-progress path.
            @Override
            public final Object visitPlaybackProgress(PlaybackProgressReportingRequestModel playbackProgressReportingRequestModel) {
                ProgressPlaybackEvent progressPlaybackEvent = playbackProgressReportingRequestModel.event;
                for (EventReporter2 reportProgressUpdatePlayback : ReportingDispatcher.this.reporters) {
                    reportProgressUpdatePlayback.reportProgressUpdatePlayback(progressPlaybackEvent);
                }
                return null;
            }

            // PlaybackResumedEvent goes to reportPlaybackResumed. Ad resumption uses
            // reportResumedAdPlayback further down.
            @Override
            public final Object visitPlaybackResumed(PlaybackResumedReportingRequestModel playbackResumedReportingRequestModel) {
                PlaybackResumedEvent playbackResumedEvent = playbackResumedReportingRequestModel.event;
                for (EventReporter2 reportPlaybackResumed : ReportingDispatcher.this.reporters) {
                    reportPlaybackResumed.reportPlaybackResumed(playbackResumedEvent);
                }
                return null;
            }

            // Seek end: the PlaybackSeekEndEvent goes to reportPlaybackSeekEnd.
            @Override
            public final Object visitPlaybackSeekEnd(PlaybackSeekEndReportingRequestModel playbackSeekEndReportingRequestModel) {
                PlaybackSeekEndEvent playbackSeekEndEvent = playbackSeekEndReportingRequestModel.event;
                for (EventReporter2 reportPlaybackSeekEnd : ReportingDispatcher.this.reporters) {
                    reportPlaybackSeekEnd.reportPlaybackSeekEnd(playbackSeekEndEvent);
                }
                return null;
            }

            // Seek start: the PlaybackSeekStartEvent goes to reportPlaybackSeekStart. The
            // dispatcher does not pair it with a seek end or check their order.
            @Override
            public final Object visitPlaybackSeekStart(PlaybackSeekStartReportingRequestModel playbackSeekStartReportingRequestModel) {
                PlaybackSeekStartEvent playbackSeekStartEvent = playbackSeekStartReportingRequestModel.event;
                for (EventReporter2 reportPlaybackSeekStart : ReportingDispatcher.this.reporters) {
                    reportPlaybackSeekStart.reportPlaybackSeekStart(playbackSeekStartEvent);
                }
                return null;
            }

            // PlaybackStartEvent goes to reportPlaybackStart. It stays apart from
            // reportPlaybackStarted just below and from reportStartPlayback, which the
            // StartPlayback model feeds.
            @Override
            public final Object visitPlaybackStart(PlaybackStartReportingRequestModel playbackStartReportingRequestModel) {
                PlaybackStartEvent playbackStartEvent = playbackStartReportingRequestModel.event;
                for (EventReporter2 reportPlaybackStart : ReportingDispatcher.this.reporters) {
                    reportPlaybackStart.reportPlaybackStart(playbackStartEvent);
                }
                return null;
            }

            // PlaybackStartedEvent goes to reportPlaybackStarted. Its model and reporter method
            // are both separate from the PlaybackStart path just above.
            @Override
            public final Object visitPlaybackStarted(PlaybackStartedReportingRequestModel playbackStartedReportingRequestModel) {
                PlaybackStartedEvent playbackStartedEvent = playbackStartedReportingRequestModel.event;
                for (EventReporter2 reportPlaybackStarted : ReportingDispatcher.this.reporters) {
                    reportPlaybackStarted.reportPlaybackStarted(playbackStartedEvent);
                }
                return null;
            }

            // PlaybackStoppedEvent goes to reportPlaybackStopped. StopPlayback models use
            // reportStopPlayback instead.
            @Override
            public final Object visitPlaybackStopped(PlaybackStoppedReportingRequestModel playbackStoppedReportingRequestModel) {
                PlaybackStoppedEvent playbackStoppedEvent = playbackStoppedReportingRequestModel.event;
                for (EventReporter2 reportPlaybackStopped : ReportingDispatcher.this.reporters) {
                    reportPlaybackStopped.reportPlaybackStopped(playbackStoppedEvent);
                }
                return null;
            }

            // This works like the loaded case: the model's event field is read inside the loop for
            // each reporter and passed to reportUnloadPlayback without a local variable.
            @Override
            public final Object visitPlaybackUnload(PlaybackUnloadReportingRequestModel playbackUnloadReportingRequestModel) {
                for (EventReporter2 reportUnloadPlayback : ReportingDispatcher.this.reporters) {
                    reportUnloadPlayback.reportUnloadPlayback(playbackUnloadReportingRequestModel.event);
                }
                return null;
            }

            // A variant change maps to reportPlaybackVariantChanged, with its payload typed
            // PlaybackVariantChangeEvent.
            @Override
            public final Object visitPlaybackVariantChange(PlaybackVariantChangeReportingRequestModel playbackVariantChangeReportingRequestModel) {
                PlaybackVariantChangeEvent playbackVariantChangeEvent = playbackVariantChangeReportingRequestModel.event;
                for (EventReporter2 reportPlaybackVariantChanged : ReportingDispatcher.this.reporters) {
                    reportPlaybackVariantChanged.reportPlaybackVariantChanged(playbackVariantChangeEvent);
                }
                return null;
            }

            // Data sponsor end: the DatasponsorEndEvent in the model's event field goes to
            // reportDatasponsorEnd.
            @Override
            public final Object visitReportingDatasponsorEnd(ReportingDatasponsorEndRequestModel reportingDatasponsorEndRequestModel) {
                DatasponsorEndEvent datasponsorEndEvent = reportingDatasponsorEndRequestModel.event;
                for (EventReporter2 reportDatasponsorEnd : ReportingDispatcher.this.reporters) {
                    reportDatasponsorEnd.reportDatasponsorEnd(datasponsorEndEvent);
                }
                return null;
            }

            // Data sponsor start: the DatasponsorStartEvent goes to reportDatasponsorStart on each
            // reporter.
            @Override
            public final Object visitReportingDatasponsorStart(ReportingDatasponsorStartRequestModel reportingDatasponsorStartRequestModel) {
                DatasponsorStartEvent datasponsorStartEvent = reportingDatasponsorStartRequestModel.event;
                for (EventReporter2 reportDatasponsorStart : ReportingDispatcher.this.reporters) {
                    reportDatasponsorStart.reportDatasponsorStart(datasponsorStartEvent);
                }
                return null;
            }

            // Playback errors travel as a PlaybackErrorEvent to reportPlaybackError, kept apart
            // from the generic ErrorEvent2 path.
            @Override
            public final Object visitReportingPlaybackError(ReportingPlaybackErrorRequestModel reportingPlaybackErrorRequestModel) {
                PlaybackErrorEvent playbackErrorEvent = reportingPlaybackErrorRequestModel.event;
                for (EventReporter2 reportPlaybackError : ReportingDispatcher.this.reporters) {
                    reportPlaybackError.reportPlaybackError(playbackErrorEvent);
                }
                return null;
            }

            // The ResumedAdPlaybackEvent is forwarded to reportResumedAdPlayback on each reporter.
            @Override
            public final Object visitResumedAdPlayback(ResumedAdPlaybackReportingRequestModel resumedAdPlaybackReportingRequestModel) {
                ResumedAdPlaybackEvent resumedAdPlaybackEvent = resumedAdPlaybackReportingRequestModel.event;
                for (EventReporter2 reportResumedAdPlayback : ReportingDispatcher.this.reporters) {
                    reportResumedAdPlayback.reportResumedAdPlayback(resumedAdPlaybackEvent);
                }
                return null;
            }

            // General search goes to reportSearch with a ReportingSearchEvent. Playback search has
            // its own model, event type and reporter method near the end of the visitor.
            @Override
            public final Object visitSearch(SearchReportingRequestModel searchReportingRequestModel) {
                ReportingSearchEvent reportingSearchEvent = searchReportingRequestModel.event;
                for (EventReporter2 reportSearch : ReportingDispatcher.this.reporters) {
                    reportSearch.reportSearch(reportingSearchEvent);
                }
                return null;
            }

            // Sponsorship error: the SetSponsorshipErrorEvent in the model's event field reaches
            // reportSetSponsorshipError.
            @Override
            public final Object visitSetSponsorshipError(SetSponsorshipErrorReportingRequestModel setSponsorshipErrorReportingRequestModel) {
                SetSponsorshipErrorEvent setSponsorshipErrorEvent = setSponsorshipErrorReportingRequestModel.event;
                for (EventReporter2 reportSetSponsorshipError : ReportingDispatcher.this.reporters) {
                    reportSetSponsorshipError.reportSetSponsorshipError(setSponsorshipErrorEvent);
                }
                return null;
            }

            // Sponsorship failure has its own event type and reporter method, separate from the
            // sponsorship error case above.
            @Override
            public final Object visitSetSponsorshipFailed(SetSponsorshipFailedReportingRequestModel setSponsorshipFailedReportingRequestModel) {
                SetSponsorshipFailedEvent setSponsorshipFailedEvent = setSponsorshipFailedReportingRequestModel.event;
                for (EventReporter2 reportSetSponsorshipFailed : ReportingDispatcher.this.reporters) {
                    reportSetSponsorshipFailed.reportSetSponsorshipFailed(setSponsorshipFailedEvent);
                }
                return null;
            }

            // Unlike the sponsorship error and failure models above, which use a field named
            // event, the success model keeps its event in payload.
            @Override
            public final Object visitSetSponsorshipSucceded(SetSponsorshipSuccededReportingRequestModel setSponsorshipSuccededReportingRequestModel) {
                SetSponsorshipSuccededEvent setSponsorshipSuccededEvent = setSponsorshipSuccededReportingRequestModel.payload;
                for (EventReporter2 reportSetSponsorshipSucceded : ReportingDispatcher.this.reporters) {
                    reportSetSponsorshipSucceded.reportSetSponsorshipSucceded(setSponsorshipSuccededEvent);
                }
                return null;
            }

            // SingleAdEndEvent goes to reportSingleAdEnd, separate from reportAdEnd and
            // reportEndedAdPlayback.
            @Override
            public final Object visitSingleAdPlaybackEnd(SingleAdPlaybackEndReportingRequestModel singleAdPlaybackEndReportingRequestModel) {
                SingleAdEndEvent singleAdEndEvent = singleAdPlaybackEndReportingRequestModel.payload;
                for (EventReporter2 reportSingleAdEnd : ReportingDispatcher.this.reporters) {
                    reportSingleAdEnd.reportSingleAdEnd(singleAdEndEvent);
                }
                return null;
            }

            // SingleAdStartEvent goes to reportSingleAdStart on each reporter.
            @Override
            public final Object visitSingleAdPlaybackStart(SingleAdPlaybackStartReportingRequestModel singleAdPlaybackStartReportingRequestModel) {
                SingleAdStartEvent singleAdStartEvent = singleAdPlaybackStartReportingRequestModel.payload;
                for (EventReporter2 reportSingleAdStart : ReportingDispatcher.this.reporters) {
                    reportSingleAdStart.reportSingleAdStart(singleAdStartEvent);
                }
                return null;
            }

            // StartAdPlaybackEvent is forwarded to reportStartAdPlayback, separate from
            // reportAdStart.
            @Override
            public final Object visitStartAdPlayback(StartAdPlaybackReportingRequestModel startAdPlaybackReportingRequestModel) {
                StartAdPlaybackEvent startAdPlaybackEvent = startAdPlaybackReportingRequestModel.payload;
                for (EventReporter2 reportStartAdPlayback : ReportingDispatcher.this.reporters) {
                    reportStartAdPlayback.reportStartAdPlayback(startAdPlaybackEvent);
                }
                return null;
            }

            // StartAdSessionPlaybackEvent reaches reportStartAdSessionPlayback, separate from the
            // AdSessionStartEvent path above.
            @Override
            public final Object visitStartAdSessionPlayback(StartAdSessionPlaybackReportingRequestModel startAdSessionPlaybackReportingRequestModel) {
                StartAdSessionPlaybackEvent startAdSessionPlaybackEvent = startAdSessionPlaybackReportingRequestModel.payload;
                for (EventReporter2 reportStartAdSessionPlayback : ReportingDispatcher.this.reporters) {
                    reportStartAdSessionPlayback.reportStartAdSessionPlayback(startAdSessionPlaybackEvent);
                }
                return null;
            }

            // StartPlaybackEvent goes to reportStartPlayback, alongside the PlaybackStart and
            // PlaybackStarted paths above.
            @Override
            public final Object visitStartPlayback(StartPlaybackReportingRequestModel startPlaybackReportingRequestModel) {
                StartPlaybackEvent startPlaybackEvent = startPlaybackReportingRequestModel.payload;
                for (EventReporter2 reportStartPlayback : ReportingDispatcher.this.reporters) {
                    reportStartPlayback.reportStartPlayback(startPlaybackEvent);
                }
                return null;
            }

            // StopPlaybackEvent goes to reportStopPlayback on each reporter.
            @Override
            public final Object visitStopPlayback(StopPlaybackReportingRequestModel stopPlaybackReportingRequestModel) {
                StopPlaybackEvent stopPlaybackEvent = stopPlaybackReportingRequestModel.payload;
                for (EventReporter2 reportStopPlayback : ReportingDispatcher.this.reporters) {
                    reportStopPlayback.reportStopPlayback(stopPlaybackEvent);
                }
                return null;
            }

            // The TimeToVstbInitEvent payload is forwarded unchanged to reportTimeToVstbInit.
            @Override
            public final Object visitTimeToVstbInit(TimeToVstbInitReportingRequestModel timeToVstbInitReportingRequestModel) {
                TimeToVstbInitEvent timeToVstbInitEvent = timeToVstbInitReportingRequestModel.payload;
                for (EventReporter2 reportTimeToVstbInit : ReportingDispatcher.this.reporters) {
                    reportTimeToVstbInit.reportTimeToVstbInit(timeToVstbInitEvent);
                }
                return null;
            }

            // Watchlist models carry a FavoriteVodEvent, which is handed to reportFavoriteVOD. The
            // visit name does not match the reporter method name.
            @Override
            public final Object visitWatchlistContent(WatchlistContentReportingRequestModel watchlistContentReportingRequestModel) {
                FavoriteVodEvent favoriteVodEvent = watchlistContentReportingRequestModel.payload;
                for (EventReporter2 reportFavoriteVOD : ReportingDispatcher.this.reporters) {
                    reportFavoriteVOD.reportFavoriteVOD(favoriteVodEvent);
                }
                return null;
            }

            // The last four request models are imported from the data subpackage, not declared
            // alongside this class. They expose their event through a field named event. Here the
            // ClickThroughEvent goes to reportClickThrough.
            @Override
            public final Object visitClickThroughEvent(ClickThroughEventRequestModel clickThroughEventRequestModel) {
                ClickThroughEvent clickThroughEvent = clickThroughEventRequestModel.event;
                for (EventReporter2 reportClickThrough : ReportingDispatcher.this.reporters) {
                    reportClickThrough.reportClickThrough(clickThroughEvent);
                }
                return null;
            }

            // Playback search: the PlaybackSearchEvent goes to reportPlaybackSearch, separate from
            // the reportSearch path above.
            @Override
            public final Object visitPlaybackSearchEvent(PlaybackSearchEventRequestModel playbackSearchEventRequestModel) {
                PlaybackSearchEvent playbackSearchEvent = playbackSearchEventRequestModel.event;
                for (EventReporter2 reportPlaybackSearch : ReportingDispatcher.this.reporters) {
                    reportPlaybackSearch.reportPlaybackSearch(playbackSearchEvent);
                }
                return null;
            }

            // The TermsAndConditionsEvent is forwarded to reportTermsAndConditions on each
            // reporter.
            @Override
            public final Object visitTermsAndConditionsEvent(TermsAndConditionsEventRequestModel termsAndConditionsEventRequestModel) {
                TermsAndConditionsEvent termsAndConditionsEvent = termsAndConditionsEventRequestModel.event;
                for (EventReporter2 reportTermsAndConditions : ReportingDispatcher.this.reporters) {
                    reportTermsAndConditions.reportTermsAndConditions(termsAndConditionsEvent);
                }
                return null;
            }

            // Third-party signup is the last case: the ThirdpartySignupEvent goes to
            // reportThirdpartySignup. A new request kind is added by writing another visit method
            // in this same pattern.
            @Override
            public final Object visitThirdpartySignupEvent(ThirdpartySignupEventRequestModel thirdpartySignupEventRequestModel) {
                ThirdpartySignupEvent thirdpartySignupEvent = thirdpartySignupEventRequestModel.event;
                for (EventReporter2 reportThirdpartySignup : ReportingDispatcher.this.reporters) {
                    reportThirdpartySignup.reportThirdpartySignup(thirdpartySignupEvent);
                }
                return null;
            }
        });
    }
}
