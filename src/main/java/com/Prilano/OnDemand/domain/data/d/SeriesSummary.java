/*
 * Abstract read-only view of a series that is both Visitable content and a PlaybackDataProvider.
 * Its final accept sends any ContentVisitor to visitSeriesSummary, so subclasses cannot change
 * dispatch. Subclasses supply identity, display text, images, episode count, the new flag and
 * entitlements, and must define equals and hashCode.
 */
package com.Prilano.OnDemand.domain.data.d;

import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackDataProvider;

/**
 * Provides a condensed view of series
 *
 */
public abstract class SeriesSummary implements Visitable, PlaybackDataProvider {

    @Override
    public final <T> T accept(ContentVisitor<T> visitor) {
        return visitor.visitSeriesSummary(this);
    }

    @Override public abstract boolean equals(Object o);

    @Override public abstract int hashCode();

    public abstract SeriesId getId();

    public abstract String getImageUrl();

    public abstract String getName();

    public abstract String getContentProviderName();

    public abstract String getChannelLogoUrl();

    public abstract String getTitle();

    public abstract int getNumOfEpisodes();

    public abstract boolean isNew();

    public abstract Entitlements getEntitlements();
}
