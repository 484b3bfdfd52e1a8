/*
 * Models an episode entry as a ContainerItem carrying series, season, episode, duration, air date
 * and subtitle data, and accept routes visitors to visitEpisode. Most fields are final, while
 * episodeId and watched can change after construction.
 */
package com.Prilano.OnDemand.domain.data.container;

import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;

import java.util.List;

/**
 * An episode entry within a container.
 */
public final class EpisodeContainerItem extends ContainerItem {
    public EpisodeId episodeId;
    public final SeriesId seriesId;
    /**
     * Not set by the constructor, so it starts false.
     */
    public boolean watched;
    public final String seriesName;
    public final int seasonNumber;
    public final int episodeNumber;
    public final int durationSeconds;
    public final String airDate;
    public final boolean hasSubtitles;

    protected EpisodeContainerItem(
            String seriesName, String title, boolean hasSubtitles,
            int seasonNumber, int episodeNumber, EpisodeId episodeId, SeriesId seriesId,
            String subtitle, String description, int duration, List<String> tags,
            Entitlements entitlements, String imageUrl, String airDate) {
        // duration also fills the base rank slot, so rank equals durationSeconds; an 1800-second
        // episode gets rank 1800.
        super(title, subtitle, description, duration, tags, entitlements, imageUrl);
        this.hasSubtitles = hasSubtitles;
        this.seriesName = seriesName;
        this.episodeId = episodeId;
        this.seriesId = seriesId;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.durationSeconds = duration;
        this.airDate = airDate;
    }

    @Override
    public <T> T accept(ContainerItemVisitor<T> visitor) {
        return visitor.visitEpisode(this);
    }
}
