/*
 * One callback per progress kind: EpisodeProgress dispatches to visitEpisode and MovieProgress to
 * visitMovie.
 */
package com.Prilano.OnDemand.domain.data.progress;

public interface ProgressVisitor<T> {

    T visitEpisodeBase(final BaseEpisodeProgress baseEpisodeProgress);

    T visitEpisode(final EpisodeProgress episodeProgress);

    T visitMovie(final MovieProgress movieProgress);

}
