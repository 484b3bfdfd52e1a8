package com.Prilano.OnDemand.domain.usecase.tvseries;

/**
 * Two values of the same type, read as first and second.
 */
public interface ValuePair<T> {
    T getFirst();

    T getSecond();
}
