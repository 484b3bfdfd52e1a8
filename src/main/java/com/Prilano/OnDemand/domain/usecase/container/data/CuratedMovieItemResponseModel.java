/*
 * Models a movie in a curated container: its movieId, a bookmark flag, a third image, and the
 * requests for movie details and playback. The VOD base receives the display title, image, name,
 * entitlements, bookmark builder and description, with an empty subtitle. accept hands the item to
 * the visitor's movie handler.
 */
package com.Prilano.OnDemand.domain.usecase.container.data;

import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkMovieRequestModel;
import com.Prilano.OnDemand.domain.usecase.movie.GetVODMovieDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.VodMoviePlaybackByPlaybackDataRequestModel;

public class CuratedMovieItemResponseModel extends CuratedVodItemResponseModel {
    public final MovieId movieId;
    public final boolean bookmarked;
    public final GetVODMovieDetailsRequestModel movieDetailsRequest;
    public final VodMoviePlaybackByPlaybackDataRequestModel moviePlaybackRequest;

    /**
     * Kept apart from the base imageProvider; equals and hashCode ignore it.
     */
    public final ImageURLProvider imageProvider3;

    public CuratedMovieItemResponseModel(
            MovieId movieId,
            String displayTitle,
            boolean bookmarked,
            ImageURLProvider imageProvider,
            String name,
            Entitlements entitlements,
            GetVODMovieDetailsRequestModel movieDetailsRequest,
            VodMoviePlaybackByPlaybackDataRequestModel moviePlaybackRequest,
            SetBookmarkMovieRequestModel.SetBookmarkMovieRequestModelBuilder bookmarkBuilder,
            String programDescription,
            ImageURLProvider imageProvider3) {
        // The movie bookmark builder is stored by the base under the general
        // SetBookmarkRequestModelBuilder type, and getBookmarkBuilder returns it as that type.
        super(displayTitle, imageProvider, name, entitlements, bookmarkBuilder, programDescription);
        this.movieId = movieId;
        this.bookmarked = bookmarked;
        this.movieDetailsRequest = movieDetailsRequest;
        this.moviePlaybackRequest = moviePlaybackRequest;
        this.imageProvider3 = imageProvider3;
    }

    @Override
    public final <T> T accept(ContainerItemVisitor<T> visitor) {
        return visitor.visitMovie(this);
    }

    /**
     * Requires an equal base displayTitle and an equal movieId. bookmarked, the images and the
     * requests are ignored. movieId must be non-null, or equals throws a NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (this == o) result = true;
        else if ((o instanceof CuratedMovieItemResponseModel) && super.equals(o)) {
            CuratedMovieItemResponseModel that = (CuratedMovieItemResponseModel) o;
            // Reached only after the type check and a matching displayTitle, so movieId decides.
            // Two movies with the same displayTitle but different ids are unequal.
            result = movieId.equals(that.movieId);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Built from the base displayTitle hash and movieId, matching equals.
        return 31 * super.hashCode() + movieId.hashCode();
    }
}
