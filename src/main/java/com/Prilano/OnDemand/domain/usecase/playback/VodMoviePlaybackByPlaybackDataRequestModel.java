/*
 * Request to start on-demand playback of one movie, holding the movie id and a playback type
 * number copied from the playback data. The nested builder replaces missing parts with EMPTY or
 * NULL constants and missing strings with empty ones, then calls the public constructor. Handlers
 * receive the model through loadVodMovie. movieId and playbackType take no part in equals or
 * hashCode, which come from the parent.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.util.Nulls;

public class VodMoviePlaybackByPlaybackDataRequestModel extends PlaybackByPlaybackDataRequestModel {
    public final MovieId movieId;

    /**
     * Derived from playbackData.getNumber() at construction time.
     */
    public final int playbackType;

    @Override
    public final <T> T accept(PlaybackRequestHandler<T> handler) {
        return handler.loadVodMovie(this);
    }

    /**
     * Reads playbackData.getNumber(), so a null playbackData throws NullPointerException. The
     * builder avoids this by substituting PlaybackData.EMPTY.
     */
    public VodMoviePlaybackByPlaybackDataRequestModel(PlaybackData playbackData,
                                                      GetPlaybackMetaDataRequestModel metaDataRequest,
                                                      MovieId movieId,
                                                      String accountId, String deviceId) {
        super(playbackData, metaDataRequest, accountId, deviceId);
        this.movieId = movieId;
        playbackType = playbackData.getNumber();
    }

    @Override
    public boolean equals(Object o) {
        // Adds only a type check to the parent's comparison.
        return o == this || (o instanceof VodMoviePlaybackByPlaybackDataRequestModel && super.equals(o));
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public static final class VodMoviePlaybackBuilder {
        public PlaybackData playbackData;
        public GetPlaybackMetaDataRequestModel metaData;
        public MovieId movieId;
        /** The content provider's name, reported with the playback. */
        public String sessionKey;
        /** The content's title, reported with the playback. */
        public String clientKey;

        public final VodMoviePlaybackBuilder playbackData(PlaybackData playbackData) {
            this.playbackData = playbackData;
            return this;
        }

        public final VodMoviePlaybackBuilder metaData(GetPlaybackMetaDataRequestModel metaData) {
            this.metaData = metaData;
            return this;
        }

        public final VodMoviePlaybackBuilder movieId(MovieId movieId) {
            this.movieId = movieId;
            return this;
        }

        /**
         * sessionKey has a fluent setter but clientKey does not, so callers assign clientKey
         * directly.
         */
        public final VodMoviePlaybackBuilder sessionKey(String sessionKey) {
            this.sessionKey = sessionKey;
            return this;
        }

        public final VodMoviePlaybackByPlaybackDataRequestModel build() {
            PlaybackData data = playbackData != null ? playbackData : PlaybackData.EMPTY;
            GetPlaybackMetaDataRequestModel metaDataRequest = metaData != null ? metaData : GetPlaybackMetaDataRequestModel.EMPTY;
            MovieId movie = movieId != null ? movieId : MovieId.NULL;
            // sessionKey becomes the accountId argument and clientKey becomes the deviceId
            // argument; a null value becomes an empty string.
            String accountIdOrEmpty = Nulls.orEmpty(sessionKey);
            String deviceIdOrEmpty = Nulls.orEmpty(clientKey);
            return new VodMoviePlaybackByPlaybackDataRequestModel(data, metaDataRequest, movie,
                                                                  accountIdOrEmpty, deviceIdOrEmpty);
        }
    }
}
