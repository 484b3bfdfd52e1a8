/*
 * Marker interface with no methods; bounds the visitor type EpisodeId accepts.
 */
package com.Prilano.OnDemand.domain.data.tvseries.identity;

public interface EpisodeIdVisitor<T> {}
