/*
 * Builds the playback presenter that fits a metadata kind and answers blackout questions about the
 * latest playback initialization result. As a metadata visitor, its final visitLive, visitVod and
 * visitEmpty hand off to abstract factories a subclass supplies, then cast the Object each returns
 * to the presenter type. Separately, it stores one initialization response model set from outside
 * and runs two reusable inner visitors over it: one decides whether the live channel supports
 * blackout, and the other pulls out the heartbeat request. Both queries read whatever model was
 * set last, so set the model before asking.
 */
package com.Prilano.OnDemand.common.presenter.playback;

import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackAuthorizationValidLiveResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationEmptyResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationLocationAccessDeniedErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationLocationDisabledErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationNoPlaybackDataResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationPlayLiveOnLaunchDisabledResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationUnknownLocationErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationValidLiveResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationValidLiveSupportBlackoutResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationValidVodMovieResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationValidVodTVSeriesEpisodeResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationWarningResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.UserAuthorizedForPlaybackResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.LivePlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaDataVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.VODPlaybackMetaData;

/**
 * Abstract so that a subclass supplies the three presenter factories, while the dispatch methods
 * and the blackout visitors stay fixed.
 */
public abstract class InitializedPlaybackPresenterCreator implements PlaybackMetaDataVisitor<InitializedPlaybackPresenterAbs> {

    /**
     * Starts as EMPTY so the blackout queries have a model to dispatch on before any set call. If
     * null is stored here, both queries throw NullPointerException.
     */
    private PlaybackInitializationResponseModel playbackInitializationResponseModel = PlaybackInitializationResponseModel.EMPTY;

    /**
     * Neither visitor has fields, so one instance of each is built in the constructor and reused
     * by every query.
     */
    private final DoesChannelSupportBlackoutVisitor doesChannelSupportBlackoutChecker;
    private final SendLiveChannelBlackoutHeartbeatRequestModelVisitor sendLiveChannelBlackoutHeartbeatRequestModelSupplier;

    public InitializedPlaybackPresenterCreator() {
        doesChannelSupportBlackoutChecker = new DoesChannelSupportBlackoutVisitor();
        sendLiveChannelBlackoutHeartbeatRequestModelSupplier = new SendLiveChannelBlackoutHeartbeatRequestModelVisitor();
    }

    /**
     * Replaces the model that both blackout queries read; the previous model is dropped.
     */
    public void setPlaybackInitializationResponseModel(PlaybackInitializationResponseModel playbackInitializationResponseModel) {
        this.playbackInitializationResponseModel = playbackInitializationResponseModel;
    }

    /**
     * Returns the stored model itself, which is EMPTY until the first set call.
     */
    public PlaybackInitializationResponseModel getPlaybackInitializationResponseModel() {
        return playbackInitializationResponseModel;
    }

    /**
     * The visitor returns a boxed Boolean typed as Object, which is cast and then unboxed. Only
     * the live-with-blackout-support model yields true; for example, a plain valid live model
     * yields false.
     */
    public boolean doesLiveChannelSupportBlackout() {
        return ((Boolean) playbackInitializationResponseModel.accept(doesChannelSupportBlackoutChecker)).booleanValue();
    }

    /**
     * The presenter for live metadata; its screen builds it.
     */
    public abstract Object createLivePresenter(LivePlaybackMetaData livePlaybackMetaData);

    /**
     * The presenter for on-demand metadata; its screen builds it.
     */
    public abstract Object createVodPresenter(VODPlaybackMetaData vodPlaybackMetaData);

    /**
     * The presenter while there is no metadata.
     */
    public abstract Object getEmptyPresenter();

    /**
     * Final, so subclasses cannot change the dispatch. If createLivePresenter returns something
     * that is not an InitializedPlaybackPresenterAbs, the cast throws ClassCastException; a null
     * return passes the cast and reaches the caller as null.
     */
    @Override
    public final InitializedPlaybackPresenterAbs visitLive(LivePlaybackMetaData livePlaybackMetaData) {
        return (InitializedPlaybackPresenterAbs) createLivePresenter(livePlaybackMetaData);
    }

    /**
     * The same cast rule as in visitLive applies to the on-demand factory's result.
     */
    @Override
    public final InitializedPlaybackPresenterAbs visitVod(VODPlaybackMetaData vodPlaybackMetaData) {
        return (InitializedPlaybackPresenterAbs) createVodPresenter(vodPlaybackMetaData);
    }

    /**
     * The same cast rule applies to the presenter used while there is no metadata.
     */
    @Override
    public final InitializedPlaybackPresenterAbs visitEmpty() {
        return (InitializedPlaybackPresenterAbs) getEmptyPresenter();
    }

    /**
     * Gives the heartbeat request carried by a live-with-blackout-support model, and
     * SendLiveChannelBlackoutHeartbeatRequestModel.EMPTY for every other response type the visitor
     * handles.
     */
    public SendLiveChannelBlackoutHeartbeatRequestModel getSendLiveChannelBlackoutHeartbeatRequestModel() {
        return (SendLiveChannelBlackoutHeartbeatRequestModel) playbackInitializationResponseModel.accept(sendLiveChannelBlackoutHeartbeatRequestModelSupplier);
    }

    /**
     * Answers the blackout question for each of the fourteen initialization response types, and
     * exactly one overload returns TRUE. Each type's answer lives in its own overload, so a new
     * response type needs its answer chosen here and in the heartbeat visitor.
     */
    final class DoesChannelSupportBlackoutVisitor implements PlaybackInitializationResponseVisitor {

        @Override
        public final Object visit(PlaybackAuthorizationValidLiveResponseModel playbackAuthorizationValidLiveResponseModel) {
            return Boolean.FALSE;
        }

        @Override
        public final Object visit(PlaybackInitializationEmptyResponseModel playbackInitializationEmptyResponseModel) {
            return Boolean.FALSE;
        }

        @Override
        public final Object visit(PlaybackInitializationErrorResponseModel playbackInitializationErrorResponseModel) {
            return Boolean.FALSE;
        }

        @Override
        public final Object visit(PlaybackInitializationLocationAccessDeniedErrorResponseModel playbackInitializationLocationAccessDeniedErrorResponseModel) {
            return Boolean.FALSE;
        }

        @Override
        public final Object visit(PlaybackInitializationLocationDisabledErrorResponseModel playbackInitializationLocationDisabledErrorResponseModel) {
            return Boolean.FALSE;
        }

        @Override
        public final Object visit(PlaybackInitializationNoPlaybackDataResponseModel playbackInitializationNoPlaybackDataResponseModel) {
            return Boolean.FALSE;
        }

        @Override
        public final Object visit(PlaybackInitializationPlayLiveOnLaunchDisabledResponseModel playbackInitializationPlayLiveOnLaunchDisabledResponseModel) {
            return Boolean.FALSE;
        }

        @Override
        public final Object visit(PlaybackInitializationUnknownLocationErrorResponseModel playbackInitializationUnknownLocationErrorResponseModel) {
            return Boolean.FALSE;
        }

        @Override
        public final Object visit(PlaybackInitializationValidLiveResponseModel playbackInitializationValidLiveResponseModel) {
            return Boolean.FALSE;
        }

        /**
         * This is the sole TRUE answer. The plain valid live model answers FALSE, so the two types
         * cannot be treated as one without revisiting this choice.
         */
        @Override
        public final Object visit(PlaybackInitializationValidLiveSupportBlackoutResponseModel playbackInitializationValidLiveSupportBlackoutResponseModel) {
            return Boolean.TRUE;
        }

        @Override
        public final Object visit(PlaybackInitializationValidVodMovieResponseModel playbackInitializationValidVodMovieResponseModel) {
            return Boolean.FALSE;
        }

        @Override
        public final Object visit(PlaybackInitializationValidVodTVSeriesEpisodeResponseModel playbackInitializationValidVodTVSeriesEpisodeResponseModel) {
            return Boolean.FALSE;
        }

        @Override
        public final Object visit(PlaybackInitializationWarningResponseModel playbackInitializationWarningResponseModel) {
            return Boolean.FALSE;
        }

        @Override
        public final Object visit(UserAuthorizedForPlaybackResponseModel userAuthorizedForPlaybackResponseModel) {
            return Boolean.FALSE;
        }
    }

    /**
     * Pairs with the blackout check: it returns the model's heartbeat request in exactly the case
     * where that check answers TRUE, and EMPTY in the other thirteen. A caller can therefore test
     * doesLiveChannelSupportBlackout first and then fetch the request.
     */
    final class SendLiveChannelBlackoutHeartbeatRequestModelVisitor implements PlaybackInitializationResponseVisitor {

        @Override
        public final Object visit(PlaybackAuthorizationValidLiveResponseModel playbackAuthorizationValidLiveResponseModel) {
            return SendLiveChannelBlackoutHeartbeatRequestModel.EMPTY;
        }

        @Override
        public final Object visit(PlaybackInitializationEmptyResponseModel playbackInitializationEmptyResponseModel) {
            return SendLiveChannelBlackoutHeartbeatRequestModel.EMPTY;
        }

        @Override
        public final Object visit(PlaybackInitializationErrorResponseModel playbackInitializationErrorResponseModel) {
            return SendLiveChannelBlackoutHeartbeatRequestModel.EMPTY;
        }

        @Override
        public final Object visit(PlaybackInitializationLocationAccessDeniedErrorResponseModel playbackInitializationLocationAccessDeniedErrorResponseModel) {
            return SendLiveChannelBlackoutHeartbeatRequestModel.EMPTY;
        }

        @Override
        public final Object visit(PlaybackInitializationLocationDisabledErrorResponseModel playbackInitializationLocationDisabledErrorResponseModel) {
            return SendLiveChannelBlackoutHeartbeatRequestModel.EMPTY;
        }

        @Override
        public final Object visit(PlaybackInitializationNoPlaybackDataResponseModel playbackInitializationNoPlaybackDataResponseModel) {
            return SendLiveChannelBlackoutHeartbeatRequestModel.EMPTY;
        }

        @Override
        public final Object visit(PlaybackInitializationPlayLiveOnLaunchDisabledResponseModel playbackInitializationPlayLiveOnLaunchDisabledResponseModel) {
            return SendLiveChannelBlackoutHeartbeatRequestModel.EMPTY;
        }

        @Override
        public final Object visit(PlaybackInitializationUnknownLocationErrorResponseModel playbackInitializationUnknownLocationErrorResponseModel) {
            return SendLiveChannelBlackoutHeartbeatRequestModel.EMPTY;
        }

        @Override
        public final Object visit(PlaybackInitializationValidLiveResponseModel playbackInitializationValidLiveResponseModel) {
            return SendLiveChannelBlackoutHeartbeatRequestModel.EMPTY;
        }

        @Override
        public final Object visit(PlaybackInitializationValidLiveSupportBlackoutResponseModel playbackInitializationValidLiveSupportBlackoutResponseModel) {
            // Returns the model's own heartbeatRequest field as it stands, so whatever that field
            // holds, including null, reaches getSendLiveChannelBlackoutHeartbeatRequestModel's
            // caller.
            return playbackInitializationValidLiveSupportBlackoutResponseModel.heartbeatRequest;
        }

        @Override
        public final Object visit(PlaybackInitializationValidVodMovieResponseModel playbackInitializationValidVodMovieResponseModel) {
            return SendLiveChannelBlackoutHeartbeatRequestModel.EMPTY;
        }

        @Override
        public final Object visit(PlaybackInitializationValidVodTVSeriesEpisodeResponseModel playbackInitializationValidVodTVSeriesEpisodeResponseModel) {
            return SendLiveChannelBlackoutHeartbeatRequestModel.EMPTY;
        }

        @Override
        public final Object visit(PlaybackInitializationWarningResponseModel playbackInitializationWarningResponseModel) {
            return SendLiveChannelBlackoutHeartbeatRequestModel.EMPTY;
        }

        /**
         * The last of the fourteen overloads; like every type other than the blackout one, it maps
         * to EMPTY.
         */
        @Override
        public final Object visit(UserAuthorizedForPlaybackResponseModel userAuthorizedForPlaybackResponseModel) {
            return SendLiveChannelBlackoutHeartbeatRequestModel.EMPTY;
        }
    }
}
