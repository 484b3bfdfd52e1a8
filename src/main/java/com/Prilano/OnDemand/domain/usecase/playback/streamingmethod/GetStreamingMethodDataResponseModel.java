/*
 * Base of the streaming-method response models: each says whether it is restartable, exposes live
 * metadata and dispatches itself to a response visitor. EMPTY is a shared empty response.
 */
package com.Prilano.OnDemand.domain.usecase.playback.streamingmethod;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.LivePlaybackMetaData;

public abstract class GetStreamingMethodDataResponseModel extends ResponseModel {

    public static final GetStreamingMethodDataEmptyResponseModel EMPTY = new GetStreamingMethodDataEmptyResponseModel();

    public abstract boolean isRestartable();

    public abstract <T> T accept(StreamingMethodResponseVisitor<T> visitor);

    public abstract LivePlaybackMetaData getLiveMetaData();
}
