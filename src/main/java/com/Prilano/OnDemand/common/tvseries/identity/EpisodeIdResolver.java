/*
 * Extends the episode-id visitor with a visit overload for QPVODSeriesEpisodeId that returns a
 * result of type T.
 */
package com.Prilano.OnDemand.common.tvseries.identity;

import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.identity.QPVODSeriesEpisodeId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeIdVisitor;

public interface EpisodeIdResolver<T> extends EpisodeIdVisitor<T> {
    T visit(QPVODSeriesEpisodeId episodeId);
}
