/*
 * Takes the playback metadata use case's result and routes it by its concrete type through double
 * dispatch: onResponse asks the response to accept this visitor, and the response calls back the
 * matching visit overload. A valid result is logged and handed to the presenter kept from
 * construction. An empty result is only logged, so the presenter hears nothing about it.
 */
package com.Prilano.OnDemand.common.presenter.playback;

import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataEmptyResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackMetaDataResponseVisitor;
import com.Prilano.infras.action.ResponseCallback;
import com.Prilano.infras.logging.Loggers;

public class GetPlaybackMetadataUseCaseOnUIThreadResponseCallback
        implements PlaybackMetaDataResponseVisitor<Void>, ResponseCallback<GetPlaybackMetaDataResponseModel> {

    private static final String LOG_TAG = "GetPlaybackMetadataUseCaseOnUIThreadResponseCallback";

    private final PlaybackPresenterImpl playbackPresenter;

    /**
     * Package-private, so only code in this package can build one.
     */
    GetPlaybackMetadataUseCaseOnUIThreadResponseCallback(PlaybackPresenterImpl playbackPresenter) {
        this.playbackPresenter = playbackPresenter;
    }

    @Override
    public void onResponse(GetPlaybackMetaDataResponseModel response) {
        response.accept(this);
    }

    @Override
    public Void visit(GetPlaybackMetaDataValidResponseModel getPlaybackMetaDataValidResponseModel) {
        Loggers.logger.debug(LOG_TAG, "got GetPlaybackMetaDataValidResponseModel from GetPlaybackMetaDataUseCase");
        playbackPresenter.handleGetPlaybackMetaDataValidResponseModelOnUIThread(getPlaybackMetaDataValidResponseModel);
        // Void admits only null, so null is the sole possible return value.
        return null;
    }

    @Override
    public Void visit(GetPlaybackMetaDataEmptyResponseModel getPlaybackMetaDataEmptyResponseModel) {
        Loggers.logger.debug(LOG_TAG, "got GetPlaybackMetaDataEmptyResponseModel from GetPlaybackMetaDataUseCase");
        return null;
    }

}
