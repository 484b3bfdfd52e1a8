/*
 * Abstract full description of one movie that is both Visitable content and a
 * PlaybackDataProvider. Subclasses supply every value through the abstract getters, including the
 * list-valued genres, ratings, networks and cast. They must also define their own equals and
 * hashCode, while dispatch to visitors is fixed here.
 */
package com.Prilano.OnDemand.domain.data.movie;

import com.Prilano.OnDemand.domain.data.cast.CastMember;
import com.Prilano.OnDemand.domain.data.d.ContentVisitor;
import com.Prilano.OnDemand.domain.data.d.Visitable;
import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackDataProvider;

import java.util.List;

/**
 * POJO based abstraction of movie details
 *
 */
public abstract class MovieDetails implements Visitable, PlaybackDataProvider {

    /**
     * Final, so every subclass reaches visitMovieDetails and none can reroute dispatch; the
     * visitor's result is passed back unchanged.
     */
    @Override
    public final <T> T accept(ContentVisitor<T> visitor) {
        return visitor.visitMovieDetails(this);
    }

    public abstract MovieId getId();

    public abstract String getName();

    public abstract String getShortDescription();

    public abstract String getLongDescription();

    public abstract String getArtworkImageUrl();

    public abstract String getBgImageUrl();


    public abstract List<String> getContentGenre();

    public abstract List<String> getDtvRatings();

    public abstract String getContentRating();

    public abstract List<String> getNetwork();

    /**
     * Release year and duration are plain ints, so an implementation without a value still has to
     * return a number and cannot return null.
     */
    public abstract int getReleaseYear();

    public abstract long getAirDate();

    public abstract int getDurationSec();

    public abstract boolean isNew();

    public abstract String getResourceType();

    public abstract String getContentProviderName();

    public abstract String getChannelLogoUrl();

    public abstract Entitlements getEntitlements();

    public abstract List<CastMember> getCast();

    public abstract String getLocale();

    public abstract String getAttrTag();

    @Override
    public abstract int hashCode();

    @Override
    public abstract boolean equals(Object o);
}
