/*
 * Collects episode values in public fields and builds an EpisodeContainerItem.
 */
package com.Prilano.OnDemand.domain.data.container;

import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;

import java.util.List;

/**
 * Builder for EpisodeContainerItem
 */
public final class EpisodeContainerBuilder {
    public EpisodeId episodeId;
    public SeriesId seriesId;
    public boolean hasSubtitles;
    public String seriesName;
    public int seasonNumber;
    public int episodeNumber;
    public String title;
    public String subtitle;
    public String synopsis;
    public int durationSeconds;
    public List<String> tags;
    public Entitlements entitlements;
    public String imageUrl;
    public String airDate;

    public EpisodeContainerItem build() {
        // synopsis becomes the item's description, and durationSeconds is passed as duration,
        // which the constructor stores both as durationSeconds and as the inherited rank. watched
        // has no builder field, so built items start with watched false.
        return new EpisodeContainerItem(seriesName, title, hasSubtitles, seasonNumber, episodeNumber, episodeId, seriesId,
                subtitle, synopsis, durationSeconds, tags, entitlements, imageUrl, airDate);
    }

}
