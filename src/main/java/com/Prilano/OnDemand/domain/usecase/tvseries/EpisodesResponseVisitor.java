/*
 * Visitor that picks a result for an empty or a valid episodes response.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

public interface EpisodesResponseVisitor<R> {
    R visitEmpty();

    R visitValid(GetAllVODTVSeriesEpisodesValidResponseModel response);
}
