/*
 * Abstract movie catalog entry that is also a PlaybackDataProvider. Its final accept always sends
 * a ContentVisitor to visitMovie, so no subclass can change the dispatch. Subclasses supply the
 * metadata: names, images, genres, networks, rating, release year, air date, duration and
 * entitlements.
 */
package com.Prilano.OnDemand.domain.data.catalog;

import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackDataProvider;

import java.util.List;

public abstract class Movie implements CatalogItem2, PlaybackDataProvider {

    /**
     * Final, so any movie subclass is always visited as a movie.
     */
    @Override
    public final <T> T accept(final ContentVisitor<T> contentVisitor) {
        return contentVisitor.visitMovie(this);
    }

    public abstract long getAirDate();

    public abstract String getChannelLogoUrl();

    public abstract List<String> getContentGenre();

    public abstract String getContentProviderName();

    public abstract int getDurationSec();

    public abstract Entitlements getEntitlements();

    public abstract MovieId getId();

    public abstract String getImageUrl();

    public abstract String getLongDescription();

    public abstract String getName();

    public abstract List<String> getNetwork();

    public abstract String getRating();

    public abstract int getReleaseYear();

    public abstract boolean isNew();
}
