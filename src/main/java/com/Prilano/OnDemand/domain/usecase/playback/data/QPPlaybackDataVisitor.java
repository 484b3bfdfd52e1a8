/*
 * Visitor over QP playback data. Unlike the other visitors here, its empty case receives the empty
 * data object.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

public interface QPPlaybackDataVisitor<T> {

    T visitEmpty(QPEmptyPlaybackData qpEmptyPlaybackData);

    T visitLive(QPLivePlaybackData qpLivePlaybackData);

    T visitVod(QPVODPlaybackData qpvodPlaybackData);
}
