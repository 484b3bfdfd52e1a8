/*
 * Carries the result of a successful live playback initialization that also supports blackout,
 * adding a blackout heartbeat request to the fields of the general valid live response. The nested
 * builder collects parts in package-visible fields, replaces missing objects with empty or default
 * instances and calls the protected constructor. Visitors reach the model through accept, which
 * dispatches to the visit overload for this type. Equality extends the parent's comparison with
 * the heartbeat request.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetLiveStreamingMethodDataResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetStreamingMethodDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetStreamingMethodDataResponseModel;
import com.Prilano.OnDemand.domain.usecase.program.GetLiveProgramDetailsRequestModel;

public class PlaybackInitializationValidLiveSupportBlackoutResponseModel extends PlaybackInitializationValidLiveResponseModel {
    /**
     * Non-null when built through the builder, which substitutes the EMPTY heartbeat. hashCode and
     * equals dereference it directly.
     */
    public final SendLiveChannelBlackoutHeartbeatRequestModel heartbeatRequest;

    /**
     * Protected, so instances come from the nested builder or from subclasses. The heartbeat is
     * kept here and every other part goes to the parent constructor.
     */
    protected PlaybackInitializationValidLiveSupportBlackoutResponseModel(PlaybackData playbackData,
                                                                          SendLiveChannelBlackoutHeartbeatRequestModel heartbeatRequest,
                                                                          GetPlaybackMetaDataResponseModel playbackMetaData,
                                                                          LivePlaybackAuthorizationByPlaybackDataRequestModel authorizationRequest,
                                                                          long mostRecentHeartbeatStartTime,
                                                                          GetLiveProgramDetailsRequestModel programDataRequest,
                                                                          GetStreamingMethodDataRequestModel streamingMethodRequest,
                                                                          GetStreamingMethodDataResponseModel streamingMethodResponse) {
        super(playbackData, playbackMetaData, authorizationRequest, mostRecentHeartbeatStartTime, programDataRequest,
              streamingMethodRequest, streamingMethodResponse);
        this.heartbeatRequest = heartbeatRequest;
    }

    /**
     * Final, so subclasses cannot redirect the visitor away from this overload.
     */
    @Override
    public final <R> R accept(PlaybackInitializationResponseVisitor<R> handler) {
        return handler.visit(this);
    }

    @Override
    public boolean equals(Object obj) {
        // Accepts obj only if it is an instance of this object's runtime class. A plain instance
        // of this class can therefore match a subclass instance, but a subclass instance cannot
        // match a plain one.
        if (obj == null || !getClass().isInstance(obj)) {
            return false;
        }
        PlaybackInitializationValidLiveSupportBlackoutResponseModel that =
                (PlaybackInitializationValidLiveSupportBlackoutResponseModel) obj;
        // The parent comparison runs first, and the heartbeat is compared only if that comparison
        // passes.
        return super.equals(obj) &&
               heartbeatRequest.equals(that.heartbeatRequest);
    }

    @Override
    public int hashCode() {
        // Adds the parent's hash to the heartbeat's hash; int overflow simply wraps around.
        return super.hashCode() + heartbeatRequest.hashCode();
    }

    /**
     * Fields are package-private and have no setters, so callers in this package assign them
     * directly before calling build.
     */
    public static final class LiveSupportBlackoutResponseBuilder {
        PlaybackData playbackData;
        GetPlaybackMetaDataResponseModel metaData;
        LivePlaybackAuthorizationByPlaybackDataRequestModel authorization;
        SendLiveChannelBlackoutHeartbeatRequestModel heartbeatRequest;
        /**
         * Boxed, so it can be null. build unboxes it, and a null value makes build throw
         * NullPointerException, so this field must be set before build.
         */
        Long startTime;
        GetLiveProgramDetailsRequestModel programDetails;
        GetStreamingMethodDataRequestModel streamingMethodRequest;
        /**
         * Only a live streaming-method response can be assigned here, while build falls back to
         * the general EMPTY response when it is null.
         */
        GetLiveStreamingMethodDataResponseModel streamingMethodResponse;

        /**
         * Every missing part except startTime becomes a placeholder: an EMPTY constant, or
         * defaultRequest for the program details.
         */
        public final PlaybackInitializationValidLiveSupportBlackoutResponseModel build() {
            PlaybackData
                    data =
                    playbackData != null ? playbackData : PlaybackData.EMPTY;
            SendLiveChannelBlackoutHeartbeatRequestModel
                    heartbeat =
                    heartbeatRequest != null ? heartbeatRequest : SendLiveChannelBlackoutHeartbeatRequestModel.EMPTY;
            GetPlaybackMetaDataResponseModel
                    playbackMetaData =
                    metaData != null ? metaData : GetPlaybackMetaDataResponseModel.EMPTY;
            LivePlaybackAuthorizationByPlaybackDataRequestModel
                    authorizationModel =
                    authorization != null ? authorization : LivePlaybackAuthorizationByPlaybackDataRequestModel.EMPTY;
            long heartbeatStartTime = startTime;
            GetLiveProgramDetailsRequestModel
                    programDetailsModel =
                    programDetails != null ? programDetails : GetLiveProgramDetailsRequestModel.defaultRequest;
            GetStreamingMethodDataRequestModel
                    streamingMethodRequestModel =
                    streamingMethodRequest != null ? streamingMethodRequest : GetStreamingMethodDataRequestModel.EMPTY;
            GetStreamingMethodDataResponseModel
                    streamingMethodResponseModel =
                    streamingMethodResponse != null ? streamingMethodResponse : GetStreamingMethodDataResponseModel.EMPTY;
            return new PlaybackInitializationValidLiveSupportBlackoutResponseModel(data, heartbeat, playbackMetaData,
                                                                                   authorizationModel, heartbeatStartTime,
                                                                                   programDetailsModel,
                                                                                   streamingMethodRequestModel,
                                                                                   streamingMethodResponseModel);
        }
    }
}
