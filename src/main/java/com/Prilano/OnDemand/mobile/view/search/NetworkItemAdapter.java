/*
 * Resolves click handlers for curated items as a subclass of the converter that turns item
 * responses into ItemData. resolvePrimaryClickHandler picks one of two visitors by isRail. In a
 * rail, movies and episodes start playback with bookmarks; outside a rail, they open detail
 * screens. Series, channels and genre containers get the same handler types either way. Network
 * containers outside a rail open either a subscribe dialog or a network carousel. Explorable
 * containers, rail network containers and the fallback case return ItemClickHandler.NULL.
 * Secondary resolution always uses the non-rail visitor.
 */
package com.Prilano.OnDemand.mobile.view.search;

import android.support.v4.app.FragmentActivity;

import com.Prilano.OnDemand.common.api.quickplay.EntitlementsUtils;
import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.common.view.binder.CuratedItemResponseModelToItemDataConverter;
import com.Prilano.OnDemand.common.view.container.ItemDataResourceProvider;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsByChannelIdRequestModel;
import com.Prilano.OnDemand.domain.usecase.container.data.ContainerItemVisitor;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedChannelItemResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedEpisodeItemResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedExplorableContainerItemResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedMovieItemResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedSeriesItemResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedValidItemResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.GenreContainerItemResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.NetworkContainerItemResponseModel;
import com.Prilano.OnDemand.mobile.controller.clickhandlers.CuratedChannelClickHandler;
import com.Prilano.OnDemand.mobile.controller.clickhandlers.GenreContainerClickHandler;
import com.Prilano.OnDemand.mobile.controller.clickhandlers.MovieDetailsClickHandler;
import com.Prilano.OnDemand.mobile.controller.clickhandlers.NetworkCarouselClickHandler;
import com.Prilano.OnDemand.mobile.controller.clickhandlers.PlaybackBookmarkClickHandler;
import com.Prilano.OnDemand.mobile.controller.clickhandlers.SecondaryPlaybackBookmarkClickHandler;
import com.Prilano.OnDemand.mobile.controller.clickhandlers.SubscribeDialogClickHandler;
import com.Prilano.OnDemand.mobile.controller.clickhandlers.TvSeriesDetailsClickHandler;

public final class NetworkItemAdapter extends CuratedItemResponseModelToItemDataConverter {

    /**
     * Passed to every handler created here, so each handler acts on this activity.
     */
    private FragmentActivity activity;
    /**
     * Consulted only for network containers outside rails.
     */
    private UmsSettings userSession;

    public NetworkItemAdapter(FragmentActivity activity, ItemDataResourceProvider itemDataResourceProvider, UmsSettings userSession) {
        super(itemDataResourceProvider);

        this.activity = activity;
        this.userSession = userSession;
    }

    @Override
    protected final ItemClickHandler resolvePrimaryClickHandler(CuratedValidItemResponseModel itemResponseModel, final boolean isRail) {
        // accept returns Object; each branch of both visitors returns an ItemClickHandler, so the
        // cast holds.
        return (ItemClickHandler) (isRail ? itemResponseModel.accept(new ContainerItemVisitor() {
            @Override
            public final Object visitMovie(CuratedMovieItemResponseModel movie) {
                // A rail movie plays directly from its playback request, using its bookmark
                // builder for the resume point.
                return new SecondaryPlaybackBookmarkClickHandler(activity, movie.moviePlaybackRequest, movie.getBookmarkBuilder());
            }

            @Override
            public final Object visitSeries(CuratedSeriesItemResponseModel series) {
                return new TvSeriesDetailsClickHandler(activity, series.seriesDetailsRequest);
            }

            @Override
            public final Object visitEpisode(CuratedEpisodeItemResponseModel curatedEpisodeItemResponseModel) {
                // A rail episode also plays directly, through the primary playback-bookmark
                // handler.
                return new PlaybackBookmarkClickHandler(activity, curatedEpisodeItemResponseModel.episodePlaybackRequest, curatedEpisodeItemResponseModel.getBookmarkBuilder());
            }

            @Override
            public final Object visitChannel(CuratedChannelItemResponseModel channel) {
                // Both visitors build a sequential-live-channels request from the channel id, so a
                // channel behaves the same in and out of rails.
                final GetSequentialLiveChannelsByChannelIdRequestModel request = new GetSequentialLiveChannelsByChannelIdRequestModel(channel.channelId);
                return new CuratedChannelClickHandler(activity, channel, request);
            }
            
            @Override
            public final Object visitGenreContainer(GenreContainerItemResponseModel genreItemResponseModel) {
                return new GenreContainerClickHandler(activity, genreItemResponseModel);
            }
            
            @Override
            public final Object visitNetworkContainer(NetworkContainerItemResponseModel networkItemResponseModel) {
                // Network containers in a rail have no click action.
                return ItemClickHandler.NULL;
            }
            
            @Override
            public final Object visitExplorableContainer(
                    CuratedExplorableContainerItemResponseModel explorableContainerItemResponseModel) {
                return ItemClickHandler.NULL;
            }
            
            // The visitor's remaining case; here it gives no action.
            @Override
            public final Object resolve() {
                return ItemClickHandler.NULL;
            }
        }) : itemResponseModel.accept(new ContainerItemVisitor() {
            @Override
            public final Object visitMovie(CuratedMovieItemResponseModel movie) {
                // Outside a rail a movie opens its details screen instead of playing.
                return new MovieDetailsClickHandler(activity, movie.movieDetailsRequest);
            }

            @Override
            public final Object visitSeries(CuratedSeriesItemResponseModel series) {
                return new TvSeriesDetailsClickHandler(activity, series.seriesDetailsRequest);
            }

            @Override
            public final Object visitEpisode(CuratedEpisodeItemResponseModel episode) {
                // Outside a rail an episode opens its series details through the episode's
                // seriesDetailsRequest.
                return new TvSeriesDetailsClickHandler(activity, episode.seriesDetailsRequest);
            }

            @Override
            public final Object visitChannel(CuratedChannelItemResponseModel channel) {
                final GetSequentialLiveChannelsByChannelIdRequestModel request = new GetSequentialLiveChannelsByChannelIdRequestModel(channel.channelId);
                return new CuratedChannelClickHandler(activity, channel, request);
            }
            
            @Override
            public final Object visitGenreContainer(GenreContainerItemResponseModel genreItemResponseModel) {
                return new GenreContainerClickHandler(activity, genreItemResponseModel);
            }
            
            @Override
            public final Object visitNetworkContainer(NetworkContainerItemResponseModel networkItemResponseModel) {
            	// The subscribe dialog is chosen only when both checks pass: the session reports a
            	// subscribed user, and the item's subscription package set requires a
            	// subscription. If either check fails, the carousel opens.
            	if (userSession.isSubscribedUser() && EntitlementsUtils.isSubscriptionRequiredForItem(networkItemResponseModel.getEntitlements().getSubscriptionPackageSet())){
            		// The dialog receives the network's description.
            		return new SubscribeDialogClickHandler(activity, networkItemResponseModel.getDescription());
            	} else {
            		return new NetworkCarouselClickHandler(activity, networkItemResponseModel);
            	}
            }
            
            @Override
            public final Object visitExplorableContainer(
                    CuratedExplorableContainerItemResponseModel explorableContainerItemResponseModel) {
                return ItemClickHandler.NULL;
            }
            
            @Override
            public final Object resolve() {
                return ItemClickHandler.NULL;
            }
        }));
    }
    @Override
    protected final ItemClickHandler resolveSecondaryClickHandler(CuratedValidItemResponseModel itemResponseModel) {
        // Secondary clicks always use the non-rail mapping; for example, a rail movie plays on its
        // primary click but opens details on its secondary click.
        return resolvePrimaryClickHandler(itemResponseModel, false);
    }
}
