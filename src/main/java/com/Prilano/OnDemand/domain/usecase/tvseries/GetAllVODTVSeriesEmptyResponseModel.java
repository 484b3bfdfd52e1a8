/*
 * Stateless response for a series lookup that found nothing; it has no visitor method, and any two
 * instances are equal by class.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

/**
 * No series.
 */
public final class GetAllVODTVSeriesEmptyResponseModel extends GetAllVODTVSeriesResponseModel {

    public GetAllVODTVSeriesEmptyResponseModel() {
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
