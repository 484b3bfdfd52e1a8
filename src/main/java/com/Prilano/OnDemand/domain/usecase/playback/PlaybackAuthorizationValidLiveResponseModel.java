/*
 * Valid live initialization response produced for an authorization request: it carries the same
 * playback data, metadata response, authorization request, time, program details and
 * streaming-method request and response as its parent, and differs only in how it dispatches to a
 * visitor. Both constructors are package-private, so instances are created from this package.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetLiveStreamingMethodDataResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetStreamingMethodDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetStreamingMethodDataResponseModel;
import com.Prilano.OnDemand.domain.usecase.program.GetLiveProgramDetailsRequestModel;

public class PlaybackAuthorizationValidLiveResponseModel extends PlaybackInitializationValidLiveResponseModel {
    /**
     * The trailing byte is unused; this overload forwards every other argument unchanged to the
     * constructor below.
     */
    PlaybackAuthorizationValidLiveResponseModel(PlaybackData playbackData,
                                                GetPlaybackMetaDataResponseModel metaDataResponse,
                                                LivePlaybackAuthorizationByPlaybackDataRequestModel authorization,
                                                Long time,
                                                GetLiveProgramDetailsRequestModel programDetails,
                                                GetStreamingMethodDataRequestModel streamingMethodRequest,
                                                GetStreamingMethodDataResponseModel liveStreamingMethodResponse,
                                                byte ignored) {
        this(playbackData, metaDataResponse, authorization, time, programDetails, streamingMethodRequest, liveStreamingMethodResponse);
    }

    PlaybackAuthorizationValidLiveResponseModel(PlaybackData playbackData,
                                                        GetPlaybackMetaDataResponseModel metaDataResponse,
                                                        LivePlaybackAuthorizationByPlaybackDataRequestModel authorization,
                                                        Long time,
                                                        GetLiveProgramDetailsRequestModel programDetails,
                                                        GetStreamingMethodDataRequestModel streamingMethodRequest,
                                                        GetStreamingMethodDataResponseModel liveStreamingMethodResponse) {
        // The parent takes time as a primitive long, so a null time unboxes here with a
        // NullPointerException.
        super(playbackData, metaDataResponse, authorization, time, programDetails, streamingMethodRequest, liveStreamingMethodResponse);
    }

    @Override
    public final <R> R accept(PlaybackInitializationResponseVisitor<R> visitor) {
        // The argument's static type is this class, so the visitor overload picked is the one
        // declared for this class, or for its nearest supertype if there is none.
        return visitor.visit(this);
    }

    /**
     * Package-private fields for same-package code to fill; the streaming response field is
     * narrowed to the live-specific response type, while the constructors accept the general one.
     */
    public static final class Builder {
        PlaybackData playbackData;
        GetPlaybackMetaDataResponseModel playbackMetaDataResponse;
        LivePlaybackAuthorizationByPlaybackDataRequestModel playbackAuthorizationRequest;
        /**
         * Boxed: an unset expiry is null.
         */
        Long playbackMetaDataExpirationMilliseconds;
        GetLiveProgramDetailsRequestModel liveProgramDetailsRequest;
        GetStreamingMethodDataRequestModel streamingMethodDataRequest;
        GetLiveStreamingMethodDataResponseModel streamingMethodDataResponse;
    }
}
