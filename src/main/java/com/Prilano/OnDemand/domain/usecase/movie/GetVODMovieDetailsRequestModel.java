/*
 * Base for movie details requests, with an empty variant and a content-id variant. The public
 * accept hands the model itself to a generic DetailsRequestVisitor. The protected typed accept
 * dispatches to visitEmpty or visitByContentId of a GetVODMovieDetailsRequestVisitor. The builder
 * is the way outside the package to make the content-id variant.
 */
package com.Prilano.OnDemand.domain.usecase.movie;

import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.usecase.DetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.DetailsRequestVisitor;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoriteMovieRequestModel;

public abstract class GetVODMovieDetailsRequestModel extends DetailsRequestModel {
    public abstract GetFavoriteMovieRequestModel getFavoriteMovieRequest();
    protected abstract <K> K accept(final GetVODMovieDetailsRequestVisitor<K> visitor);
    @Override
    final public <T> T accept(final DetailsRequestVisitor<T> visitor) {
        // Final here so subclasses cannot alter the generic dispatch and only implement the typed
        // one.
        return visitor.accept(this);
    }

    /**
     * Request model that carries no movie.
     */
    static final class EmptyGetVODMovieDetailsRequestModel extends GetVODMovieDetailsRequestModel {

        @Override
        public final GetFavoriteMovieRequestModel getFavoriteMovieRequest() {
            // Returns null, so callers of getFavoriteMovieRequest must handle null for EMPTY.
            return null;
        }

        @Override
        protected final <K> K accept(final GetVODMovieDetailsRequestVisitor<K> visitor) {
            return visitor.visitEmpty();
        }

        @Override
        public final boolean equals(final Object o) {
            // Equal to any non-null instance of the same class.
            return !(o == null || o.getClass() != getClass());
        }

        @Override
        public final int hashCode() {
            return 0;
        }
    }

    public static final GetVODMovieDetailsRequestModel EMPTY = new EmptyGetVODMovieDetailsRequestModel();

    /**
     * Builds a content id based request; a missing id becomes MovieId.NULL.
     */
    public static final class GetVODMovieDetailsBuilder {
        public MovieId movieId;
        public GetFavoriteMovieRequestModel favoriteMovieRequest;

        public final GetVODMovieDetailsRequestModel build() {
            // For example, a builder with movieId left unset builds a request whose movieId is
            // MovieId.NULL. favoriteMovieRequest is passed through as is, null included.
            final MovieId movieIdOrNull = (movieId != null) ? movieId : MovieId.NULL;
            return new GetVODMovieDetailsByContentIdRequestModel(movieIdOrNull, favoriteMovieRequest);
        }
    }
}
