/*
 * Stateless all-episodes outcome for the empty case; accept sends an EpisodesResponseVisitor to
 * visitEmpty.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

/**
 * No episodes.
 */
public final class GetAllVODTVSeriesEpisodesEmptyResponseModel extends GetAllVODTVSeriesEpisodesResponseModel {

    public GetAllVODTVSeriesEpisodesEmptyResponseModel() {
    }

    @Override
    public <R> R accept(EpisodesResponseVisitor<R> visitor) {
        return visitor.visitEmpty();
    }

    @Override
    public boolean equals(Object o) {
        // Every instance equals every other, and hashing the class keeps hashCode consistent with
        // that.
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
