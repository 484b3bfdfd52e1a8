/*
 * Visitor with one callback for each PlaybackUrl outcome: empty, valid and error.
 */
package com.Prilano.OnDemand.domain.data.entitlements;

public interface PlaybackUrlVisitor<T> {

    T visitEmpty();

    T visitValid(ValidPlaybackUrl visitable);

    T visitError(ErrorPlaybackUrl visitable);
}
