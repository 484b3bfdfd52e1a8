/*
 * Wraps GetPlaybackMetaDataUseCase as a UseCaseAction, forwarding the playback metadata request to
 * getPlaybackMetaData and returning its GetPlaybackMetaDataResponseModel.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataUseCase;

public class GetPlaybackMetaDataUseCaseAction extends UseCaseAction<GetPlaybackMetaDataUseCase, GetPlaybackMetaDataRequestModel, GetPlaybackMetaDataResponseModel> {

    public GetPlaybackMetaDataUseCaseAction(GetPlaybackMetaDataUseCase getPlaybackMetaDataUseCase) {
        super(getPlaybackMetaDataUseCase);
    }

    @Override
    protected GetPlaybackMetaDataResponseModel executeUseCase(GetPlaybackMetaDataRequestModel
                                                                      getPlaybackMetaDataRequestModel) {
        // This action covers playback metadata only. The playback URL comes from
        // GetPlaybackUrlUseCaseAction, a separate action over a different use case and request
        // type.
        return getUseCase().getPlaybackMetaData(getPlaybackMetaDataRequestModel);
    }
}
