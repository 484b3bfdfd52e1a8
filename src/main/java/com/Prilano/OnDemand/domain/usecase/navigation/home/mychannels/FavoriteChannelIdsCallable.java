package com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.favorites.api.FavoritesGateway;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Loads the user's favorite channels, keyed by when they were made favorites, so that later ones rank higher.
 */
public final class FavoriteChannelIdsCallable implements Callable<Map<Long, ChannelId>> {
    public final FavoritesGateway gateway;

    public FavoriteChannelIdsCallable(FavoritesGateway gateway) {
        this.gateway = gateway;
    }

    @Override
    public Map<Long, ChannelId> call() throws Exception {
        return gateway.getFavoriteChannelTimestampToIdMap();
    }
}
