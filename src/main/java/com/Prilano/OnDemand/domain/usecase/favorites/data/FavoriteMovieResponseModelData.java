/*
 * Holds one favorite movie, built by passing every value to the full constructor; every field
 * except entitlements is final. Queries from the favorite base and the movie kind read those
 * fields directly, favorite visitors reach visitMovie, and sorting puts newer timestamps first.
 * Identity is the movie id alone, so two entries for the same movie with different titles or
 * timestamps count as equal.
 */
package com.Prilano.OnDemand.domain.usecase.favorites.data;

import com.Prilano.OnDemand.domain.data.catalog.CatalogItem2;
import com.Prilano.OnDemand.domain.data.catalog.ContentVisitor;
import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkRequestModel;
import com.Prilano.OnDemand.domain.usecase.movie.GetVODMovieDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;

public class FavoriteMovieResponseModelData extends FavoriteMovieResponseModel {
    private final boolean available;
    private final SetBookmarkRequestModel.SetBookmarkRequestModelBuilder bookmarkRequestBuilder;
    private Entitlements entitlements;
    private final ImageURLProvider imageUrlProvider;
    private final MovieId movieId;
    private final PlaybackRequestModel playbackRequest;
    private final long timestamp;
    private final String title;
    private final ImageURLProvider thumbnailProvider;
    private final GetVODMovieDetailsRequestModel vodDetailsRequest;

    // Accessor constructor; the extra parameter only distinguishes the signature.
    public FavoriteMovieResponseModelData(MovieId movieId, String title, boolean available, long timestamp, ImageURLProvider imageUrlProvider, GetVODMovieDetailsRequestModel vodDetailsRequest, PlaybackRequestModel playbackRequest, SetBookmarkRequestModel.SetBookmarkRequestModelBuilder bookmarkRequestBuilder, Entitlements entitlements, ImageURLProvider thumbnailProvider, byte marker) {
        this(movieId, title, available, timestamp, imageUrlProvider, vodDetailsRequest, playbackRequest, bookmarkRequestBuilder, entitlements, thumbnailProvider);
    }

    /**
     * movieId must be non-null, because equals and hashCode both call methods on it.
     */
    public FavoriteMovieResponseModelData(MovieId movieId, String title, boolean available, long timestamp, ImageURLProvider imageUrlProvider, GetVODMovieDetailsRequestModel vodDetailsRequest, PlaybackRequestModel playbackRequest, SetBookmarkRequestModel.SetBookmarkRequestModelBuilder bookmarkRequestBuilder, Entitlements entitlements, ImageURLProvider thumbnailProvider) {
        this.movieId = movieId;
        this.title = title;
        this.available = available;
        this.timestamp = timestamp;
        this.imageUrlProvider = imageUrlProvider;
        this.vodDetailsRequest = vodDetailsRequest;
        this.playbackRequest = playbackRequest;
        this.bookmarkRequestBuilder = bookmarkRequestBuilder;
        this.entitlements = entitlements;
        this.thumbnailProvider = thumbnailProvider;
    }

    public static final class Builder {
        public boolean available;
        public SetBookmarkRequestModel.SetBookmarkRequestModelBuilder bookmarkRequestBuilder;
        public Entitlements entitlements;
        public ImageURLProvider imageUrlProvider;
        public MovieId movieId;
        public PlaybackRequestModel playbackRequest;
        public long timestamp;
        public String title;
        public ImageURLProvider thumbnailProvider;
        public GetVODMovieDetailsRequestModel vodDetailsRequest;
    }

    @Override
    public int compareTo(CatalogItem2 another) {
        // Reverses the natural order by comparing the other item's timestamp with this one's, so a
        // sorted list runs newest first. If this is at 300 and the other is at 100, the result is
        // negative and this comes first.
        return Long.valueOf(another.getTimestamp()).compareTo(timestamp);
    }

    @Override
    public final MovieId getMovieId() {
        return this.movieId;
    }

    /**
     * Availability is a fixed flag set at construction and is not recomputed here.
     */
    @Override
    public final boolean isAvailable() {
        return this.available;
    }

    /**
     * The title serves as the message for a movie favorite.
     */
    @Override
    public final String getMessage() {
        return this.title;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public <T> T accept(ContentVisitor<T> visitor) {
        return null;
    }

    @Override
    public final ImageURLProvider getImageUrlProvider() {
        return this.imageUrlProvider;
    }

    @Override
    public final <R> R accept(FavoriteResponseVisitor<R> visitor) {
        return visitor.visitMovie(this);
    }

    /**
     * Unlike the channel kind, a movie keeps its own thumbnail provider.
     */
    @Override
    public final ImageURLProvider getThumbnailProvider() {
        return this.thumbnailProvider;
    }

    @Override
    public final GetVODMovieDetailsRequestModel getVodDetailsRequest() {
        return this.vodDetailsRequest;
    }

    @Override
    public final Entitlements getEntitlements() {
        return this.entitlements;
    }

    /**
     * Matches any instance of this class or a subclass whose movie id equals this one; other
     * fields, including the timestamp, are ignored.
     */
    @Override
    public boolean equals(Object other) {
        if (other == null || !(other instanceof FavoriteMovieResponseModelData)) {
            return false;
        }
        return ((FavoriteMovieResponseModelData) other).movieId.equals(this.movieId);
    }

    /**
     * Uses only the movie id, matching equals, so hashed collections treat entries for the same
     * movie as one key.
     */
    @Override
    public int hashCode() {
        return this.movieId.hashCode();
    }
}
