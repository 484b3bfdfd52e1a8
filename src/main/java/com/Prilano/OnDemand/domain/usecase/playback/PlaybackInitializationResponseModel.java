/*
 * Abstract root of playback initialization responses, dispatched to a visitor through accept, with
 * a shared EMPTY instance.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

public abstract class PlaybackInitializationResponseModel extends ResponseModel {
    public static final PlaybackInitializationResponseModel EMPTY = new PlaybackInitializationEmptyResponseModel();
    public abstract <R> R accept(PlaybackInitializationResponseVisitor<R> visitor);
}
