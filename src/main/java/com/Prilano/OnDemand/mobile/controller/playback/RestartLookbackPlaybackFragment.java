/*
 * Plays restart and lookback streams. newInstance packs a streaming-method request and a flag into
 * the arguments, onCreate restores them, and createPlaybackPresenter builds a
 * RestartLookbackPlaybackPresenterImpl from that request and attaches a presenter creator.
 * initPresenter chooses the delegate that handles menu items, based on the device's orientation
 * mask. When the user asks to go back to live, the presenter's current streaming-method response
 * is visited, and only a restart response opens the back-to-live dialog.
 */
package com.Prilano.OnDemand.mobile.controller.playback;

import android.os.Bundle;

import com.Prilano.OnDemand.common.presenter.playback.InitializedPlaybackPresenterCreator;
import com.Prilano.OnDemand.common.presenter.playback.RestartLookbackPlaybackPresenterImpl;
import com.Prilano.OnDemand.common.utils.FormatAiredDateTime;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetLiveStreamingMethodDataResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetLookbackStreamingMethodDataResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetRestartStreamingMethodDataResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetStreamingMethodDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.StreamingMethodResponseVisitor;
import com.Prilano.OnDemand.mobile.device.DeviceOrientation;
import com.Prilano.OnDemand.mobile.view.BackToLiveDialogFragment;

public final class RestartLookbackPlaybackFragment extends PlaybackFragmentMobile {

    /**
     * Request for the restart or lookback stream. It is read back from the arguments in onCreate
     * and passed both to the presenter and to the restart/lookback delegates.
     */
    private GetStreamingMethodDataRequestModel streamingMethodRequestModel;
    /**
     * When true, the back-to-live dialog is also given the restart response model.
     */
    private boolean startLiveFromRestartedProgram;

    public static RestartLookbackPlaybackFragment newInstance(GetStreamingMethodDataRequestModel streamingDataRequestModel,
                                                              PlaybackRequestModel playbackRequestModel,
                                                              boolean isBlackoutRequest,
                                                              boolean startLiveFromRestartedProgram,
                                                              PlaybackActivityMobile.PlaybackContentType playbackContentType){
        RestartLookbackPlaybackFragment fragment = new RestartLookbackPlaybackFragment();
        // The base argument bundle is built with the EMPTY bookmark builder; the two keys added
        // below are the ones onCreate reads back.
        Bundle arguments = createArguments(playbackRequestModel, SetBookmarkRequestModel.SetBookmarkRequestModelBuilder.EMPTY, isBlackoutRequest, playbackContentType);
        arguments.putSerializable("RESTART_LOOKBACK_STREAMING_METHOD_DATA_REQUEST_MODEL", streamingDataRequestModel);
        arguments.putBoolean("SHOULD_START_LIVE_PLAYBACK_FROM_RESTARTED_PROGRAM", startLiveFromRestartedProgram);
        fragment.setArguments(arguments);
        return fragment;
    }

    
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Both fields are filled before super.onCreate, so any override reached from the base
        // onCreate sees them set instead of still null or false.
        streamingMethodRequestModel = (GetStreamingMethodDataRequestModel) getArguments().getSerializable("RESTART_LOOKBACK_STREAMING_METHOD_DATA_REQUEST_MODEL");
        startLiveFromRestartedProgram = getArguments().getBoolean("SHOULD_START_LIVE_PLAYBACK_FROM_RESTARTED_PROGRAM");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void createPlaybackPresenter(final boolean singleTimePermission, final StartupConfigurationPersister startupConfigurationPersister) {
        playbackPresenter = new RestartLookbackPlaybackPresenterImpl(this, useCaseProvider,
                streamingMethodRequestModel, singleTimePermission, startupConfigurationPersister);
        // The creator is attached only after playbackPresenter has been assigned, because the
        // setter is called on that new instance.
        InitializedPlaybackPresenterCreator presenterCreator = this.createInitializedPlaybackPresenterCreator();
        playbackPresenter.setInitializedPlaybackPresenterCreator(presenterCreator);
    }

    @Override
    protected final void initPresenter(final SetBookmarkRequestModel.SetBookmarkRequestModelBuilder builder) {
        // The mask picks the delegate: masks 9 and 31 share the maximized restart/lookback
        // controller, and any value not listed leaves delegate unchanged. The two minimized
        // delegates get null for the autoplay settings.
        final int orientationMask = DeviceOrientation.getOrientationMask();
        switch (orientationMask){
            case 10:
                delegate = new MinimizedLivePlaybackController(this, workerProvider, eventBus, builder, useCaseProvider, reportingManager, null);
                break;
            case 5:
                delegate = new MinimizedPlaybackMenuPresenter(this, workerProvider, eventBus, builder, useCaseProvider, reportingManager, null);
                break;
            case 30:
                delegate = new RegularRestartLookbackController(this, workerProvider, eventBus, builder, useCaseProvider, streamingMethodRequestModel, reportingManager);
                break;
            case 9:  // fallthrough
            case 31:
                delegate = new MaximizedRestartLookbackController(this, workerProvider, eventBus, builder, useCaseProvider, streamingMethodRequestModel, reportingManager);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onBackToLivePressed(){
        // The response is requested with a null argument and handled by a visitor. Empty, live and
        // lookback responses do nothing and return null.
        playbackPresenter.getStreamingMethodDataResponseModel(null).accept(new StreamingMethodResponseVisitor() {

            @Override
            public Object visitEmpty() {
                return null;
            }

            @Override
            public Object visitRestart(GetRestartStreamingMethodDataResponseModel mediaDataResponseModel) {
                boolean willPlayOnDemand = !FormatAiredDateTime.isShowInThePast(mediaDataResponseModel.position);

                // Both dialog variants receive willPlayOnDemand, which is true when the response
                // position is not in the past, and both are shown under the same fragment tag.
                // Only the flag from the arguments decides whether the response model is passed
                // along.
                if(startLiveFromRestartedProgram){
                    BackToLiveDialogFragment.newInstance(getActivity(), mediaDataResponseModel, willPlayOnDemand)
                            .show(getActivity().getSupportFragmentManager(), "RestartLookbackPlaybackFragmentMobile");
                } else {
                    BackToLiveDialogFragment.newInstance(getActivity(), willPlayOnDemand)
                            .show(getActivity().getSupportFragmentManager(), "RestartLookbackPlaybackFragmentMobile");
                }

                return null;
            }

            @Override
            public Object visitLive(GetLiveStreamingMethodDataResponseModel mediaDataResponseModel) {
                return null;
            }

            @Override
            public Object visitLookback(GetLookbackStreamingMethodDataResponseModel mediaDataResponseModel) {
                return null;
            }
        });
    }
}
