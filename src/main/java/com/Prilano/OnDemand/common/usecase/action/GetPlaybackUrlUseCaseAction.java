/*
 * Runs PlaybackUrlUseCase as a UseCaseAction that returns the GetPlaybackUrlResponseModel for a
 * playback URL request.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackUrlRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackUrlResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackUrlUseCase;

public class GetPlaybackUrlUseCaseAction
        extends UseCaseAction<PlaybackUrlUseCase, GetPlaybackUrlRequestModel, GetPlaybackUrlResponseModel> {

    public GetPlaybackUrlUseCaseAction(PlaybackUrlUseCase playbackUrlUseCase) {
        super(playbackUrlUseCase);
    }

    @Override
    protected GetPlaybackUrlResponseModel executeUseCase(GetPlaybackUrlRequestModel requestModel) {
        // The call goes to getPlaybackUrl2 rather than to an execute method, and the request model
        // is passed to it unchanged.
        return getUseCase().getPlaybackUrl2(requestModel);
    }

}
