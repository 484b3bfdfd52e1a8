/*
 * Loads the first page of a container's items for the user's zip code and keeps only the channel
 * entries, packaged as a Callable so it can run on an executor. It finds a ZipCodeSource through
 * the locator, takes the zip code from whichever response variant comes back, and asks the
 * container gateway for page 1 of pageSize items, unsorted and unfiltered. Each returned item is
 * then visited, and only ChannelContainerItem instances are collected, in page order. A failure
 * while locating the source or fetching the page yields an empty list instead of an exception.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels;

import com.Prilano.OnDemand.domain.data.container.ChannelContainerItem;
import com.Prilano.OnDemand.domain.data.container.ContainerItem;
import com.Prilano.OnDemand.domain.data.container.ContainerItemVisitor;
import com.Prilano.OnDemand.domain.data.container.EpisodeContainerItem;
import com.Prilano.OnDemand.domain.data.container.ExplorableContainerItem;
import com.Prilano.OnDemand.domain.data.container.MovieContainerItem;
import com.Prilano.OnDemand.domain.data.container.SeriesContainerItem;
import com.Prilano.OnDemand.domain.usecase.container.ContainerResourceType;
import com.Prilano.OnDemand.domain.usecase.container.gateway.ContainerGateway;
import com.Prilano.OnDemand.domain.usecase.dependency.Page;
import com.Prilano.OnDemand.domain.usecase.dependency.PaginationSupportGateway;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeLocationAccessDeniedErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeLocationDisabledErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeRequestModel;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeVisitor;
import com.Prilano.OnDemand.domain.usecase.location.ZipCodeSource;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each call runs one independent fetch, and calls share no mutable state, because all fields are
 * final and set by the constructor.
 */
public final class ContainerItemsLoader implements Callable<List<ChannelContainerItem>> {
    private final String containerId;
    private final ContainerGateway containerGateway;
    private final UseCaseLocator dataProvider;
    /**
     * This is the number of items requested in the single page that is fetched, so it caps how
     * many channels can come back.
     */
    private final int pageSize;

    public ContainerItemsLoader(String containerId, int pageSize, ContainerGateway containerGateway, UseCaseLocator dataProvider) {
        this.containerId = containerId;
        this.pageSize = pageSize;
        this.containerGateway = containerGateway;
        this.dataProvider = dataProvider;
    }

    @Override
    public List<ChannelContainerItem> call() throws Exception {
        // Declared outside the try so the fetched page is still in scope after the catch block
        // returns.
        Page page;
        try {
            // The lookup sits inside the try, so a locator that cannot supply a ZipCodeSource
            // produces the empty-list result instead of a thrown exception.
            ZipCodeSource zipCodeSource = this.dataProvider.locate(ZipCodeSource.class);
            GetMyZipCodeRequestModel zipCodeRequest = GetMyZipCodeRequestModel.EMPTY;
            // All three response variants carry a zip code, so the fetch goes ahead even when
            // location access is denied or disabled. It asks for page 1 with pageSize items, no
            // sorting and the NO_FILTER resource type.
            page = this.containerGateway.getContainerItems(zipCodeSource.getZipCodeResponse().accept(new GetMyZipCodeVisitor<String>() {
                @Override
                public String visitAccessDenied(GetMyZipCodeLocationAccessDeniedErrorResponseModel errorResponseModel) {
                    return errorResponseModel.zipCode;
                }

                @Override
                public String visitLocationDisabled(GetMyZipCodeLocationDisabledErrorResponseModel errorResponseModel) {
                    return errorResponseModel.zipCode;
                }

                @Override
                public String visitValid(GetMyZipCodeValidResponseModel validResponseModel) {
                    return validResponseModel.zipCode;
                }
            }), this.containerId, 1, this.pageSize, PaginationSupportGateway.SortBy.NONE, false, ContainerResourceType.NO_FILTER);
        } catch (Exception e) {
            // Any failure here means callers simply see no container channels, and merging still
            // goes on with the other rankings.
            return Collections.emptyList();
        }
        // The raw list is cast to ContainerItem below. Because that loop is outside the try, an
        // element of another type throws instead of returning empty.
        List items = page.items;
        final ArrayList channelItems = new ArrayList();
        // Only visitChannel collects anything. Series, movies, episodes, explorables and empty
        // items are dropped without comment.
        ContainerItemVisitor<Void> containerItemsHandler = new ContainerItemVisitor<Void>() {
            @Override
            public Void visitChannel(ChannelContainerItem item) {
                channelItems.add(item);
                return null;
            }

            @Override
            public Void visitEmpty() {
                return null;
            }

            @Override
            public Void visitSeries(SeriesContainerItem item) {
                return null;
            }

            @Override
            public Void visitMovie(MovieContainerItem item) {
                return null;
            }

            @Override
            public Void visitEpisode(EpisodeContainerItem item) {
                return null;
            }

            @Override
            public Void visitExplorable(ExplorableContainerItem containerItem) {
                return null;
            }
        };
        for (ContainerItem containerItem : (List<ContainerItem>) items) {
            containerItem.accept(containerItemsHandler);
        }
        // If the page holds no channel items, the result is an empty, mutable list.
        return channelItems;
    }
}
