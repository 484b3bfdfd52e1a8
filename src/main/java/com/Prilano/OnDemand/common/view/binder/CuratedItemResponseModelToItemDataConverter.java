/*
 * Turns curated container response models into ItemData view items. The list convert drops entries
 * equal to CuratedItemResponseModel.EMPTY. It sends each remaining model through a
 * ContainerItemVisitor to one create method per kind: channel, episode, explorable container,
 * movie, series, genre or network. Each create method works out from the model's entitlements
 * whether a subscription is needed, logs that at debug level, and copies ids, text and image
 * providers into the matching Impl class. Every item gets its primary and secondary click handlers
 * from the two abstract resolve methods a subclass implements.
 */
package com.Prilano.OnDemand.common.view.binder;

import com.Prilano.OnDemand.common.api.quickplay.EntitlementsUtils;
import com.Prilano.OnDemand.common.view.adaptation.ItemData;
import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.common.view.container.EpisodeItemDataImpl;
import com.Prilano.OnDemand.common.view.container.ExplorableContainerItemDataImpl;
import com.Prilano.OnDemand.common.view.container.GenreContainerItemDataImpl;
import com.Prilano.OnDemand.common.view.container.ItemDataResourceProvider;
import com.Prilano.OnDemand.common.view.container.MovieItemDataImpl;
import com.Prilano.OnDemand.common.view.container.NetworkContainerItemDataImpl;
import com.Prilano.OnDemand.common.view.container.NetworkItemDataImpl;
import com.Prilano.OnDemand.common.view.container.SeriesItemDataImpl;
import com.Prilano.OnDemand.domain.usecase.container.data.ContainerItemVisitor;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedChannelItemResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedEpisodeItemResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedExplorableContainerItemResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedItemResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedMovieItemResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedSeriesItemResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedValidItemResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.GenreContainerItemResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.NetworkContainerItemResponseModel;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

import java.util.ArrayList;
import java.util.List;

public abstract class CuratedItemResponseModelToItemDataConverter {
    /**
     * Log tag used by every debug line in this class.
     */
    private final String TAG = "CuratedItemResponseModelToItemDataConverter";
    /**
     * It is package-private and non-final, so code in the same package can replace it after
     * construction.
     */
    Logger logger = Loggers.logger;

    /**
     * Supplies episode display titles to createEpisodeItem; no other create method uses it.
     */
    private final ItemDataResourceProvider itemDataResourceProvider;

    public CuratedItemResponseModelToItemDataConverter(final ItemDataResourceProvider itemDataResourceProvider) {
        this.itemDataResourceProvider = itemDataResourceProvider;
    }

    /**
     * Converts the curated items, skipping empty entries.
     */
    public List<ItemData> convert(final List<CuratedItemResponseModel> curatedItems, boolean isPrimaryClickEnabled) {
        // A fresh list is built, so output order follows input order minus the skipped entries.
        // Three inputs with an EMPTY one in the middle give two items, the first and the third. A
        // null curatedItems list throws when the loop starts.
        final List<ItemData> items = new ArrayList<>();
        for(CuratedItemResponseModel model : curatedItems) {
            // The check calls equals on the element, so a null element throws here instead of
            // being skipped.
            if(!model.equals(CuratedItemResponseModel.EMPTY)) {
                items.add(convert(model, isPrimaryClickEnabled));
            }
        }

        return items;
    }

    /**
     * Dispatches on the model's concrete kind. The anonymous visitor captures
     * isPrimaryClickEnabled and passes it to the chosen create method.
     */
    private ItemData convert(final CuratedItemResponseModel curatedItemModel, final boolean isPrimaryClickEnabled) {
        return curatedItemModel.accept(new ContainerItemVisitor<ItemData>() {
            @Override
            public ItemData resolve() {
                // resolve() yields null, and the list convert adds whatever comes back without a
                // null check, so a null result would land in the list as is.
                return null;
            }

            @Override
            public ItemData visitChannel(final CuratedChannelItemResponseModel curatedChannelModel) {
                return createChannelItem(curatedChannelModel, isPrimaryClickEnabled);
            }

            @Override
            public ItemData visitEpisode(final CuratedEpisodeItemResponseModel curatedEpisodeModel) {
                return createEpisodeItem(curatedEpisodeModel, isPrimaryClickEnabled);
            }

            @Override
            public ItemData visitExplorableContainer(final CuratedExplorableContainerItemResponseModel explorableContainerModel) {
                return createExplorableContainerItem(explorableContainerModel, isPrimaryClickEnabled);
            }

            @Override
            public ItemData visitMovie(final CuratedMovieItemResponseModel curatedMovieModel) {
                return createMovieItem(curatedMovieModel, isPrimaryClickEnabled);
            }

            @Override
            public ItemData visitSeries(final CuratedSeriesItemResponseModel curatedSeriesModel) {
                return createSeriesItem(curatedSeriesModel, isPrimaryClickEnabled);
            }

            @Override
            public ItemData visitGenreContainer(GenreContainerItemResponseModel genreContainerItemResponseModel) {
                return createGenresItem(genreContainerItemResponseModel, isPrimaryClickEnabled);
            }

            @Override
            public ItemData visitNetworkContainer(NetworkContainerItemResponseModel networkContainerItemResponseModel) {
                return createNetworkItem(networkContainerItemResponseModel, isPrimaryClickEnabled);
            }
        });
    }

    /**
     * Network containers map to NetworkContainerItemDataImpl. Only the container id, title and
     * image provider are copied from the model; the two handlers come from the resolve methods.
     */
    private ItemData createNetworkItem(final NetworkContainerItemResponseModel curatedModel, final boolean isPrimaryClickEnabled) {
        // getEntitlements() must return non-null here, or this throws before the item is built.
        final boolean subscriptionRequiredForItem = EntitlementsUtils.isSubscriptionRequiredForItem(curatedModel.getEntitlements().getSubscriptionPackageSet());
        // A debug line with the title and computed flag; each create method logs the same pattern
        // under its own kind prefix.
        logger.debug(TAG, "network: "+curatedModel.getTitle()+" subscriptionRequired = "+subscriptionRequiredForItem);
        // A network container carries no call sign.
        return new NetworkContainerItemDataImpl(
                curatedModel.getContainerId(),
                curatedModel.getTitle(),
                curatedModel.getImageProvider(),
                resolvePrimaryClickHandler(curatedModel, isPrimaryClickEnabled),
                resolveSecondaryClickHandler(curatedModel),
                subscriptionRequiredForItem,
                "");
    }

    /**
     * Same shape as createNetworkItem, but it builds GenreContainerItemDataImpl, whose constructor
     * takes no call-sign argument.
     */
    private ItemData createGenresItem(final GenreContainerItemResponseModel model, final boolean isPrimaryClickEnabled) {
        // Like every create method here, this throws if getEntitlements() is null, because each
        // one reads getSubscriptionPackageSet() from it.
        final boolean subscriptionRequiredForItem = EntitlementsUtils.isSubscriptionRequiredForItem(model.getEntitlements().getSubscriptionPackageSet());
        logger.debug(TAG, "genre: "+model.getTitle()+" subscriptionRequired = "+subscriptionRequiredForItem);
        return new GenreContainerItemDataImpl(model.getContainerId(),
                model.getTitle(),
                model.getImageProvider(),
                resolvePrimaryClickHandler(model, isPrimaryClickEnabled),
                resolveSecondaryClickHandler(model),
                subscriptionRequiredForItem);
    }

    /**
     * Reads most channel fields directly rather than through getters, and passes endTime before
     * startTime, so the constructor's time parameters must accept them in that order.
     * getImageProvider() is also dereferenced for its base URL, so it must be non-null. The
     * trailing 0, 0 and null take no value from the model.
     */
    private ItemData createChannelItem(final CuratedChannelItemResponseModel curatedModel,
                                       final boolean isPrimaryClickEnabled) {
        // getEntitlements() is read twice in this method, here for the subscription flag and again
        // for distribution rights.
        final boolean subscriptionRequiredForItem = EntitlementsUtils.isSubscriptionRequiredForItem(curatedModel.getEntitlements().getSubscriptionPackageSet());
        logger.debug(TAG, "channel: "+curatedModel.getTitle()+" subscriptionRequired = "+subscriptionRequiredForItem);
        // Channels become NetworkItemDataImpl, not NetworkContainerItemDataImpl. The arguments are
        // positional and several share a type, so their order must stay in step with the
        // constructor. The program on air is the item's subtitle and thumbnail.
        return new NetworkItemDataImpl(
                curatedModel.channelId,
                curatedModel.channelName,
                curatedModel.getTitle(),
                curatedModel.streamEnabled,
                curatedModel.getEntitlements().getDistributionRights(),
                curatedModel.getImageProvider(),
                resolvePrimaryClickHandler(curatedModel, isPrimaryClickEnabled),
                resolveSecondaryClickHandler(curatedModel),
                curatedModel.channelCode,
                subscriptionRequiredForItem,
                curatedModel.getImageProvider().provideBaseURL(),
                curatedModel.getSubtitle(),
                curatedModel.logoProvider,
                curatedModel.endTime,
                curatedModel.startTime,
                0,
                0,
                null);
    }

    /**
     * Both false arguments are fixed for every curated episode, and curatedModel.title is passed
     * twice. Since itemDataResourceProvider is dereferenced only here, a null provider fails for
     * episode items alone.
     */
    private ItemData createEpisodeItem(final CuratedEpisodeItemResponseModel curatedModel,
                                       final boolean isPrimaryClickEnabled) {
        final boolean subscriptionRequiredForItem = EntitlementsUtils.isSubscriptionRequiredForItem(curatedModel.getEntitlements().getSubscriptionPackageSet());
        logger.debug(TAG, "episode: "+curatedModel.getTitle()+" subscriptionRequired = "+subscriptionRequiredForItem);
        // The episode's display title comes from itemDataResourceProvider instead of from the
        // model; the series name is the model's title.
        return new EpisodeItemDataImpl(
                curatedModel.episodeId,
                curatedModel.seriesId,
                curatedModel.title,
                itemDataResourceProvider.getEpisodeTitleName(curatedModel),
                false,
                curatedModel.getImageProvider(),
                resolvePrimaryClickHandler(curatedModel, isPrimaryClickEnabled),
                resolveSecondaryClickHandler(curatedModel),
                false,
                subscriptionRequiredForItem,
                curatedModel.title,
                curatedModel.imageProvider2);
    }

    /**
     * The two false flags are constant for curated series, and the field imageProvider4 is passed
     * last.
     */
    private ItemData createSeriesItem(final CuratedSeriesItemResponseModel curatedModel,
                                      final boolean isPrimaryClickEnabled) {
        final boolean subscriptionRequiredForItem = EntitlementsUtils.isSubscriptionRequiredForItem(curatedModel.getEntitlements().getSubscriptionPackageSet());
        logger.debug(TAG, "series: "+curatedModel.getTitle()+" subscriptionRequired = "+subscriptionRequiredForItem);
        // Unlike episodes and movies, the title comes straight from getTitle().
        return new SeriesItemDataImpl(
                curatedModel.seriesId,
                curatedModel.getTitle(),
                curatedModel.getImageProvider(),
                resolvePrimaryClickHandler(curatedModel, isPrimaryClickEnabled),
                resolveSecondaryClickHandler(curatedModel),
                false,
                subscriptionRequiredForItem,
                false,
                curatedModel.imageProvider4);
    }

    /**
     * Passes getSubtitle() before getTitle(). Both are Strings, so swapping them would still
     * compile; the order must match MovieItemDataImpl's parameters. The field imageProvider3 goes
     * last.
     */
    private ItemData createMovieItem(final CuratedMovieItemResponseModel curatedModel,
                                     final boolean isPrimaryClickEnabled) {
        final boolean subscriptionRequiredForItem = EntitlementsUtils.isSubscriptionRequiredForItem(curatedModel.getEntitlements().getSubscriptionPackageSet());
        logger.debug(TAG, "movie: "+curatedModel.getTitle()+" subscriptionRequired = "+subscriptionRequiredForItem);
        return new MovieItemDataImpl(
                curatedModel.movieId,
                curatedModel.getSubtitle(),
                curatedModel.getTitle(),
                false,
                curatedModel.getImageProvider(),
                resolvePrimaryClickHandler(curatedModel, isPrimaryClickEnabled),
                resolveSecondaryClickHandler(curatedModel),
                false,
                subscriptionRequiredForItem,
                curatedModel.imageProvider3);
    }

    /**
     * Built like the genre item, from the container id, title, image provider, both resolved
     * handlers and the subscription flag.
     */
    private ItemData createExplorableContainerItem(final CuratedExplorableContainerItemResponseModel curatedModel,
                                                   final boolean isPrimaryClickEnabled) {
        boolean subscriptionRequiredForItem = EntitlementsUtils.isSubscriptionRequiredForItem(curatedModel.getEntitlements().getSubscriptionPackageSet());
        logger.debug(TAG, "explorable: "+curatedModel.getTitle()+" subscriptionRequired = "+subscriptionRequiredForItem);
        return new ExplorableContainerItemDataImpl(
                curatedModel.getContainerId(),
                curatedModel.getTitle(),
                curatedModel.getImageProvider(), resolvePrimaryClickHandler(curatedModel, isPrimaryClickEnabled),
                resolveSecondaryClickHandler(curatedModel),
                subscriptionRequiredForItem);
    }

    /**
     * Called once per converted item with the flag the caller gave to convert; what a disabled
     * flag yields is up to the subclass.
     */
    protected abstract ItemClickHandler resolvePrimaryClickHandler(final CuratedValidItemResponseModel curatedValidItemResponseModel,
                                                                final boolean isPrimaryClickEnabled);
    /**
     * Called once per item with no flag, so secondary handlers are resolved whether or not primary
     * clicks are enabled.
     */
    protected abstract ItemClickHandler resolveSecondaryClickHandler(final CuratedValidItemResponseModel curatedValidItemResponseModel);

}
