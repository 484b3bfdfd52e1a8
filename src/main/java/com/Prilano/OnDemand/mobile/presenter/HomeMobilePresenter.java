/*
 * Mobile presenter for the home screen that adds two mobile behaviours to the common home
 * presenter. A response callback resolves which live channel to auto-play. An empty response asks
 * the view binder to offer a retry, and a valid one wraps the channel's playback request for
 * auto-play and posts it, with the channel sequence, on the event bus. The converter factory
 * builds a click resolver bound to the given activity and the shared event bus.
 */
package com.Prilano.OnDemand.mobile.presenter;

import android.support.v4.app.Fragment;

import com.Prilano.OnDemand.common.event.PlaySwipeableLiveChannelEvent;
import com.Prilano.OnDemand.common.presenter.HomePresenter;
import com.Prilano.OnDemand.common.usecase.home.AiringNowProgramsToItemDataConverter;
import com.Prilano.OnDemand.common.usecase.home.BookmarksToItemDataConverter;
import com.Prilano.OnDemand.common.usecase.home.FavoritesToItemDataConverter;
import com.Prilano.OnDemand.common.usecase.home.LiveChannelDataHolderToItemDataConverter;
import com.Prilano.OnDemand.common.view.binder.CuratedItemResponseModelToItemDataConverter;
import com.Prilano.OnDemand.common.view.binder.HomeViewBinder;
import com.Prilano.OnDemand.domain.usecase.channel.GetLiveChannelToPlayResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetLiveChannelToPlayValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.LiveChannelToPlayVisitor;
import com.Prilano.OnDemand.domain.usecase.channel.data.LiveChannelDetailsResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.AutoPlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.mobile.clickhandler.LiveChannelItemClickResolver;
import com.Prilano.infras.action.ResponseCallback;
import com.Prilano.infras.events.EventBus;

public final class HomeMobilePresenter extends HomePresenter {
  /**
   * Visits the response rather than checking its type, so each response kind has its own branch;
   * the Void visitor returns null in both branches.
   */
  private final ResponseCallback<GetLiveChannelToPlayResponseModel> liveChannelCallback = new ResponseCallback<GetLiveChannelToPlayResponseModel>() {
    @Override
    public final void onResponse(GetLiveChannelToPlayResponseModel response) {
      response.accept(new LiveChannelToPlayVisitor<Void>() {
        @Override
        public final Void onEmpty() {
          // No channel is available to play, so nothing is posted and the binder is told a retry
          // is needed.
          HomeMobilePresenter.this.homeViewBinder.notifyAutoPlayRetryNeeded();
          return null;
        }

        @Override
        public final Void onValid(GetLiveChannelToPlayValidResponseModel validResponse) {
          LiveChannelDetailsResponseModel details = validResponse.details;
          // Wrapping marks the channel's playback request as an auto-play request, and the
          // channel's own sequential request is posted with it.
          AutoPlaybackRequestModel autoPlaybackRequest = new AutoPlaybackRequestModel(details.getPlaybackRequest());
          logger.debug("HomePresenterMobile", "AUTO PLAY CHANNEL: " + details.getName());
          HomeMobilePresenter.this.eventBus.notifyListeners(PlaySwipeableLiveChannelEvent.class, new PlaySwipeableLiveChannelEvent(autoPlaybackRequest, details.getSequentialRequest()));
          return null;
        }
      });
    }
  };

  public HomeMobilePresenter(Fragment fragment, UseCaseLocator useCaseLocator, EventBus eventBus, HomeViewBinder binder, AiringNowProgramsToItemDataConverter airingNowConverter, CuratedItemResponseModelToItemDataConverter curatedItemConverter, BookmarksToItemDataConverter bookmarksConverter, FavoritesToItemDataConverter favoritesConverter) {
    super(fragment, useCaseLocator, eventBus, binder, airingNowConverter, curatedItemConverter, bookmarksConverter, favoritesConverter);
  }

  @Override
  public final LiveChannelDataHolderToItemDataConverter createLiveChannelDataHolderToItemDataConverter(android.support.v4.app.FragmentActivity context) {
    // A new resolver is built on each call, tied to the activity passed in and this presenter's
    // event bus.
    return new LiveChannelItemClickResolver(context, this.eventBus);
  }
}
