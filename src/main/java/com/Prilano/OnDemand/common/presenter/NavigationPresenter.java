/*
 * Asks the use case which live channel to auto-play, then either starts that channel or asks the
 * view to retry. autoPlay passes the request to a loader-backed executor keyed
 * "GET_CHANNEL_TO_PLAY", along with a shared callback that casts the raw response and visits it. A
 * valid result becomes a PlaySwipeableLiveChannelEvent carrying the channel's playback and
 * sequential requests, posted on the injected event bus. An empty result calls
 * notifyAutoPlayRetryNeeded on the binder; the presenter does not retry by itself.
 */
package com.Prilano.OnDemand.common.presenter;

import android.support.v4.app.FragmentActivity;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.PlaySwipeableLiveChannelEvent;
import com.Prilano.OnDemand.common.usecase.action.GetLiveChannelToPlayUseCaseAction;
import com.Prilano.OnDemand.common.view.binder.NavigationViewBinder;
import com.Prilano.OnDemand.domain.usecase.channel.GetLiveChannelToPlayRequestModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetLiveChannelToPlayResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetLiveChannelToPlayUseCase;
import com.Prilano.OnDemand.domain.usecase.channel.GetLiveChannelToPlayValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.LiveChannelToPlayVisitor;
import com.Prilano.OnDemand.domain.usecase.channel.data.LiveChannelDetailsResponseModel;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.infras.action.ResponseCallback;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

public class NavigationPresenter {
  private static final String LOG_TAG = "NavigationPresenter";
  private final Logger logger = Loggers.logger;

  private final FragmentActivity fragmentActivity;
  private final UseCaseLocator useCaseProvider;
  private NavigationViewBinder navigationViewBinder;
  /**
   * Injected through the constructor, unlike the global-provider lookups in the other presenters,
   * so the caller chooses which bus receives the play event.
   */
  protected EventBus eventBus;

  /**
   * The raw callback's cast assumes the "GET_CHANNEL_TO_PLAY" executor delivers only
   * GetLiveChannelToPlayResponseModel; anything else would throw ClassCastException.
   */
  private ResponseCallback<GetLiveChannelToPlayResponseModel> getChannelToPlayCallBack = new ResponseCallback() {
    @Override
    public final void onResponse(final Object response) {
      GetLiveChannelToPlayResponseModel model = (GetLiveChannelToPlayResponseModel) response;
      model.accept(new LiveChannelToPlayVisitor<Void>() {
        @Override
        public Void onValid(final GetLiveChannelToPlayValidResponseModel model) {
          handleGetLiveChannelToPlayValidResponseModel(model);
          return null;
        }

        @Override
        public Void onEmpty() {
          handleGetLiveChannelToPlayEmptyResponseModel();
          return null;
        }
      });
    }
  };

  public NavigationPresenter(final FragmentActivity fragmentActivity, final UseCaseLocator useCaseProvider,
      final NavigationViewBinder navigationViewBinder, EventBus eventBus) {
    this.fragmentActivity = fragmentActivity;
    this.useCaseProvider = useCaseProvider;
    this.navigationViewBinder = navigationViewBinder;
    this.eventBus = eventBus;
  }

  /**
   * The request model is passed through unchanged, and the result arrives via
   * getChannelToPlayCallBack.
   */
  public void autoPlay(final GetLiveChannelToPlayRequestModel model) {
    CommonDependenciesProviderSupplier.PROVIDER
        .<GetLiveChannelToPlayRequestModel, GetLiveChannelToPlayResponseModel>getActionExecutor(fragmentActivity, "GET_CHANNEL_TO_PLAY")
        .restartLoader(new GetLiveChannelToPlayUseCaseAction(
                useCaseProvider.locate(GetLiveChannelToPlayUseCase.class)),
            model, getChannelToPlayCallBack);
  }

  /**
   * Reached from the callback's visitor. details is dereferenced directly, so a valid response is
   * expected to always carry channel details.
   */
  final void handleGetLiveChannelToPlayValidResponseModel(final GetLiveChannelToPlayValidResponseModel validResponseModel) {
    LiveChannelDetailsResponseModel channelDetails = validResponseModel.details;
    logger.debug(LOG_TAG, "AUTO PLAY CHANNEL: " + channelDetails.getName());
    // Subscribers to PlaySwipeableLiveChannelEvent start playback; this presenter does not call
    // the player itself.
    eventBus.notifyListeners(PlaySwipeableLiveChannelEvent.class,
        new PlaySwipeableLiveChannelEvent(channelDetails.getPlaybackRequest(),
            channelDetails.getSequentialRequest()));
  }

  /**
   * An empty result posts nothing on the bus; the binder alone decides how and when a retry
   * happens.
   */
  final void handleGetLiveChannelToPlayEmptyResponseModel() {
   navigationViewBinder.notifyAutoPlayRetryNeeded();
  }
}
