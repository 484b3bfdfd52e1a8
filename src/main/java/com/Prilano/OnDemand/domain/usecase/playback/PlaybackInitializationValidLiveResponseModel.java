/*
 * Valid initialization response for live playback, adding an authorization request, a time value
 * and a program-details request to the playback data, metadata and streaming-method data held by
 * its parent. Its Builder gathers the inputs, and build fills every unset reference with a shared
 * empty or default instance before calling the protected constructor. accept dispatches this
 * object to the visitor overload for its static type.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetLiveStreamingMethodDataResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetStreamingMethodDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetStreamingMethodDataResponseModel;
import com.Prilano.OnDemand.domain.usecase.program.GetLiveProgramDetailsRequestModel;

public class PlaybackInitializationValidLiveResponseModel extends PlaybackInitializationValidResponseModel {
    public final LivePlaybackAuthorizationByPlaybackDataRequestModel authorization;

    /**
     * Primitive, so unlike the Builder's boxed field it always holds a number.
     */
    public final long time;

    /**
     * Not final, unlike the other two fields, so it can be replaced after construction.
     */
    public GetLiveProgramDetailsRequestModel programDetails;

    protected PlaybackInitializationValidLiveResponseModel(PlaybackData playbackData,
                                                           GetPlaybackMetaDataResponseModel metaDataResponse,
                                                           LivePlaybackAuthorizationByPlaybackDataRequestModel authorization,
                                                           long time,
                                                           GetLiveProgramDetailsRequestModel programDetails,
                                                           GetStreamingMethodDataRequestModel streamingMethodRequest,
                                                           GetStreamingMethodDataResponseModel streamingMethodResponse) {
        // The parent keeps the playback data, metadata response and streaming-method request and
        // response.
        super(playbackData, metaDataResponse, streamingMethodRequest, streamingMethodResponse);
        this.authorization = authorization;
        this.time = time;
        this.programDetails = programDetails;
    }

    public <R> R accept(PlaybackInitializationResponseVisitor<R> visitor) {
        return visitor.visit(this);
    }

    public static final class Builder {
        PlaybackData playbackData;
        GetPlaybackMetaDataResponseModel metaDataResponse;
        LivePlaybackAuthorizationByPlaybackDataRequestModel authorization;
        Long time;
        GetLiveProgramDetailsRequestModel programDetails;
        GetLiveStreamingMethodDataResponseModel liveStreamingMethodResponse;
        GetStreamingMethodDataRequestModel streamingMethodRequest;

        /**
         * Each null reference input is swapped for its default, so the result holds no null among
         * these; build can be called repeatedly and does not change the builder's fields.
         */
        public final PlaybackInitializationValidLiveResponseModel build() {
            PlaybackData data = playbackData;
            if (data == null) {
                data = PlaybackData.EMPTY;
            }

            GetPlaybackMetaDataResponseModel metaData = metaDataResponse;
            if (metaData == null) {
                metaData = GetPlaybackMetaDataResponseModel.EMPTY;
            }

            LivePlaybackAuthorizationByPlaybackDataRequestModel authorizationRequest = this.authorization;
            if (authorizationRequest == null) {
                authorizationRequest = LivePlaybackAuthorizationByPlaybackDataRequestModel.EMPTY;
            }

            // Unboxing the Long throws a NullPointerException when time was never set, so time is
            // the one input build requires.
            long timeValue = time;
            GetLiveProgramDetailsRequestModel programDetailsRequest = programDetails;
            if (programDetailsRequest == null) {
                // Program details default to the shared defaultRequest rather than to an EMPTY
                // constant.
                programDetailsRequest = GetLiveProgramDetailsRequestModel.defaultRequest;
            }

            GetStreamingMethodDataRequestModel methodRequest = streamingMethodRequest;
            if (methodRequest == null) {
                methodRequest = GetStreamingMethodDataRequestModel.EMPTY;
            }

            // The live-specific response is assigned to the general response type, which is what
            // the constructor takes.
            GetStreamingMethodDataResponseModel methodResponse = liveStreamingMethodResponse;
            if (methodResponse == null) {
                methodResponse = GetStreamingMethodDataResponseModel.EMPTY;
            }

            return new PlaybackInitializationValidLiveResponseModel(data, metaData, authorizationRequest, timeValue,
                    programDetailsRequest, methodRequest, methodResponse);
        }
    }
}
