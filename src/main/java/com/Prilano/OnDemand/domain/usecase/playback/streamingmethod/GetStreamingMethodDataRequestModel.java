/*
 * Base of the streaming-method request models: each subclass dispatches itself through accept, and
 * EMPTY is a shared empty request. Base equality accepts any instance of this type with hash 0, so
 * subclasses narrow it with their own field checks.
 */
package com.Prilano.OnDemand.domain.usecase.playback.streamingmethod;

import com.Prilano.OnDemand.domain.usecase.RequestModel;

public abstract class GetStreamingMethodDataRequestModel extends RequestModel {

    public static final GetEmptyStreamingMethodDataRequestModel EMPTY = new GetEmptyStreamingMethodDataRequestModel();

    public abstract <T> T accept(StreamingMethodRequestVisitor<T> visitor);

    @Override public boolean equals(Object obj) {

        return this == obj || obj instanceof GetStreamingMethodDataRequestModel;
    }

    @Override public int hashCode() {

        return 0;
    }
}
