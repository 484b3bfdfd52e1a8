/*
 * Movie bookmark progress, built through its Builder from a movie id, an offset in seconds and a
 * timestamp, and ordered against any Progress by timestamp with the newest first.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data;

import com.Prilano.OnDemand.domain.data.progress.BaseMovieProgress;
import com.Prilano.OnDemand.domain.data.progress.ProgressVisitor;
import com.Prilano.OnDemand.domain.data.progress.Progress;
import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;

public class QPBookmarkMovie extends BaseMovieProgress {

    private final MovieId id;
    private final int progress;
    private final long timestamp;

    /**
     * Copies builder values without checks, so unset fields stay null or 0.
     */
    public QPBookmarkMovie(final Builder builder) {
        this.id = builder.id;
        this.progress = builder.progress;
        this.timestamp = builder.timestamp;
    }

    @Override
    public MovieId getId() {
        return this.id;
    }

    @Override
    public int getOffsetInSeconds() {
        return this.progress;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public <R> R accept(ProgressVisitor<R> visitor) {
        return null;
    }

    /**
     * Reversed comparison: this at 300 against another at 100 returns -1, so this newer bookmark
     * sorts first.
     */
    @Override
    public int compareTo(Progress o) {
        return Long.valueOf(o.getTimestamp()).compareTo(this.timestamp);
    }


    /**
     * Each build makes a new instance from the current values, so the builder can be reused for
     * another movie.
     */
    public static final class Builder {

        private MovieId id;

        public final Builder setId(final MovieId id) {
            this.id = id;
            return this;
        }

        private int progress;

        public final Builder setProgress(final int progress) {
            this.progress = progress;
            return this;
        }

        private long timestamp;

        public final Builder setTimestamp(final long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public final QPBookmarkMovie build() {
            return new QPBookmarkMovie(this);
        }
    }
}
