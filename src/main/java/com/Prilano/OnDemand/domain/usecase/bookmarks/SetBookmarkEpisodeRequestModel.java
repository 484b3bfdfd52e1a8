/*
 * Bookmark request for a TV episode, built only through its nested builder because the constructor
 * is private. It adds an episode id and the series-episodes request to the start and end positions
 * kept by the parent. accept sends the request to the visitor's visitEpisode. Equality and hashing
 * use only the episode id and the series request, so two requests for the same episode with
 * different positions compare equal.
 */
package com.Prilano.OnDemand.domain.usecase.bookmarks;

import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesEpisodesBySeriesIdRequestModel;

public class SetBookmarkEpisodeRequestModel extends SetBookmarkRequestModel {
    final EpisodeId episodeId;
    final GetAllVODTVSeriesEpisodesBySeriesIdRequestModel seriesRequest;

    private SetBookmarkEpisodeRequestModel(EpisodeId episodeId, long startPosition, long endPosition, GetAllVODTVSeriesEpisodesBySeriesIdRequestModel seriesRequest) {
        super(startPosition, endPosition);
        this.episodeId = episodeId;
        this.seriesRequest = seriesRequest;
    }

    @Override
    public boolean equals(Object o) {
        // Starts as true so the same-reference case needs no further check; each mismatch below
        // sets it to false.
        boolean equals = true;
        if (this != o) {
            if (o != null && this.getClass() == o.getClass()) {
                SetBookmarkEpisodeRequestModel that = (SetBookmarkEpisodeRequestModel) o;
                // episodeId and seriesRequest are dereferenced without null checks; the builder
                // replaces nulls with EpisodeId.NULL and the empty series request, so instances it
                // creates always hold non-null values.
                if (!this.episodeId.equals(that.episodeId)) {
                    equals = false;
                } else if (!this.seriesRequest.equals(that.seriesRequest)) {
                    equals = false;
                }
            } else {
                equals = false;
            }
        }

        return equals;
    }

    @Override
    public int hashCode() {
        int result = this.episodeId.hashCode();
        // Positions are left out of the hash so that it agrees with equals, which ignores them
        // too.
        result = 31 * result + this.seriesRequest.hashCode();
        return result;
    }

    @Override
    public final <R> R accept(SetBookmarkRequestVisitor<R> visitor) {
        return visitor.visitEpisode(this);
    }

    public static class SetBookmarkEpisodeRequestModelBuilder extends SetBookmarkRequestModelBuilder {

        /**
         * Public fields are set directly by callers, because the inherited setters return the base
         * builder type.
         */
        public EpisodeId episodeId;
        public GetAllVODTVSeriesEpisodesBySeriesIdRequestModel seriesRequest;


        @Override
        public final SetBookmarkRequestModel build() {
            // A missing episode id or series request is replaced with its NULL or empty
            // counterpart here, while the positions are copied unchanged.
            EpisodeId requestId = episodeId != null ? episodeId : EpisodeId.NULL;
            long requestStartPosition = startPosition;
            long requestEndPosition = endPosition;
            GetAllVODTVSeriesEpisodesBySeriesIdRequestModel requestSeriesRequest = seriesRequest != null ? seriesRequest : GetAllVODTVSeriesEpisodesBySeriesIdRequestModel.empty;
            return new SetBookmarkEpisodeRequestModel(requestId, requestStartPosition, requestEndPosition, requestSeriesRequest);
        }
    }
}
