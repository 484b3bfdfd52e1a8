/*
 * Immutable value for one movie bookmark, set wholly by the constructor and read through getters.
 * It sends bookmark visitors to their movie branch and sorts newest first by timestamp against any
 * progress entry. Two instances are equal when movie id, offset, title and timestamp match. Its
 * Builder is only a set of public fields.
 */
package com.Prilano.OnDemand.domain.usecase.bookmarks.data;

import com.Prilano.OnDemand.domain.data.progress.Progress;
import com.Prilano.OnDemand.domain.data.progress.ProgressVisitor;
import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.movie.GetVODMovieDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.VodMoviePlaybackByPlaybackDataRequestModel;

public class BookmarkMovieResponseModelData extends BookmarkMovieResponseModel {
    private final MovieId movieId;
    private final String title;
    private final boolean watched;
    private final int offsetInSeconds, durationInSeconds;
    private final long timestamp;
    private final ImageURLProvider imageUrlProvider, backupImageProvider;
    private final GetVODMovieDetailsRequestModel movieDetailsRequest;
    private final PlaybackRequestModel playbackRequest;

    @Override
    public final <R> R accept(BookmarkResponseVisitor<R> visitor) {
        // Dispatch by kind lets callers treat movie and episode bookmarks alike until they need
        // specifics.
        return visitor.visitMovie(this);
    }

    @Override
    public final MovieId getMovieId() {
        return movieId;
    }

    @Override
    public final boolean isWatched() {
        return watched;
    }

    @Override
    public final ImageURLProvider getImageUrlProvider() {
        return imageUrlProvider;
    }

    @Override
    public int getOffsetInSeconds() {
        return offsetInSeconds;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public <R> R accept(ProgressVisitor<R> visitor) {
        return null;
    }

    @Override
    public int compareTo(Progress another) {
        // Argument and receiver are swapped, so timestamps 300 and 50 sort as 300 then 50. Only
        // getTimestamp is used, so the other entry may be an episode.
        return Long.valueOf(another.getTimestamp()).compareTo(timestamp);
    }

    @Override
    public final GetVODMovieDetailsRequestModel getMovieDetailsRequest() {
        return movieDetailsRequest;
    }

    @Override
    public final PlaybackRequestModel getPlaybackRequest() {
        return playbackRequest;
    }

    @Override
    public final int getDurationInSeconds() {
        return durationInSeconds;
    }

    @Override
    public final ImageURLProvider getBackupImageProvider() {
        return backupImageProvider;
    }

    /**
     * Unlike the episode variant there is no subtitle or description, and the title doubles as the
     * message.
     */
    public BookmarkMovieResponseModelData(MovieId movieId, String title, boolean watched, int offsetInSeconds, int durationInSeconds, long timestamp, ImageURLProvider imageUrlProvider, GetVODMovieDetailsRequestModel movieDetailsRequest, PlaybackRequestModel playbackRequest, ImageURLProvider backupImageProvider) {
        this.movieId = movieId;
        this.title = title;
        this.watched = watched;
        this.offsetInSeconds = offsetInSeconds;
        this.durationInSeconds = durationInSeconds;
        this.timestamp = timestamp;
        this.imageUrlProvider = imageUrlProvider;
        this.movieDetailsRequest = movieDetailsRequest;
        this.playbackRequest = playbackRequest;
        this.backupImageProvider = backupImageProvider;
    }

    @Override
    public final String getMessage() {
        // Returns the title, so message and title are always the same string.
        return title;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object object) {
        boolean result = false;
        if (object != null && object instanceof BookmarkMovieResponseModelData) {
            BookmarkMovieResponseModelData another = (BookmarkMovieResponseModelData) object;
            // Duration, watched flag, image providers and requests do not affect equality, and
            // null titles count as equal.
            result = another.movieId.equals(this.movieId) && another.getOffsetInSeconds() == this.offsetInSeconds && (another.title == null ? this.title == null : another.title.equals(this.title)) && another.getTimestamp() == this.timestamp;
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Built from exactly the fields that equals checks, so equal instances share a hash. The
        // long timestamp keeps only its low 32 bits.
        return this.movieId.hashCode() + (this.title == null ? 0 : this.title.hashCode()) + this.getOffsetInSeconds() + (int) this.getTimestamp();
    }

    /**
     * Public mutable fields with no build method; names such as id and durationSec differ from the
     * constructor's parameters.
     */
    public final static class Builder {
        public MovieId id;
        public String title;
        public boolean isNew;
        public int offsetInSeconds;
        public ImageURLProvider imageURLProviderImageEndpoint;
        public ImageURLProvider imageURLProviderChannelEndpoint;
        public GetVODMovieDetailsRequestModel getVODMovieDetailsRequestModel;
        public VodMoviePlaybackByPlaybackDataRequestModel playbackRequestModel;
        public long timestamp;
        public int durationSec;
    }

}
