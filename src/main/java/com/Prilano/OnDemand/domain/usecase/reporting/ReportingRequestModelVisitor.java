/*
 * Fixes the result type K for a whole dispatch: a visitor built for K gets back a K from whichever
 * visit method accept chooses, so the same model classes can serve visitors with different result
 * types. None of the 58 methods has a default body, so every implementation must supply all of
 * them, and adding a method here breaks each implementation until it adds the method too.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.usecase.reporting.data.ClickThroughEventRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.data.PlaybackSearchEventRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.data.TermsAndConditionsEventRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.data.ThirdpartySignupEventRequestModel;

/**
 * One visit method per reporting request model; ReportingRequestModel.accept picks the one that
 * matches the model's type.
 */
public interface ReportingRequestModelVisitor<K> {
    /**
     * The methods are listed alphabetically for the models in this package, with the four
     * data-subpackage models at the end; their order carries no meaning for dispatch.
     */
    K visitAdBreakEnd(AdBreakEndReportingRequestModel model);
    K visitAdBreakStart(AdBreakStartReportingRequestModel model);
    K visitAdEnd(AdEndReportingRequestModel model);
    K visitAdSessionPlaybackEnd(AdSessionPlaybackEndReportingRequestModel model);
    K visitAdSessionPlaybackStart(AdSessionPlaybackStartReportingRequestModel model);
    K visitAdStart(AdStartReportingRequestModel model);
    K visitAppStart(AppStartReportingRequestModel model);
    /**
     * visitEndPlayback, visitPlaybackComplete, visitPlaybackStopped, visitStopPlayback and
     * visitPlaybackUnload are five separate methods for five separate model classes; each shown
     * model reaches only the method named in its own final accept.
     */
    K visitEndPlayback(EndPlaybackReportingRequestModel model);
    K visitEndedAdPlayback(EndedAdPlaybackReportingRequestModel model);
    K visitEndedAdSessionPlayback(EndedAdSessionPlaybackReportingRequestModel model);
    K visitEnterForeground(EnterForegroundReportingRequestModel model);
    K visitError(ErrorReportingRequestModel model);
    K visitExitForeground(ExitForegroundReportingRequestModel model);
    K visitFavoriteChannel(FavoriteChannelReportingRequestModel model);
    K visitGeoCoderError(GeoCoderErrorReportingRequestModel model);
    K visitID3Tag(ID3TagReportingRequestModel model);
    K visitLoginError(LoginErrorReportingRequestModel model);
    /**
     * Login success and login failure come through separate methods, visitLogin and
     * visitLoginError, for separate model classes.
     */
    K visitLogin(LoginReportingRequestModel model);
    K visitLogout(LogoutReportingRequestModel model);
    K visitNetworkStateChange(NetworkStateChangeReportingRequestModel model);
    K visitPauseError(PauseErrorReportingRequestModel model);
    K visitPausedAdPlayback(PausedAdPlaybackReportingRequestModel model);
    K visitPlaybackBufferingEnd(PlaybackBufferingEndRequestModel model);
    K visitPlaybackBufferingStart(PlaybackBufferingStartRequestModel model);
    K visitPlaybackComplete(PlaybackCompleteReportingRequestModel model);
    K visitPlaybackInProgress(PlaybackInProgressReportingRequestModel model);
    K visitPlaybackLoaded(PlaybackLoadedReportingRequestModel model);
    K visitPlaybackPaused(PlaybackPausedReportingRequestModel model);
    K visitPlaybackPrepared(PlaybackPreparedReportingRequestModel model);
    K visitPlaybackProgress(PlaybackProgressReportingRequestModel model);
    K visitPlaybackResumed(PlaybackResumedReportingRequestModel model);
    K visitPlaybackSeekEnd(PlaybackSeekEndReportingRequestModel model);
    K visitPlaybackSeekStart(PlaybackSeekStartReportingRequestModel model);
    /**
     * visitPlaybackStart, visitPlaybackStarted and visitStartPlayback are three different methods;
     * StartPlaybackReportingRequestModel reaches only visitStartPlayback.
     */
    K visitPlaybackStart(PlaybackStartReportingRequestModel model);
    K visitPlaybackStarted(PlaybackStartedReportingRequestModel model);
    K visitPlaybackStopped(PlaybackStoppedReportingRequestModel model);
    K visitPlaybackUnload(PlaybackUnloadReportingRequestModel model);
    K visitPlaybackVariantChange(PlaybackVariantChangeReportingRequestModel model);
    /**
     * The start half of this pair is called from ReportingDatasponsorStartRequestModel.accept, and
     * visitReportingPlaybackError just below is called from
     * ReportingPlaybackErrorRequestModel.accept.
     */
    K visitReportingDatasponsorEnd(ReportingDatasponsorEndRequestModel model);
    K visitReportingDatasponsorStart(ReportingDatasponsorStartRequestModel model);
    K visitReportingPlaybackError(ReportingPlaybackErrorRequestModel model);
    K visitResumedAdPlayback(ResumedAdPlaybackReportingRequestModel model);
    K visitSearch(SearchReportingRequestModel model);
    K visitSetSponsorshipError(SetSponsorshipErrorReportingRequestModel model);
    K visitSetSponsorshipFailed(SetSponsorshipFailedReportingRequestModel model);
    /**
     * The spelling Succeded must match the call in
     * SetSponsorshipSuccededReportingRequestModel.accept; renaming only one side stops the code
     * compiling.
     */
    K visitSetSponsorshipSucceded(SetSponsorshipSuccededReportingRequestModel model);
    K visitSingleAdPlaybackEnd(SingleAdPlaybackEndReportingRequestModel model);
    K visitSingleAdPlaybackStart(SingleAdPlaybackStartReportingRequestModel model);
    K visitStartAdPlayback(StartAdPlaybackReportingRequestModel model);
    K visitStartAdSessionPlayback(StartAdSessionPlaybackReportingRequestModel model);
    K visitStartPlayback(StartPlaybackReportingRequestModel model);
    K visitStopPlayback(StopPlaybackReportingRequestModel model);
    K visitTimeToVstbInit(TimeToVstbInitReportingRequestModel model);
    /**
     * This method receives a model carrying a FavoriteVodEvent, and it is separate from
     * visitFavoriteChannel.
     */
    K visitWatchlistContent(WatchlistContentReportingRequestModel model);
    /**
     * These four take models from the data subpackage, imported above, and their names end in
     * Event rather than in the ReportingRequestModel suffix.
     */
    K visitClickThroughEvent(ClickThroughEventRequestModel model);
    K visitPlaybackSearchEvent(PlaybackSearchEventRequestModel model);
    K visitTermsAndConditionsEvent(TermsAndConditionsEventRequestModel model);
    K visitThirdpartySignupEvent(ThirdpartySignupEventRequestModel model);
}
