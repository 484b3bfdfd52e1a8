/*
 * Abstract season entry exposing its number, availability and the request for its episodes; it is
 * serializable and sorts by season number.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries.data;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesEpisodesRequestModel;

import java.io.Serializable;

public abstract class TVSeriesSeasonResponseModel extends ResponseModel implements Serializable, Comparable {

    public abstract int getSeasonNumber();

    // Orders seasons from the highest season number to the lowest.
    @Override
    public int compareTo(final Object obj) {

        final TVSeriesSeasonResponseModel other = (TVSeriesSeasonResponseModel) obj;
        // Arguments are swapped: season 3 against season 1 gives Integer.compare(1, 3) = -1, so 3
        // sorts first.
        return Integer.compare(other.getSeasonNumber(), getSeasonNumber());
    }

    public abstract boolean isAvailable();

    public abstract GetAllVODTVSeriesEpisodesRequestModel getEpisodesRequest();
}
