/*
 * Visitor over the four live playback kinds, each method returning a result of the caller-chosen
 * type T.
 */
package com.Prilano.OnDemand.domain.data.playback;

public interface LivePlaybackVisitor<T> {
    T visitMovie(LiveProgramMoviePlayback playback);
    T visitEpisode(LiveProgramEpisodePlayback playback);
    T visitEvent(LiveProgramEventPlayback playback);
    T visitUnknown(LiveUnknownProgramPlayback playback);
}
