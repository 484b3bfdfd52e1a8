/*
 * Collects series values in public fields and builds a SeriesContainerItem.
 */
package com.Prilano.OnDemand.domain.data.container;

import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;

import java.util.List;

/**
 * Builder for SeriesContainerItem
 */
public final class SeriesContainerBuilder {
    public SeriesId seriesId;
    public String title;
    public String subtitle;
    public String synopsis;
    public int episodeCount;
    public List<String> tags;
    public Entitlements entitlements;
    public boolean isFollowed;
    public String imageUrl;
    public String trailerUrl;

    public SeriesContainerItem build() {
        // imageUrl is passed as posterImageUrl, which ends up as the base imageUrl returned by
        // getImageKey; episodeCount also becomes rank.
        return new SeriesContainerItem(seriesId, title, subtitle, synopsis, episodeCount, tags, entitlements, isFollowed, imageUrl, trailerUrl);
    }
}
