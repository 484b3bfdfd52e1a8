/*
 * Abstract playback metadata response whose subtypes are dispatched to a visitor through accept,
 * with one shared EMPTY instance.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

public abstract class GetPlaybackMetaDataResponseModel extends ResponseModel {
    public static final GetPlaybackMetaDataResponseModel EMPTY = new GetPlaybackMetaDataEmptyResponseModel();

    public abstract <R> R accept(PlaybackMetaDataResponseVisitor<R> visitor);
}
