/*
 * Holds one movie search result whose values are fixed at construction, created through the nested
 * Builder by setting its public fields and then calling build. The getters fulfil the base result
 * contract, and accept hands the object to the visitor's movie branch so callers can handle each
 * result kind without casts. Identity rests only on the movie id: equals and hashCode ignore every
 * other field, so two results with the same movie id compare equal even when their titles, images
 * or entitlements differ.
 */
package com.Prilano.OnDemand.domain.usecase.search.data;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.movie.GetVODMovieDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.search.SearchResultVisitor;

public class SearchVODMovieResponseModelData extends SearchVODMovieResponseModel {

    private final MovieId movieId;
    private final String title;
    private final boolean available;
    private final ImageURLProvider posterProvider;
    @SuppressWarnings("UnusedDeclaration")
    private final PlaybackRequestModel playbackRequest;
    private final int releaseYear;
    private final GetVODMovieDetailsRequestModel detailsRequest;



    private Entitlements entitlements;
    private final ImageURLProvider thumbnailProvider;


    /**
     * Private, so instances come only from Builder.build, which also turns a null title into an
     * empty string before it reaches here.
     */
    private SearchVODMovieResponseModelData(
            MovieId movieId,
            String title,
            boolean available,
            ImageURLProvider posterProvider,
            PlaybackRequestModel playbackRequest,
            int releaseYear,
            GetVODMovieDetailsRequestModel detailsRequest,
            Entitlements entitlements,
            ImageURLProvider thumbnailProvider) {
        this.movieId = movieId;
        this.title = title;
        this.available = available;
        this.posterProvider = posterProvider;
        this.playbackRequest = playbackRequest;
        this.releaseYear = releaseYear;
        this.detailsRequest = detailsRequest;
        this.entitlements = entitlements;
        this.thumbnailProvider = thumbnailProvider;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final ChannelId getChannelId() {
        // Always null: this result stores no channel id, so code reading it through the base type
        // has to handle null.
        return null;
    }

    @Override
    public final boolean isPlayable() {
        return available;
    }

    @Override
    public final ImageURLProvider getImageUrlProvider() {
        // Serves posterProvider; the separate thumbnailProvider is what getPosterProvider returns.
        return posterProvider;
    }

    @Override
    public final <R> R accept(SearchResultVisitor<R> visitor) {
        return visitor.onVodMovie(this);
    }

    @Override
    public final GetVODMovieDetailsRequestModel getDetailsRequest() {
        return detailsRequest;
    }

    @Override
    public final int getReleaseYear() {
        return releaseYear;
    }

    @Override
    public final Entitlements getEntitlements() {
        return entitlements;
    }

    @Override
    public final ImageURLProvider getPosterProvider() {
        // Returns thumbnailProvider, not posterProvider, even though the getter is named for
        // posters.
        return thumbnailProvider;
    }

    @Override
    public boolean equals(Object that) {
        // Equality rests on movieId alone, and instanceof also accepts subclasses; movieId must be
        // set before build, because both this method and hashCode dereference it.
        return that != null && that instanceof SearchVODMovieResponseModelData && movieId.equals(((SearchVODMovieResponseModelData) that).movieId);
    }

    @Override
    public int hashCode() {
        return movieId.hashCode();
    }

    /**
     * Mutable staging object: set the public fields directly, then call build; fields left unset
     * keep Java defaults, so for example releaseYear stays 0 and available stays false.
     */
    public static final class Builder {

        public MovieId movieId;
        public String title;
        public boolean available;
        public ImageURLProvider posterProvider;
        public PlaybackRequestModel playbackRequest;
        public int releaseYear;
        public GetVODMovieDetailsRequestModel detailsRequest;
        public Entitlements entitlements;
        public ImageURLProvider thumbnailProvider;

        public SearchVODMovieResponseModelData build() {
            return new SearchVODMovieResponseModelData(
                    movieId,
                    title != null ? title : "",
                    available,
                    posterProvider,
                    playbackRequest,
                    releaseYear,
                    detailsRequest,
                    entitlements,
                    thumbnailProvider);
        }
    }
}
