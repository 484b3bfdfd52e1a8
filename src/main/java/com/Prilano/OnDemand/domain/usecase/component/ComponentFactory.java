/*
 * Provider that builds the dependency component from the app's dependencies. create fetches each
 * required collaborator and passes it to requireImplementation together with its expected type.
 * Only after all nine checks have run does it construct a DependencyComponent. Of the checked
 * values, the favorites, bookmarks, history, channels and container gateways and the programs
 * fetch scheduler go into the component's Dependencies together with the use case locator. The
 * metadata provider, channel settings and programs cache are checked but not kept.
 */
package com.Prilano.OnDemand.domain.usecase.component;

import com.Prilano.OnDemand.domain.MetaDataAppProvider;
import com.Prilano.OnDemand.domain.settings.ChannelSettings;
import com.Prilano.OnDemand.domain.usecase.bookmarks.gateway.BookmarksGateway;
import com.Prilano.OnDemand.domain.usecase.channel.cache.LiveProgramPlaybackCache;
import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.container.gateway.ContainerGateway;
import com.Prilano.OnDemand.domain.usecase.favorites.api.FavoritesGateway;
import com.Prilano.OnDemand.domain.usecase.history.gateway.HistoryGateway;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

public final class ComponentFactory extends UseCaseProvider {

    @Override
    protected final Object create(AppDependencies dependencies, UseCaseLocator useCaseLocator) {
        // Each gateway is kept in a local variable so that the instance that was checked is the
        // same one handed to the component.
        FavoritesGateway requiredFavoritesGateway = dependencies.getFavoritesGateway();
        requireImplementation(FavoritesGateway.class, requiredFavoritesGateway);
        BookmarksGateway requiredBookmarkGateway = dependencies.getBookmarksGateway();
        requireImplementation(BookmarksGateway.class, requiredBookmarkGateway);
        HistoryGateway requiredHistoryGateway = dependencies.getHistoryGateway();
        requireImplementation(HistoryGateway.class, requiredHistoryGateway);
        ChannelsGateway requiredChannelsGateway = dependencies.getChannelsGateway();
        requireImplementation(ChannelsGateway.class, requiredChannelsGateway);
        ContainerGateway requiredContainerGateway = dependencies.getContainerGateway();
        requireImplementation(ContainerGateway.class, requiredContainerGateway);
        // These three are only checked here; their values are not passed on to
        // DependencyComponent.
        requireImplementation(MetaDataAppProvider.class, dependencies.getMetaDataAppProvider());
        requireImplementation(ChannelSettings.class, dependencies.getChannelSettings());
        ProgramsFetchScheduler programsFetchScheduler = dependencies.getProgramsFetchScheduler();
        requireImplementation(ProgramsFetchScheduler.class, programsFetchScheduler);
        requireImplementation(LiveProgramPlaybackCache.class, dependencies.getProgramsCache());
        // The locator comes straight from the caller and goes into Dependencies without passing
        // through requireImplementation.
        return new DependencyComponent(new DependencyComponent.Dependencies(requiredFavoritesGateway, requiredBookmarkGateway, requiredHistoryGateway, requiredChannelsGateway, requiredContainerGateway, programsFetchScheduler, useCaseLocator));
    }
}
