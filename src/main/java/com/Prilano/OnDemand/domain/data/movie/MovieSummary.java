/*
 * Abstract condensed view of one movie that is both Visitable content and a PlaybackDataProvider,
 * with all data supplied by subclasses through abstract getters. Subclasses must also define
 * equals and hashCode, which matters wherever summaries are kept in sets or used as map keys.
 */
package com.Prilano.OnDemand.domain.data.movie;

import com.Prilano.OnDemand.domain.data.d.ContentVisitor;
import com.Prilano.OnDemand.domain.data.d.Visitable;
import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackDataProvider;

import java.util.List;

/**
 * Defines contract to obtain movie summary related data
 *
 */
public abstract class MovieSummary implements Visitable, PlaybackDataProvider {

    /**
     * Final, so every subclass is visited through visitMovieSummary, which lets a ContentVisitor
     * tell summaries apart from MovieDetails.
     */
    @Override
    public final <T> T accept(ContentVisitor<T> visitor) {
        return visitor.visitMovieSummary(this);
    }

    @Override
    public abstract boolean equals(Object o);

    @Override
    public abstract int hashCode();

    public abstract MovieId getId();

    public abstract String getName();

    public abstract String getImageUrl();

    public abstract int getReleaseYear();

    public abstract int getDurationSec();

    public abstract List<String> getNetwork();

    public abstract String getContentProviderName();

    public abstract String getRating();

    public abstract String getChannelLogoUrl();

    public abstract List<String> getContentGenre();

    public abstract Entitlements getEntitlements();

    public abstract String getLongDescription();

    public abstract long getAirDate();

    public abstract boolean isNew();
}
