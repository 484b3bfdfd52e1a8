/*
 * Holds one movie's list-entry values: id, title, image provider, a request for its details, a
 * playback request, entitlements and an availability flag. All fields are private and final and
 * this class exposes no getters, so after construction only equals and hashCode read them, both by
 * id alone. VODMovieBuilder offers public fields for gathering constructor arguments.
 */
package com.Prilano.OnDemand.domain.usecase.movie.data;

import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.movie.GetVODMovieDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;

public class VODMovieResponseModelData extends VODMovieResponseModel
{
    private final MovieId id;
    private final String title;
    private final ImageURLProvider imageProvider;
    private final GetVODMovieDetailsRequestModel detailsRequest;
    private final PlaybackRequestModel playbackRequest;
    private final Entitlements entitlements;
    private final boolean available;

    /**
     * The trailing byte is never read; this constructor passes the other seven arguments unchanged
     * to the seven-argument one.
     */
    public VODMovieResponseModelData(
            MovieId id, String title, ImageURLProvider imageProvider, GetVODMovieDetailsRequestModel detailsRequest,
            PlaybackRequestModel playbackRequest, Entitlements entitlements, boolean available, byte ignored)
    {
        this(id, title, imageProvider, detailsRequest, playbackRequest, entitlements, available);
    }

    public VODMovieResponseModelData(
            MovieId id, String title, ImageURLProvider imageProvider, GetVODMovieDetailsRequestModel detailsRequest,
            PlaybackRequestModel playbackRequest, Entitlements entitlements, boolean available)
    {
        this.id = id;
        this.title = title;
        this.imageProvider = imageProvider;
        this.detailsRequest = detailsRequest;
        this.playbackRequest = playbackRequest;
        this.entitlements = entitlements;
        this.available = available;
    }

    @Override
    public boolean equals(Object that)
    {
        boolean result = false;

        if (this == that)
        {
            result = true;
        }
        else if (that != null && getClass() == that.getClass())
        {
            VODMovieResponseModelData thatPrime = (VODMovieResponseModelData) that;
            result = this.id.equals(thatPrime.id);
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the id; a null id throws NullPointerException here.
        return id.hashCode();
    }

    public static final class VODMovieBuilder
    {
        public MovieId id;
        public String title;
        public ImageURLProvider imageProvider;
        public GetVODMovieDetailsRequestModel detailsRequest;
        public PlaybackRequestModel playbackRequest;
        public Entitlements entitlements;
        public boolean available;
    }
}
