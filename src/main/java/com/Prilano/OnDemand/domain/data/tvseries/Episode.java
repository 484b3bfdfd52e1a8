/*
 * Abstract on-demand episode model combining descriptive, series, season, rating, entitlement and
 * image accessors. It is both Visitable and a PlaybackDataProvider. Its final accept hands the
 * episode to ContentVisitor.visitEpisode, so every subclass takes that branch. Concrete subclasses
 * must supply equals and hashCode.
 */
package com.Prilano.OnDemand.domain.data.tvseries;

import com.Prilano.OnDemand.domain.data.cast.CastMember;
import com.Prilano.OnDemand.domain.data.d.ContentVisitor;
import com.Prilano.OnDemand.domain.data.d.Visitable;
import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeasonId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackDataProvider;

import java.util.List;

public abstract class Episode implements Visitable, PlaybackDataProvider {
    public abstract EpisodeId getId();

    public abstract String getShortDescription();

    /**
     * getAnyDescription is separate from the short and long description accessors, and which text
     * it returns is left to implementations.
     */
    public abstract String getAnyDescription();

    public abstract String getRating();

    public abstract long getOffsetInMillis();

    public abstract String getSeriesName();

    public abstract int getSeasonNumber();

    public abstract int getEpisodeNumber();

    public abstract int getRunningTimeSeconds();

    public abstract String getLongDescription();

    public abstract List<CastMember> getCast();

    public abstract String getEpisodeName();

    public abstract long getOriginalAirDate();

    public abstract List<String> getContentGenre();

    public abstract String getTitle();

    public abstract String getImageUrl();

    public abstract List<String> getNetwork();

    public abstract String getContentProviderName();

    public abstract Entitlements getEntitlements();

    public abstract List<String> getDtvRatings();

    /**
     * The episode holds only SeriesId and SeasonId references, not Series or Season objects.
     * Callers that need the series name or season details from those types must resolve the ids
     * elsewhere, though getSeriesName and getSeasonNumber give the basic values directly.
     */
    public abstract SeriesId getSeriesId();

    public abstract SeasonId getSeason();

    public abstract String getSeriesImageUrl();

    public abstract String getChannelLogoUrl();

    public abstract boolean isNew();

    @Override
    public abstract boolean equals(Object o);

    @Override
    public abstract int hashCode();

    @Override
    public final <T> T accept(ContentVisitor<T> visitor) {
        return visitor.visitEpisode(this);
    }

}
