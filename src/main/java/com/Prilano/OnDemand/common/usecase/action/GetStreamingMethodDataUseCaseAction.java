/*
 * Adapts a StreamingMethodDataFetcher to the Action interface, so streaming method data can be
 * requested through the generic execute path of UseCaseAction, which logs before and after the
 * call.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetStreamingMethodDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetStreamingMethodDataResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.StreamingMethodDataFetcher;

public class GetStreamingMethodDataUseCaseAction
        extends UseCaseAction<StreamingMethodDataFetcher, GetStreamingMethodDataRequestModel, GetStreamingMethodDataResponseModel> {

    public GetStreamingMethodDataUseCaseAction(StreamingMethodDataFetcher useCase) {
        super(useCase);
    }

    @Override
    protected GetStreamingMethodDataResponseModel executeUseCase(GetStreamingMethodDataRequestModel request) {
        // The request is forwarded unchanged to fetch, and its response becomes the Action result.
        return getUseCase().fetch(request);
    }
}
