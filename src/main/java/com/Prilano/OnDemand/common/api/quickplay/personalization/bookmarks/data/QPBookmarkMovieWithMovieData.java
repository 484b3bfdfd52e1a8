/*
 * Holds one movie bookmark joined with the movie's display and playback details, as an immutable
 * MovieProgress built through the nested Builder. Callers set values on the Builder in any order
 * and then call build. The private constructor copies those values, replaces a null id, playback
 * data or request model with MovieId.NULL, PlaybackData.EMPTY or
 * GetPlaybackMetaDataRequestModel.EMPTY, and passes each string through Nulls.orEmpty. The getters
 * return the stored values, equals and hashCode read them without null checks, and compareTo
 * orders instances by timestamp with the newest first.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data;

import com.Prilano.OnDemand.domain.data.progress.MovieProgress;
import com.Prilano.OnDemand.domain.data.progress.Progress;
import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.util.Nulls;

import java.util.List;

public class QPBookmarkMovieWithMovieData extends MovieProgress {
    private final String name;
    private final String contentProviderName;
    private final boolean isNew;
    private final String imageUrl;
    private final MovieId id;
    private final int progress;
    private final int durationSec;
    private final long timestamp;
    private final PlaybackData playbackData;
    private final GetPlaybackMetaDataRequestModel getPlaybackMetaDataRequestModel;
    private final String channelLogoUrl;

    private QPBookmarkMovieWithMovieData(final Builder builder) {
        // A null id becomes MovieId.NULL so equals and hashCode can call methods on it without a
        // null check; playbackData and the request model below follow the same rule.
        this.id = builder.id != null ? builder.id : MovieId.NULL;
        this.name = Nulls.orEmpty(builder.name);
        this.isNew = builder.isNew;
        this.contentProviderName = Nulls.orEmpty(builder.contentProviderName);
        this.imageUrl = Nulls.orEmpty(builder.imageUrl);
        // The progress value is the playback offset, and getOffsetInSeconds returns it unchanged.
        this.progress = builder.progress;
        this.durationSec = builder.durationSec;
        this.timestamp = builder.timestamp;
        this.playbackData = builder.playbackData != null ? builder.playbackData : PlaybackData.EMPTY;
        this.getPlaybackMetaDataRequestModel = builder.getPlaybackMetaDataRequestModel != null
                ? builder.getPlaybackMetaDataRequestModel : GetPlaybackMetaDataRequestModel.EMPTY;
        this.channelLogoUrl = Nulls.orEmpty(builder.channelLogoUrl);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Compares exact classes rather than using instanceof, so an instance of a subclass is
        // never equal to this one, even with the same values.
        if( o == null || getClass() != o.getClass() ) return false;

        final QPBookmarkMovieWithMovieData that = (QPBookmarkMovieWithMovieData) o;
        // The primitive progress and timestamp comparisons run before any equals call on the
        // object fields. contentProviderName and durationSec take part in neither equals nor
        // hashCode, so two instances that differ only there are equal.
        return progress == that.progress &&
            timestamp == that.timestamp &&
            id.equals(that.id) &&
            name.equals(that.name) &&
            isNew == that.isNew &&
            imageUrl.equals(that.imageUrl) &&
            playbackData.equals(that.playbackData) &&
            channelLogoUrl.equals(that.channelLogoUrl) &&
            getPlaybackMetaDataRequestModel.equals(that.getPlaybackMetaDataRequestModel);
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, multiplying by 31 at each step, so equal
        // instances get equal hash codes; a field added to equals must also be added here.
        int result = id.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + (isNew ? 1 : 0);
        result = 31 * result + imageUrl.hashCode();
        result = 31 * result + progress;
        // Folds the 64-bit timestamp into an int by XORing its high half into its low half; for
        // example, 2^32 + 5 gives 5 ^ 1 = 4.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + playbackData.hashCode();
        result = 31 * result + getPlaybackMetaDataRequestModel.hashCode();
        result = 31 * result + channelLogoUrl.hashCode();
        return result;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isNew() {
        return isNew;
    }

    @Override
    public String getContentProviderName() {
        return contentProviderName;
    }

    @Override
    public MovieId getId() {
        return id;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public PlaybackData getPlaybackData() {
        return playbackData;
    }

    @Override
    public GetPlaybackMetaDataRequestModel getGetPlaybackMetaDataRequestModel() {
        return getPlaybackMetaDataRequestModel;
    }

    @Override
    public int getDurationSec() {
        return durationSec;
    }

    /**
     * Returns the value passed to Builder.setProgress, so that value is taken as seconds.
     */
    @Override
    public int getOffsetInSeconds() {
        return progress;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getChannelLogoUrl() {
        return channelLogoUrl;
    }

    /**
     * Compares the other timestamp against this one, which reverses natural order so that sorting
     * puts newer bookmarks first; with this at 100 and the other at 200 the result is positive, so
     * this sorts after the other.
     */
    @Override
    public int compareTo(final Progress progress) {
        return Long.valueOf(progress.getTimestamp()).compareTo(this.timestamp);
    }

    /**
     * Mutable collector for the constructor's inputs: unset numbers stay 0 or false, and unset
     * objects stay null until the constructor substitutes defaults. Each setter returns the same
     * Builder for chaining, and every call to build creates a new instance.
     */
    public static final class Builder {
        private MovieId id;
        private String name;
        private boolean isNew;
        private String contentProviderName;
        private String imageUrl;
        private int progress;
        private int durationSec;
        private long timestamp;
        private PlaybackData playbackData;
        public GetPlaybackMetaDataRequestModel getPlaybackMetaDataRequestModel;
        private List<String> contentGenre;
        private String channelLogoUrl;

        public final Builder setId(final MovieId id) {
            this.id = id;
            return this;
        }
        public final Builder setName(final String name) {
            this.name = name;
            return this;
        }
        public final Builder setIsNew(final boolean isNew) {
            this.isNew = isNew;
            return this;
        }
        public final Builder setContentProviderName(final String contentProviderName) {
            this.contentProviderName = contentProviderName;
            return this;
        }
        public final Builder setImageUrl(final String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }
        public final Builder setProgress(final int progress) {
            this.progress = progress;
            return this;
        }

        public final Builder setTimestamp(final long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public final Builder setPlaybackData(final PlaybackData playbackData) {
            this.playbackData = playbackData;
            return this;
        }

        public final Builder setDurationSec(final int durationSec){
            this.durationSec = durationSec;
            return this;
        }

        public final Builder setGetPlaybackMetaDataRequestModel(final GetPlaybackMetaDataRequestModel getPlaybackMetaDataRequestModel) {
            this.getPlaybackMetaDataRequestModel = getPlaybackMetaDataRequestModel;
            return this;
        }

        public final Builder setContentGenre(final List<String> contentGenre) {
            this.contentGenre = contentGenre;
            return this;
        }

        public final Builder setChannelLogoUrl(final String channelLogoUrl) {
            this.channelLogoUrl = channelLogoUrl;
            return this;
        }

        public final QPBookmarkMovieWithMovieData build(){
            return new QPBookmarkMovieWithMovieData(this);
        }
    }
}
