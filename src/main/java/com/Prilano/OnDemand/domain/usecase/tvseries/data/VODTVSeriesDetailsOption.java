/*
 * Possibly absent series details, read by passing a visitor to accept; EMPTY is the shared absent
 * value.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries.data;

public interface VODTVSeriesDetailsOption {

    VODTVSeriesDetailsOption EMPTY = new EmptyVODTVSeriesDetailsOption();

    <R> R accept(final VODTVSeriesDetailsOptionVisitor<R> v);
}
