/*
 * Gathers the values for one CuratedMovieItemResponseModel in public fields and builds the model
 * from them. A null id, images, entitlements and details request are replaced by MovieId.NULL,
 * ImageURLProvider.DEFAULT, Entitlements.EMPTY and GetVODMovieDetailsRequestModel.EMPTY. Strings
 * go through Nulls.orEmpty, and playbackRequest and bookmarkRequestBuilder pass through unchanged.
 */
package com.Prilano.OnDemand.domain.usecase.container.data;

import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkMovieRequestModel;
import com.Prilano.OnDemand.domain.usecase.movie.GetVODMovieDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.VodMoviePlaybackByPlaybackDataRequestModel;
import com.Prilano.util.Nulls;

/**
 * Collects the fields of a curated movie item; unset values fall back to defaults when built.
 */
public final class CuratedMovieItemBuilder {
    public MovieId movieId;
    public String title;
    /**
     * Defaults to false, so a movie is passed as not free unless this is set.
     */
    public boolean free;
    public ImageURLProvider imageProvider;
    public String subtitle;
    public GetVODMovieDetailsRequestModel movieDetailsRequest;
    public Entitlements entitlements;
    public VodMoviePlaybackByPlaybackDataRequestModel playbackRequest;
    /**
     * The model receives this builder object itself, not a built request.
     */
    public SetBookmarkMovieRequestModel.SetBookmarkMovieRequestModelBuilder bookmarkRequestBuilder;
    public String extraText;
    public ImageURLProvider fallbackImageProvider;

    public final CuratedMovieItemResponseModel build() {
        // free sits third, between a String and an ImageURLProvider, so moving it to another slot
        // would not compile. Each call returns a new model and leaves the fields as they were.
        return new CuratedMovieItemResponseModel(movieId != null ? movieId : MovieId.NULL,
                                                 Nulls.orEmpty(title),
                                                 free,
                                                 imageProvider != null ? imageProvider : ImageURLProvider.DEFAULT,
                                                 Nulls.orEmpty(subtitle),
                                                 entitlements != null ? entitlements : Entitlements.EMPTY,
                                                 movieDetailsRequest != null ? movieDetailsRequest : GetVODMovieDetailsRequestModel.EMPTY,
                                                 playbackRequest,
                                                 bookmarkRequestBuilder,
                                                 Nulls.orEmpty(extraText),
                                                 fallbackImageProvider != null ? fallbackImageProvider : ImageURLProvider.DEFAULT);
    }
}
