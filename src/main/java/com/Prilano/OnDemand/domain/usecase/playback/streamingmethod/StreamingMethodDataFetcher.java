/*
 * Maps a streaming-method request model to its response model in a single call.
 */
package com.Prilano.OnDemand.domain.usecase.playback.streamingmethod;

public interface StreamingMethodDataFetcher {

    GetStreamingMethodDataResponseModel fetch(GetStreamingMethodDataRequestModel request);
}
