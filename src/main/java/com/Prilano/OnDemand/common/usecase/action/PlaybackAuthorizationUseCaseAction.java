/*
 * Exposes a PlaybackInitializationUseCase under the Action interface. Each call runs
 * initializePlayback with the request model and returns the initialization response.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationUseCase;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;

public class PlaybackAuthorizationUseCaseAction extends UseCaseAction<PlaybackInitializationUseCase,
        PlaybackRequestModel, PlaybackInitializationResponseModel> {

    public PlaybackAuthorizationUseCaseAction(PlaybackInitializationUseCase useCase) {
        super(useCase);
    }

    @Override
    protected PlaybackInitializationResponseModel executeUseCase(PlaybackRequestModel request) {
        // The request is forwarded unchanged, and the response must not be null, since its class
        // name is logged.
        return getUseCase().initializePlayback(request);
    }
}
