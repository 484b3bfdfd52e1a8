/*
 * Starts playback of a live channel in a swipeable player, then looks up the channels next to it
 * so the player can offer them as swipe targets. The play call hands the channel and lookup
 * request to the view binder first. It then runs the sequential-channel use case through an action
 * executor bound to the fragment. The result comes back through a callback, a visitor dispatches
 * it on its concrete type, and each case pushes the neighbours, or their absence, into the binder.
 * Swipe gestures go straight to the binder and do not touch the use case.
 */
package com.Prilano.OnDemand.common.presenter;

import com.Prilano.OnDemand.common.controller.SwipeablePlaybackFragment;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.usecase.action.GetSequentialLiveChannelsUseCaseAction;
import com.Prilano.OnDemand.common.view.binder.SwipeablePlayerViewBinder;
import com.Prilano.OnDemand.domain.usecase.channel.GetBothSequentialLiveChannelsResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetNextSequentialLiveChannelResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetPreviousSequentialLiveChannelResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsRequestModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsUseCase;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.infras.action.ActionExecutor;
import com.Prilano.infras.action.ResponseCallback;

public class SwipeablePlaybackPresenterImpl implements SwipeablePlaybackPresenter {

    private final SwipeablePlaybackFragment swipeablePlaybackFragment;
    private final UseCaseLocator useCaseProvider;
    private final SwipeablePlayerViewBinder swipeablePlayerViewBinder;
    /**
     * Callback handed to the action executor, which only forwards to the visitor dispatch. It
     * relies on the visitor field declared further down, which is set once construction finishes,
     * before any request can be started.
     */
    private final ResponseCallback<GetSequentialLiveChannelsResponseModel> onUIThreadGetSequentialLiveChannelsResponseModelCallback =
            new ResponseCallback<GetSequentialLiveChannelsResponseModel>() {
                @Override
                public void onResponse(
                        GetSequentialLiveChannelsResponseModel response) {
                    handleGetSequentialLiveChannelsResponseModel(response);
                }
            };

    public SwipeablePlaybackPresenterImpl(SwipeablePlaybackFragment swipeablePlaybackFragment, UseCaseLocator useCaseProvider, SwipeablePlayerViewBinder swipeablePlayerViewBinder) {
        this.swipeablePlaybackFragment = swipeablePlaybackFragment;
        this.useCaseProvider = useCaseProvider;
        this.swipeablePlayerViewBinder = swipeablePlayerViewBinder;

    }

    /**
     * The binder is updated before the neighbour lookup starts, so the current channel is already
     * set even if the lookup later fails or finds nothing. The same request model goes to both the
     * binder and the use case.
     */
    @Override
    public void playSwipeableLiveChannel(PlaybackRequestModel playbackRequestModel, GetSequentialLiveChannelsRequestModel getSequentialLiveChannelsRequestModel, boolean hasDedicatedActivity) {
        swipeablePlayerViewBinder.updateLiveChannelToPlay(playbackRequestModel, getSequentialLiveChannelsRequestModel, hasDedicatedActivity);
        getSequentialLiveChannelsForLiveChannel(getSequentialLiveChannelsRequestModel);
    }

    /**
     * Every call uses the fixed tag GET_SEQUENTIAL_LIVE_CHANNELS, so repeated plays from one
     * fragment go through the same executor tag. This method calls initLoader, while the other
     * presenters here call restartLoader. The use case is located again and wrapped in a new
     * action on each call.
     */
    private void getSequentialLiveChannelsForLiveChannel(GetSequentialLiveChannelsRequestModel getSequentialLiveChannelsRequestModel) {
        final ActionExecutor actionExecutor = CommonDependenciesProviderSupplier.PROVIDER.getActionExecutor(swipeablePlaybackFragment, "GET_SEQUENTIAL_LIVE_CHANNELS");
        actionExecutor.initLoader(
                new GetSequentialLiveChannelsUseCaseAction(useCaseProvider.locate(GetSequentialLiveChannelsUseCase.class)),
                getSequentialLiveChannelsRequestModel,
                onUIThreadGetSequentialLiveChannelsResponseModelCallback);
    }

    /**
     * Dispatches on the concrete response type, so each of next only, previous only, both, empty
     * and error reaches exactly one handler below.
     */
    private void handleGetSequentialLiveChannelsResponseModel(GetSequentialLiveChannelsResponseModel response) {
        response.accept(getSequentialLiveChannelsResponseModelVisitor);
    }

    /**
     * The next-only and previous-only models expose their channel through differently named
     * getters, getChannel and getLiveChannel.
     */
    private void handleGetNextSequentialLiveChannelsResponseModel(GetNextSequentialLiveChannelResponseModel response) {
        swipeablePlayerViewBinder.updateNextLiveChannel(response.getChannel());
    }

    /**
     * The two channels are passed in the order the model stores them, as first and then second.
     */
    private void handleGetBothSequentialLiveChannelsResponseModel(GetBothSequentialLiveChannelsResponseModel response) {
        swipeablePlayerViewBinder.updateBothSequentialLiveChannel(response.first, response.second);
    }

    private void handleGetPreviousSequentialLiveChannelsResponseModel(GetPreviousSequentialLiveChannelResponseModel response) {
        swipeablePlayerViewBinder.updatePreviousLiveChannel(response.getLiveChannel());
    }

    /**
     * An empty result is reported to the binder as having no neighbours. An error, by contrast,
     * makes no binder call, so the binder keeps whatever it was last given.
     */
    private void handleGetSequentialLiveChannelsEmptyResponseModel() {
        swipeablePlayerViewBinder.updateNoSequentialLiveChannels();
    }

    private void handleGetSequentialLiveChannelsErrorResponseModel() {
        // Nothing to update on error.
    }

    /**
     * Every branch returns null because the caller ignores the result; each branch only forwards
     * to its handler method.
     */
    private final GetSequentialLiveChannelsResponseVisitor<Void> getSequentialLiveChannelsResponseModelVisitor = new GetSequentialLiveChannelsResponseVisitor<Void>() {
        @Override
        public Void visitNext(
                GetNextSequentialLiveChannelResponseModel getNextSequentialLiveChannelsResponseModel) {
            handleGetNextSequentialLiveChannelsResponseModel(getNextSequentialLiveChannelsResponseModel);
            return null;
        }

        @Override
        public Void visitPrevious(
                GetPreviousSequentialLiveChannelResponseModel getPreviousSequentialLiveChannelResponseModel) {
            handleGetPreviousSequentialLiveChannelsResponseModel(getPreviousSequentialLiveChannelResponseModel);
            return null;
        }

        @Override
        public Void visitBoth(
                GetBothSequentialLiveChannelsResponseModel getBothSequentialLiveChannelsResponseModel) {
            handleGetBothSequentialLiveChannelsResponseModel(getBothSequentialLiveChannelsResponseModel);
            return null;
        }

        @Override
        public Void visitError() {
            handleGetSequentialLiveChannelsErrorResponseModel();
            return null;
        }

        @Override
        public Void visitEmpty() {
            handleGetSequentialLiveChannelsEmptyResponseModel();
            return null;
        }
    };

    /**
     * Neither swipe method starts a new lookup. Within this class, neighbours are fetched again
     * only through playSwipeableLiveChannel.
     */
    @Override
    public void swipePlaybackToTheRight() {
        swipeablePlayerViewBinder.swipePlaybackToTheRight();
    }

    @Override
    public void swipePlaybackToTheLeft() {
        swipeablePlayerViewBinder.swipePlaybackToTheLeft();
    }

}
