/*
 * Declares the backend calls that the favorites use cases rely on. They fetch a list of favorite
 * catalog items for a container type, check whether one movie or series is a favorite, read
 * favorite channels keyed by timestamp, and add or remove a favorite of each of the three kinds.
 * Every method declares the same six checked exceptions, for I/O, login, invalid session, API
 * error, not-found and no-network failures, so callers handle one set whatever the operation.
 */
package com.Prilano.OnDemand.domain.usecase.favorites.api;

import com.Prilano.OnDemand.domain.data.catalog.CatalogItem2;
import com.Prilano.OnDemand.domain.data.catalog.Node;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.usecase.container.ContainerResourceType;
import com.Prilano.OnDemand.domain.usecase.dependency.NotFoundException;
import com.Prilano.OnDemand.domain.usecase.login.dependency.InvalidSessionException;
import com.Prilano.OnDemand.domain.usecase.login.dependency.LoginException;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface FavoritesGateway {
    /**
     * The result is typed as the general catalog item interface, which every favorite data class
     * in this package implements through its shared base.
     */
    List<CatalogItem2> getFavorites(ContainerResourceType containerResourceType, int count) throws IOException, LoginException, InvalidSessionException, APIErrorException, NotFoundException, NetworkNotAvailableException;

    /**
     * The movie and series checks return a catalog Node rather than a boolean.
     */
    Node isFavoriteMovie(MovieId movieId) throws IOException, LoginException, InvalidSessionException, APIErrorException, NotFoundException, NetworkNotAvailableException;

    Node isFavoriteSeries(SeriesId seriesId) throws IOException, LoginException, InvalidSessionException, APIErrorException, NotFoundException, NetworkNotAvailableException;

    /**
     * Keys are timestamps and values are channel ids, so two favorites with the same timestamp
     * cannot both appear as separate entries in the returned map.
     */
    Map<Long, ChannelId> getFavoriteChannelTimestampToIdMap() throws IOException, LoginException, InvalidSessionException, APIErrorException, NotFoundException, NetworkNotAvailableException;

    void setFavoriteChannel(ChannelId channelId) throws IOException, LoginException, InvalidSessionException, APIErrorException, NotFoundException, NetworkNotAvailableException;

    void deleteFavoriteChannel(ChannelId channelId) throws IOException, LoginException, InvalidSessionException, APIErrorException, NotFoundException, NetworkNotAvailableException;

    void setFavoriteSeries(SeriesId seriesId) throws IOException, LoginException, InvalidSessionException, APIErrorException, NotFoundException, NetworkNotAvailableException;

    void deleteFavoriteSeries(SeriesId seriesId) throws IOException, LoginException, InvalidSessionException, APIErrorException, NotFoundException, NetworkNotAvailableException;

    void setFavoriteMovie(MovieId movieId) throws IOException, LoginException, InvalidSessionException, APIErrorException, NotFoundException, NetworkNotAvailableException;

    void deleteFavoriteMovie(MovieId movieId) throws IOException, LoginException, InvalidSessionException, APIErrorException, NotFoundException, NetworkNotAvailableException;
}
