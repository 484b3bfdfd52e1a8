/*
 * Narrows a VOD item to an episode: its own EpisodeId plus the SeriesId of its series.
 */
package com.Prilano.OnDemand.common.view.adaptation;

import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;

public interface EpisodeItemData extends VodItemData {
    EpisodeId getId();
    SeriesId getSeriesId();
}
