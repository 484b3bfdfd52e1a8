/*
 * Models a series entry as a ContainerItem with id, episode count, follow flag and trailer URL,
 * and accept routes visitors to visitSeries. Of its own fields, only trailerUrl can change after
 * construction.
 */
package com.Prilano.OnDemand.domain.data.container;

import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;

import java.util.List;

/**
 * A series entry within a container.
 */
public final class SeriesContainerItem extends ContainerItem {
    public final SeriesId seriesId;
    public String trailerUrl;
    public final int episodeCount;
    public final boolean isFollowed;

    protected SeriesContainerItem(SeriesId seriesId, String title, String subtitle, String description,
                                  int episodeCount, List<String> tags, Entitlements entitlements,
                                  boolean isFollowed, String posterImageUrl, String trailerUrl) {
        // episodeCount also fills the base rank slot, so a 12-episode series gets rank 12, and
        // posterImageUrl becomes the base imageUrl.
        super(title, subtitle, description, episodeCount, tags, entitlements, posterImageUrl);
        this.seriesId = seriesId;
        this.episodeCount = episodeCount;
        this.isFollowed = isFollowed;
        this.trailerUrl = trailerUrl;
    }

    @Override
    public <T> T accept(ContainerItemVisitor<T> visitor) {
        return visitor.visitSeries(this);
    }
}
