/*
 * Progress record keyed by an EpisodeId; dispatch and ordering are left to subclasses.
 */
package com.Prilano.OnDemand.domain.data.progress;

import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;

public abstract class BaseEpisodeProgress implements Progress {

    public abstract EpisodeId getId();
}
