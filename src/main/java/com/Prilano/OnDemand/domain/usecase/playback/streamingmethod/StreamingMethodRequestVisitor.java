/*
 * Visitor over request kinds: lookback, restart, and empty, which receives no model.
 */
package com.Prilano.OnDemand.domain.usecase.playback.streamingmethod;

public interface StreamingMethodRequestVisitor<T> {
    T visitLookback(GetLookbackStreamingMethodDataRequestModel requestModel);
    T visitRestart(GetRestartStreamingMethodDataRequestModel requestModel);
    T visitEmpty();
}
