/*
 * Collects movie values in public fields and builds a MovieContainerItem.
 */
package com.Prilano.OnDemand.domain.data.container;

import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;

import java.util.List;

/**
 * Builder for MovieContainerItem
 */
public final class MovieContainerBuilder {
    public MovieId movieId;
    public String title;
    public boolean isFeatured;
    public String subtitle;
    public String synopsis;
    public int durationMinutes;
    public List<String> tags;
    public Entitlements entitlements;
    public String imageUrl;
    public String trailerUrl;

    public MovieContainerItem build() {
        // durationMinutes becomes both durationMinutes and the inherited rank, and synopsis
        // becomes description; free has no builder field, so it starts false.
        return new MovieContainerItem(movieId, title, isFeatured, subtitle, synopsis, durationMinutes, tags,
                entitlements, imageUrl, trailerUrl);
    }
}
