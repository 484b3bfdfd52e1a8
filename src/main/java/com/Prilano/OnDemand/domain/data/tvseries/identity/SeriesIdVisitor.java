/*
 * Visitor for SeriesId that supplies a single value of type T.
 */
package com.Prilano.OnDemand.domain.data.tvseries.identity;

public interface SeriesIdVisitor<T> {
    T getValue();
}
