/*
 * Visitor over response kinds, with one method each for lookback, restart, live and empty; the
 * empty case receives no model.
 */
package com.Prilano.OnDemand.domain.usecase.playback.streamingmethod;

public interface StreamingMethodResponseVisitor<T> {

    T visitLookback(GetLookbackStreamingMethodDataResponseModel streamingMethodResponseModel);

    T visitRestart(GetRestartStreamingMethodDataResponseModel streamingMethodResponseModel);

    T visitLive(GetLiveStreamingMethodDataResponseModel streamingMethodResponseModel);

    T visitEmpty();
}
