package com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.history.gateway.HistoryGateway;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Loads the user's recently watched channels, keyed by when they were watched, so that later ones rank higher.
 */
public final class HistoricChannelIdsCallable implements Callable<Map<Long, ChannelId>> {
    public final HistoryGateway gateway;

    public HistoricChannelIdsCallable(HistoryGateway gateway) {
        this.gateway = gateway;
    }

    @Override
    public Map<Long, ChannelId> call() throws Exception {
        return gateway.getHistoricChannelTimestampToIdMap();
    }
}
