/*
 * Reports a changed movie bookmark. It carries the movie id, the playback offset and the total
 * duration, both in seconds. Values are stored as passed, with no range check.
 */
package com.Prilano.OnDemand.common.event;

import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;

public class MovieBookmarkChangedEvent {

    private final MovieId movieId;
    private final int offsetInSecond;
    private final int durationInSeconds;

    public MovieBookmarkChangedEvent(MovieId movieId, int offsetInSecond, int durationInSeconds) {
        this.movieId = movieId;
        this.offsetInSecond = offsetInSecond;
        this.durationInSeconds = durationInSeconds;
    }

    public MovieId getMovieId() {
        return movieId;
    }

    public int getOffsetInSecond() {
        return offsetInSecond;
    }

    public int getDurationInSeconds() {
        return durationInSeconds;
    }
}
