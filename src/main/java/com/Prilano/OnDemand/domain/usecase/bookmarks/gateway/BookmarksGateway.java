/*
 * Port through which the bookmark use cases read and write watch progress for movies and episodes.
 * Listing, single lookups, stores and deletes all declare the same login, session, API, not-found,
 * I/O and network exceptions, which SetBookmarkUseCase2 handles with one catch of Exception.
 */
package com.Prilano.OnDemand.domain.usecase.bookmarks.gateway;

import com.Prilano.OnDemand.domain.data.progress.Progress;
import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.usecase.container.ContainerResourceType;
import com.Prilano.OnDemand.domain.usecase.dependency.NotFoundException;
import com.Prilano.OnDemand.domain.usecase.login.dependency.InvalidSessionException;
import com.Prilano.OnDemand.domain.usecase.login.dependency.LoginException;

import java.io.IOException;
import java.util.List;

public interface BookmarksGateway {
    /**
     * Lists bookmarks for a container resource type and shelf id, returned as progress entries.
     */
    List<Progress> getBookmarksWithDetails(ContainerResourceType containerResourceType, int shelfId) throws LoginException, APIErrorException, InvalidSessionException, NotFoundException, IOException, NetworkNotAvailableException;

    List<Progress> getBookmarks() throws LoginException, APIErrorException, InvalidSessionException, NotFoundException, IOException, NetworkNotAvailableException;

    /**
     * Takes progress in milliseconds; SetBookmarkUseCase2 passes its raw start position unchanged.
     */
    void putBookmarkMovie(MovieId movieId, long progressInMsForMovie) throws IOException, LoginException, InvalidSessionException, APIErrorException, NotFoundException, NetworkNotAvailableException;

    void deleteBookmarkMovie(MovieId movieId) throws IOException, LoginException, InvalidSessionException, APIErrorException, NotFoundException, NetworkNotAvailableException;

    /**
     * Also in milliseconds; the set-bookmark flow passes 0 here for the episode before one that
     * was just finished.
     */
    void putBookmarkEpisode(EpisodeId episodeId, long progressInMsForEpisode) throws IOException, LoginException, InvalidSessionException, APIErrorException, NotFoundException, NetworkNotAvailableException;

    void deleteBookmarkEpisode(EpisodeId episodeId) throws IOException, LoginException, InvalidSessionException, APIErrorException, NotFoundException, NetworkNotAvailableException;

    /**
     * Overloaded by id type, so the compile-time type of the argument picks the episode or the
     * movie lookup.
     */
    Progress getBookmark(EpisodeId episodeId) throws LoginException, APIErrorException, InvalidSessionException, NotFoundException, IOException, NetworkNotAvailableException;

    Progress getBookmark(MovieId movieId) throws IOException, LoginException, InvalidSessionException, APIErrorException, NotFoundException, NetworkNotAvailableException;
}
