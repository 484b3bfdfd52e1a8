/*
 * Visitor with two cases: an empty case that takes no argument, or ABC live playback data.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

public interface ABCLivePlaybackVisitor<T> {

    T visitEmpty();

    T visitABCLive(ABCLivePlaybackData abcLivePlaybackData);
}
