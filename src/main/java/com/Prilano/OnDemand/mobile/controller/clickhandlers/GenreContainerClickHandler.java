/*
 * Opens the show-all list screen for a genre container. handle() first maps the container's genre
 * type to a list ContainerType through a visitor, then clears the network-carousel reporting flag.
 * It resolves the container id to a String through GenreContainerIdResolver. The list intent is
 * built from that id, the item id and the mapped type. The mapped type is kept in a field, so each
 * call to handle() overwrites the value from the previous click.
 */
package com.Prilano.OnDemand.mobile.controller.clickhandlers;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllCuratedResponseModel;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.domain.settings.ReportingSettings;
import com.Prilano.OnDemand.domain.usecase.container.data.ContainerItemVisitor;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedChannelItemResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedEpisodeItemResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedExplorableContainerItemResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedMovieItemResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedSeriesItemResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.GenreContainerItemResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.NetworkContainerItemResponseModel;
import com.Prilano.OnDemand.mobile.controller.container.ContainerAllListActivity;
import com.Prilano.OnDemand.mobile.controller.container.ContainerType;
import com.Prilano.infras.events.EventBus;

/**
 * click handle for genre container item. It starts {@link com.Prilano.OnDemand.mobile.controller.container.ContainerAllListActivity}
 * with specified container type.
 */

public final class GenreContainerClickHandler extends ItemClickHandler {
    /**
     * Fetched from the shared dependency provider when the handler is constructed.
     */
    protected final EventBus eventBus = CommonDependenciesProviderSupplier.PROVIDER.getEventBus();
    /**
     * Written on every handle() call; package-private, so classes in this package see the type
     * mapped by the most recent click.
     */
    ContainerType containerType;
    private GenreContainerItemResponseModel genreContainer;
    private FragmentActivity activity;

    /**
     * @param activity     calling activity for starting new activity
     * @param genreContainer {@link GenreContainerItemResponseModel} reference resposible for container
     */
    public GenreContainerClickHandler(FragmentActivity activity,
                                      GenreContainerItemResponseModel genreContainer) {
        this.activity = activity;
        this.genreContainer = genreContainer;
    }

    @Override
    public void handle() {
        // Maps each container item kind to a ContainerType. Only the genre branch is called below,
        // and the other branches give the mapping for the remaining kinds.
        ContainerItemVisitor containerItemVisitor = new ContainerItemVisitor() {
            @Override
            public Object visitEpisode(CuratedEpisodeItemResponseModel curatedEpisodeItemResponseModel) {
                return ContainerType.EPISODE;
            }

            @Override
            public Object visitExplorableContainer(CuratedExplorableContainerItemResponseModel explorableContainerItemResponseModel) {
                return ContainerType.ALL;
            }

            @Override
            public Object visitMovie(CuratedMovieItemResponseModel curatedMovieItemResponseModel) {
                return ContainerType.MOVIE;
            }

            @Override
            public Object visitSeries(CuratedSeriesItemResponseModel curatedTVSeriesItemResponseModel) {
                return ContainerType.SERIES;
            }

            @Override
            public Object visitNetworkContainer(NetworkContainerItemResponseModel networkContainerItemResponseModel) {
                return ContainerType.ALL;
            }

            @Override
            public Object visitGenreContainer(GenreContainerItemResponseModel genreContainerItemResponseModel) {
                // GENRES_SHOW maps to SHOWS and GENRES_MOVIE maps to MOVIE. Any other genre type
                // yields null, and that null then reaches the list intent as the container type.
                switch (genreContainerItemResponseModel.containerType) {
                    case GENRES_SHOW:
                        return ContainerType.SHOWS;
                    case GENRES_MOVIE:
                        return ContainerType.MOVIE;
                    default:
                        return null;
                }
            }

            @Override
            public Object visitChannel(CuratedChannelItemResponseModel curatedChannelItemResponseModel) {
                return ContainerType.ALL;
            }

            @Override
            public Object resolve() {
                return null;
            }
        };
        // The genre branch is called directly instead of through accept, because the item is
        // already a genre container. The cast is needed because the visitor returns Object.
        // Example: a GENRES_SHOW container gives ContainerType.SHOWS.
        containerType = (ContainerType) containerItemVisitor.visitGenreContainer(genreContainer);

        ReportingSettings reportingSettings = CommonDependenciesProviderSupplier.PROVIDER.getReportingSettings();
        // Marks this navigation as not coming from a network carousel, undoing any true value left
        // by a carousel tap.
        reportingSettings.setFromNetworkCarousel(false);

        // The container id is visited by GenreContainerIdResolver and cast to String. That id, the
        // item id and false go into the curated show-all model, and the list screen also receives
        // the mapped type.
        Intent intent = ContainerAllListActivity.newIntent(new ShowAllCuratedResponseModel((String) genreContainer.getContainerId()
                .accept(new GenreContainerIdResolver(this)), genreContainer.getId(), false), activity.getApplicationContext(), containerType);
        // The intent is started as returned, with no null check, unlike the playback handlers.
        activity.startActivity(intent);

    }
}
