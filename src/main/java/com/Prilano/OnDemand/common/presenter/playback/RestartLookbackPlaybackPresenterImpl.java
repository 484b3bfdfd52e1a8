/*
 * A playback presenter for restarting or looking back on live content, which adds a
 * streaming-method fetch before live playback is set up. A valid live initialization response is
 * stored, and the GET_STREAMING_METHOD_DATA loader is restarted. The loader's callback caches the
 * result and runs the inherited live handler with navigation off. It then passes the result's
 * restartable flag to the initialized presenter as the fast-forward capability. Once cached, the
 * result backs getStreamingMethodDataResponseModel and becomes the metadata source in
 * setPlaybackMetaData.
 */
package com.Prilano.OnDemand.common.presenter.playback;

import com.Prilano.OnDemand.common.controller.PlaybackFragment;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.usecase.action.GetStreamingMethodDataUseCaseAction;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationValidLiveResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetStreamingMethodDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetStreamingMethodDataResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.StreamingMethodDataFetcher;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.infras.action.ResponseCallback;

public class RestartLookbackPlaybackPresenterImpl extends PlaybackPresenterImpl {

    private final PlaybackFragment playbackFragment;
    private final UseCaseLocator useCaseProvider;
    private final GetStreamingMethodDataRequestModel getStreamingMethodDataRequestModel;
    /**
     * Null until the loader callback fires, and both getStreamingMethodDataResponseModel and
     * setPlaybackMetaData read it.
     */
    private GetStreamingMethodDataResponseModel streamingMethodDataResponseModel;
    /**
     * Kept between the override and the loader callback, which needs the original live response to
     * finish the inherited handling.
     */
    private PlaybackInitializationValidLiveResponseModel playbackInitializationValidLiveResponseModel;

    private ResponseCallback<GetStreamingMethodDataResponseModel> getStreamingMethodDataUseCaseOnUiThreadResponseCallback = new ResponseCallback<GetStreamingMethodDataResponseModel>() {
        @Override
        public void onResponse(final GetStreamingMethodDataResponseModel getStreamingMethodDataResponseModel) {
            // Stored before the inherited handler runs, so any read of the cached model during
            // that handler sees the new value.
            streamingMethodDataResponseModel = getStreamingMethodDataResponseModel;
            // Calls the base class version directly. An unqualified call would dispatch back to
            // this class's override and restart the loader again. false turns navigation off.
            RestartLookbackPlaybackPresenterImpl.super.handlePlaybackInitializationValidLiveResponseModelOnUIThread(playbackInitializationValidLiveResponseModel, false);
            // Fast-forward is allowed only when the stream is restartable: isRestartable()
            // returning false turns it off.
            handleUpdateFastForwardCapabilities(streamingMethodDataResponseModel.isRestartable());
        }
    };

    public RestartLookbackPlaybackPresenterImpl(PlaybackFragment playbackFragment, UseCaseLocator useCaseProvider, GetStreamingMethodDataRequestModel getStreamingMethodDataRequestModel, boolean singleTimePermission, StartupConfigurationPersister startupConfigurationPersister) {
        super(playbackFragment, useCaseProvider, singleTimePermission, startupConfigurationPersister);

        this.playbackFragment = playbackFragment;
        this.useCaseProvider = useCaseProvider;
        this.getStreamingMethodDataRequestModel = getStreamingMethodDataRequestModel;
    }

    /**
     * Defers live setup until the streaming-method data arrives. The caller's navigateToPlayback
     * is not used, because the callback always passes false.
     */
    @Override
    protected void handlePlaybackInitializationValidLiveResponseModelOnUIThread(final PlaybackInitializationValidLiveResponseModel responseModel, boolean navigateToPlayback) {
        playbackInitializationValidLiveResponseModel = responseModel;

        // Every live response fetches with the same request model, the one given to the
        // constructor.
        CommonDependenciesProviderSupplier.PROVIDER.<GetStreamingMethodDataRequestModel, GetStreamingMethodDataResponseModel>getActionExecutor(playbackFragment, "GET_STREAMING_METHOD_DATA")
                .restartLoader(new GetStreamingMethodDataUseCaseAction(useCaseProvider.locate(StreamingMethodDataFetcher.class)),
                        getStreamingMethodDataRequestModel, getStreamingMethodDataUseCaseOnUiThreadResponseCallback);
    }

    /**
     * Empty on purpose, so this presenter shows no transition.
     */
    @Override
    protected void showTransition() {
    }

    @Override
    public GetStreamingMethodDataResponseModel getStreamingMethodDataResponseModel(PlaybackInitializationValidResponseModel playbackInitializationValidResponseModel) {
        // Ignores its argument and returns the cached fetch result, or null before the fetch
        // responds.
        return streamingMethodDataResponseModel;
    }

    @Override
    void setPlaybackMetaData(GetPlaybackMetaDataValidResponseModel getPlaybackMetaDataValidResponseModel) {
        // Before the fetch responds, metadata comes from the metadata response. Afterwards the
        // live metadata from the streaming-method result is used and the argument is ignored.
        if (streamingMethodDataResponseModel == null) {
            playbackMetaData = getPlaybackMetaDataValidResponseModel.data.playbackMetaData;
        } else {
            playbackMetaData = streamingMethodDataResponseModel.getLiveMetaData();
        }
    }

    private void handleUpdateFastForwardCapabilities(final boolean allowFastForward) {
        initializedPlaybackPresenter.notifyFastForwardCapabilitiesChanged(allowFastForward);
    }

    @Override
    public void performBackToLive() {
        // Bypasses the inherited back-to-live handling and lets the fragment deal with it.
        playbackFragment.onBackToLivePressed();
    }
}
