/*
 * Abstract season model linked to its series only through SeriesId, giving season number, name and
 * episode count. Concrete subclasses must define equals and hashCode.
 */
package com.Prilano.OnDemand.domain.data.tvseries;

import com.Prilano.OnDemand.domain.data.tvseries.identity.SeasonId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;

public abstract class Season {
    public abstract SeasonId getId();

    public abstract SeriesId getSeriesId();

    public abstract int getSeasonNumber();

    public abstract String getName();

    public abstract int getNumOfEpisodes();

    @Override
    public abstract boolean equals(Object o);

    @Override
    public abstract int hashCode();
}
