/*
 * Request model that carries no data. Dispatching it calls the visitor's visitEmpty with no
 * argument, and it keeps the base class's equality and hash.
 */
package com.Prilano.OnDemand.domain.usecase.playback.streamingmethod;

public class GetEmptyStreamingMethodDataRequestModel extends GetStreamingMethodDataRequestModel {

    public GetEmptyStreamingMethodDataRequestModel() {
    }

    @Override
    public final <T> T accept(StreamingMethodRequestVisitor<T> streamingMethodRequestVisitor) {

        return streamingMethodRequestVisitor.visitEmpty();
    }
}
