/*
 * Gateway contract for video-on-demand movies: one call lists movie summaries, the other loads one
 * movie's details from its id and a start-over offset, each declaring its own checked failures.
 */
package com.Prilano.OnDemand.domain.usecase.movie.gateway;

import com.Prilano.OnDemand.domain.data.movie.MovieDetails;
import com.Prilano.OnDemand.domain.data.movie.MovieSummary;
import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;

import java.io.IOException;
import java.util.List;

public interface VodMovieUseCase {

    List<MovieSummary> getAllVODMovies() throws Exception;

    MovieDetails getVODMovieDetails(MovieId id, long startOverOffset) throws IOException, APIErrorException, NetworkNotAvailableException;

}
