/*
 * Visitor over playback data with one overload for each kind: ABC, NBC, QP and empty.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

public interface PlaybackDataVisitor<T> {

    T visit(ABCPlaybackData abcPlaybackData);

    T visit(NBCPlaybackData nbcPlaybackData);

    T visit(QPPlaybackData qpPlaybackData);

    T visit(EmptyPlaybackData emptyPlaybackData);
}
