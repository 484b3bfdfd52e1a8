package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.usecase.RequestModel;

/**
 * RequestModel base class for requests used for retrieving playback meta data.
 */
public abstract class GetPlaybackMetaDataRequestModel extends RequestModel {
    /**
     * Shared empty request, built once when the class loads.
     */
    public static final GetPlaybackMetaDataRequestModel EMPTY = new EmptyPlaybackMetaDataRequestModel();

    public abstract <T> T accept(PlaybackMetaDataRequestHandler<T> callback);

    //region equals/hashCode
    @Override
    public abstract boolean equals(final Object o);

    @Override
    public abstract int hashCode();
    //endregion
}
