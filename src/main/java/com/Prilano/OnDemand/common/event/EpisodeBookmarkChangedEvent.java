/*
 * Reports a changed episode bookmark. It carries the episode id, the playback offset and the total
 * duration, both in seconds. Values are stored as passed, with no range check.
 */
package com.Prilano.OnDemand.common.event;

import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;

public class EpisodeBookmarkChangedEvent {

    private final EpisodeId episodeId;
    private final int offsetInSecond;
    private final int durationSeconds;

    public EpisodeBookmarkChangedEvent(EpisodeId episodeId, int offsetInSecond, int durationSeconds) {
        this.episodeId = episodeId;
        this.offsetInSecond = offsetInSecond;
        this.durationSeconds = durationSeconds;
    }

    public EpisodeId getEpisodeId() {
        return episodeId;
    }

    public int getOffsetInSecond() {
        return offsetInSecond;
    }

    public int getDurationSeconds() {
        return durationSeconds;
    }
}
