/*
 * Models a movie entry as a ContainerItem with id, featured flag, duration and trailer URL, and
 * accept routes visitors to visitMovie.
 */
package com.Prilano.OnDemand.domain.data.container;

import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;

import java.util.List;

/**
 * A movie entry within a container.
 */
public final class MovieContainerItem extends ContainerItem {
    public final MovieId movieId;
    public final boolean isFeatured;
    public String trailerUrl;
    /**
     * Not set by the constructor, so it starts false until assigned directly.
     */
    public boolean free;
    public final int durationMinutes;

    protected MovieContainerItem(MovieId movieId, String title, boolean isFeatured, String subtitle,
                                 String description, int durationMinutes, List<String> tags,
                                 Entitlements entitlements, String imageUrl, String trailerUrl) {
        // durationMinutes also fills the base rank slot, so a 95-minute movie gets rank 95.
        super(title, subtitle, description, durationMinutes, tags, entitlements, imageUrl);
        this.movieId = movieId;
        this.isFeatured = isFeatured;
        this.durationMinutes = durationMinutes;
        this.trailerUrl = trailerUrl;
    }

    @Override
    public <T> T accept(ContainerItemVisitor<T> visitor) {
        return visitor.visitMovie(this);
    }
}
