package com.Prilano.OnDemand.domain.usecase.tvseries;

/**
 * Branches on an episodes-by-series-id response: the empty case or a valid list.
 */
public interface EpisodesBySeriesIdResponseVisitor<T> {
    T visitEmpty();

    T visitValid();
}
