/*
 * Extends the season-id visitor with a visit overload for QPVODSeasonId that returns a T.
 */
package com.Prilano.OnDemand.common.tvseries.identity;

import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.identity.QPVODSeasonId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeasonIdVisitor;

public interface SeasonIdResolver<T> extends SeasonIdVisitor<T> {
    T visit(QPVODSeasonId seasonId);
}
