/*
 * Visitor that picks a result for an empty or a concrete series-id request.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

public interface SeriesIdRequestVisitor<T> {
    T visitEmpty();
    T visitRequest(GetAllVODTVSeriesEpisodesBySeriesIdRequestModelImpl request);
}
