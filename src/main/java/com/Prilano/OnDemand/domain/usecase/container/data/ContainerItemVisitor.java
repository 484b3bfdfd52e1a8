/*
 * Declares a visitor over the seven curated container item response models, with one visit method
 * per item type, each returning a result of type T; resolve also returns a T but takes no item.
 */
package com.Prilano.OnDemand.domain.usecase.container.data;

public interface ContainerItemVisitor<T> {
    public T visitChannel(final CuratedChannelItemResponseModel data);

    public T visitExplorableContainer(final CuratedExplorableContainerItemResponseModel data);

    public T visitSeries(final CuratedSeriesItemResponseModel data);
    
    public T visitMovie(final CuratedMovieItemResponseModel data);

    public T visitEpisode(final CuratedEpisodeItemResponseModel data);

    public T visitGenreContainer(final GenreContainerItemResponseModel data);

    public T visitNetworkContainer(final NetworkContainerItemResponseModel data);

    public T resolve();
}
