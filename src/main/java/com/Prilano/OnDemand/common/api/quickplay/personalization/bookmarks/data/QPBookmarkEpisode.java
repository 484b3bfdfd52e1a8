/*
 * Episode bookmark progress, built through its Builder from an episode id, an offset in seconds
 * and a timestamp. It dispatches to ProgressVisitor.visitEpisodeBase and orders against any
 * Progress by timestamp, newest first.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data;

import com.Prilano.OnDemand.domain.data.progress.BaseEpisodeProgress;
import com.Prilano.OnDemand.domain.data.progress.ProgressVisitor;
import com.Prilano.OnDemand.domain.data.progress.Progress;
import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;

public class QPBookmarkEpisode extends BaseEpisodeProgress {

    /**
     * Copied from the builder as is, so it is null if setId was never called.
     */
    private final EpisodeId id;
    private final int progress;
    private final long timestamp;

    public QPBookmarkEpisode(Builder builder) {
        this.id = builder.id;
        this.progress = builder.progress;
        this.timestamp = builder.timestamp;
    }

    @Override
    public EpisodeId getId() {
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
        return visitor.visitEpisodeBase(this);
    }

    /**
     * Compares the other timestamp to this one, which reverses natural order: this at 100 against
     * another at 200 gives 1, so the newer bookmark sorts first.
     */
    @Override
    public int compareTo(Progress o) {
        return Long.valueOf(o.getTimestamp()).compareTo(this.timestamp);
    }


    /**
     * Unset fields stay at 0 or null; each build creates a new instance from the current values,
     * so one builder can be reused.
     */
    public static final class Builder {

        private EpisodeId id;

        public final Builder setId(EpisodeId id) {
            this.id = id;
            return this;
        }

        private int progress;

        public final Builder setProgress(int progress) {
            this.progress = progress;
            return this;
        }

        private long timestamp;

        public final Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public final QPBookmarkEpisode build() {
            return new QPBookmarkEpisode(this);
        }
    }
}
