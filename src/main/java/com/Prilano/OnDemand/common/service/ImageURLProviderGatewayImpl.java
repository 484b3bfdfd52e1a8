/*
 * Hands out image URL providers for every kind of content id, and every overload delegates to
 * getQPImageURLProvider with only the url. That helper loads the persisted startup configuration
 * on each call. When a configuration is stored, it builds an ImageURLProviderQPImpl keyed by the
 * configuration's image resizer shared secret. When none is stored, it returns
 * ImageURLProvider.DEFAULT. Which provider comes back therefore depends on what is persisted at
 * the time of the call, not on the kind of entity.
 */
package com.Prilano.OnDemand.common.service;

import com.Prilano.OnDemand.domain.data.cast.identity.PersonId;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfiguration;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.OnDemand.domain.data.container.identity.ExplorableContainerId;
import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.data.program.identity.ProgramId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;

public class ImageURLProviderGatewayImpl implements ImageURLProviderFactory {

    /**
     * The source of the shared secret. It is read fresh on every provider request.
     */
    private final StartupConfigurationPersister startupConfigurationPersister;


    public ImageURLProviderGatewayImpl(final StartupConfigurationPersister startupConfigurationPersister) {
        this.startupConfigurationPersister = startupConfigurationPersister;
    }

    @Override
    public ImageURLProvider getImageURLProvider(PersonId personId, String url) {
        return getQPImageURLProvider(url);
    }

    @Override
    public ImageURLProvider getImageURLProvider(ChannelId channelId, String url) {

        return getQPImageURLProvider(url);
    }

    @Override
    public ImageURLProvider getImageURLProvider(MovieId movieId, String url) {
        return getQPImageURLProvider(url);
    }

    @Override
    public ImageURLProvider getImageURLProvider(SeriesId seriesId, String url) {
        return getQPImageURLProvider(url);
    }

    @Override
    public ImageURLProvider getImageURLProvider(EpisodeId episodeId, String url) {
        return getQPImageURLProvider(url);
    }

    @Override
    public ImageURLProvider getImageURLProvider(ExplorableContainerId explorableContainerId, String url) {
        return getQPImageURLProvider(url);
    }

    @Override
    public ImageURLProvider getImageURLProvider(ProgramId programId, String url) {
        return getQPImageURLProvider(url);
    }

    private ImageURLProvider getQPImageURLProvider(final String url) {

        // Loaded on each call with no caching, so a configuration saved later is picked up by the
        // next request.
        StartupConfiguration startupConfiguration = startupConfigurationPersister.load();
        // With no stored configuration, callers get the shared DEFAULT provider instead of a
        // signing one.
        return startupConfiguration == null ? ImageURLProvider.DEFAULT : new ImageURLProviderQPImpl(url, startupConfiguration.getImageResizerSharedSecret());
    }
}
