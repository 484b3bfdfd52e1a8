/*
 * Marker interface with no methods; bounds the visitor type SeasonId accepts.
 */
package com.Prilano.OnDemand.domain.data.tvseries.identity;

public interface SeasonIdVisitor<T> {}
