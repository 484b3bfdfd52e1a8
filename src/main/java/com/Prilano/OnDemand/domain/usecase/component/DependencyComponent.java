/*
 * Component implementing DependencyGroup that keeps a Dependencies bundle and an executor service
 * of its own. The factory creates it with the gateways, the programs fetch scheduler and the use
 * case locator packed into the nested immutable Dependencies holder. Each new component also
 * starts its own cached thread pool in the constructor, so separate instances never share worker
 * threads.
 */
package com.Prilano.OnDemand.domain.usecase.component;

import com.Prilano.OnDemand.domain.usecase.bookmarks.gateway.BookmarksGateway;
import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.container.gateway.ContainerGateway;
import com.Prilano.OnDemand.domain.usecase.favorites.api.FavoritesGateway;
import com.Prilano.OnDemand.domain.usecase.history.gateway.HistoryGateway;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class DependencyComponent implements DependencyGroup{

    private Dependencies dependencies;
    private ExecutorService executor;

    DependencyComponent(final Dependencies dependencie) {
        this.dependencies = dependencie;
        // A cached pool creates threads as tasks need them and reuses idle threads, with no fixed
        // limit on the thread count.
        this.executor = Executors.newCachedThreadPool();
    }

    /**
     * Holder whose fields are all final and set once in the constructor, grouping what
     * ComponentFactory passes in.
     */
    static final class Dependencies {
        private final FavoritesGateway favoritesGateway;

        private final BookmarksGateway bookmarksGateway;

        private final HistoryGateway historyGateway;

        private final ChannelsGateway channelsGateway;

        private final ContainerGateway containerGateway;

        private final ProgramsFetchScheduler programsFetchScheduler;

        /**
         * Stores the UseCaseLocator given to ComponentFactory.create under the name
         * providerContext.
         */
        private final UseCaseLocator providerContext;

        Dependencies(final FavoritesGateway favoritesGateway, final BookmarksGateway bookmarksGateway, final HistoryGateway historyGateway, final ChannelsGateway channelsGateway, final ContainerGateway containerGateway, final ProgramsFetchScheduler programsFetchScheduler, final UseCaseLocator providerContext) {
            this.favoritesGateway = favoritesGateway;
            this.bookmarksGateway = bookmarksGateway;
            this.historyGateway = historyGateway;
            this.channelsGateway = channelsGateway;
            this.containerGateway = containerGateway;
            this.programsFetchScheduler = programsFetchScheduler;
            this.providerContext = providerContext;
        }
    }
}
