/*
 * Episodes-by-series-id request for when no series is named; accept sends a SeriesIdRequestVisitor
 * to visitEmpty, so the handler takes its no-series branch.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

/**
 * A request naming no series.
 */
public final class GetAllVODTVSeriesEpisodesBySeriesIdEmptyRequestModel extends GetAllVODTVSeriesEpisodesBySeriesIdRequestModel {

    public GetAllVODTVSeriesEpisodesBySeriesIdEmptyRequestModel() {
    }

    @Override
    public <R> R accept(SeriesIdRequestVisitor<R> visitor) {
        return visitor.visitEmpty();
    }

    @Override
    public boolean equals(Object o) {
        // Stateless, so equality and hashCode go by class alone.
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
