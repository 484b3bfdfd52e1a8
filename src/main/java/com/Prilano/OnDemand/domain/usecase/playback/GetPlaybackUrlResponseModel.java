/*
 * Abstract playback URL response dispatched to a visitor through accept, with a shared EMPTY
 * instance for the no-result case.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

public abstract class GetPlaybackUrlResponseModel extends ResponseModel {
    public static GetPlaybackUrlResponseModel EMPTY = new GetPlaybackUrlEmptyResponseModel();

    public abstract <T> T accept(PlaybackUrlResponseVisitor<T> visitor);
}
