/*
 * Visitor with one case for each playback metadata kind: live, VOD, or empty, which takes no
 * argument.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

public interface PlaybackMetaDataVisitor<R> {
    R visitLive(LivePlaybackMetaData livePlaybackMetaData);
    R visitVod(VODPlaybackMetaData vodPlaybackMetaData);
    R visitEmpty();
}
