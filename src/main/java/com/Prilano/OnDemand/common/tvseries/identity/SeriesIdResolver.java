/*
 * Extends the series-id visitor with a visit overload for QPVODTVSeriesId that returns a T.
 */
package com.Prilano.OnDemand.common.tvseries.identity;

import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.identity.QPVODTVSeriesId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesIdVisitor;

public interface SeriesIdResolver<T> extends SeriesIdVisitor<T> {
    T visit(QPVODTVSeriesId seriesId);
}
