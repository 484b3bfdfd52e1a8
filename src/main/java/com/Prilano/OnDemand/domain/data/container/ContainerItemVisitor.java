/*
 * Defines one callback per ContainerItem kind; each item's accept calls its matching method and
 * returns the result, while visitEmpty receives no item.
 */
package com.Prilano.OnDemand.domain.data.container;

/**
 * Visits different content container types.
 */
public interface ContainerItemVisitor<T> {
    T visitEmpty();
    T visitChannel(ChannelContainerItem item);
    T visitEpisode(EpisodeContainerItem item);
    T visitMovie(MovieContainerItem item);
    T visitSeries(SeriesContainerItem item);
    T visitExplorable(ExplorableContainerItem item);
}
