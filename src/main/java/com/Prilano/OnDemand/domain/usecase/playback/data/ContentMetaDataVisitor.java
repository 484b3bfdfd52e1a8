/*
 * Visitor over content metadata kinds: episode, movie, event and unknown program, plus an empty
 * case that takes no argument.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

public interface ContentMetaDataVisitor<R> {
    R visitEpisode(EpisodeMetaData data);
    R visitMovie(MovieMetaData data);
    R visitEvent(EventMetaData data);
    R visitUnknownProgram(UnknownProgramMetaData data);
    R visitEmpty();
}
