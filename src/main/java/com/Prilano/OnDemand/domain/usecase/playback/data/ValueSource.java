/*
 * Supplies a value of type T along with an alternate value of the same type.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

public interface ValueSource<T> {
    T getValue();
    T getAlternate();
}
