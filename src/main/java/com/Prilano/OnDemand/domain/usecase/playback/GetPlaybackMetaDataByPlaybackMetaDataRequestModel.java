package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaData;

/**
 * RequestModel for loading {@link PlaybackMetaData meta data} for a given {@link
 * PlaybackMetaData meta data}
 *
 * @see PlaybackMetaData
 */
public class GetPlaybackMetaDataByPlaybackMetaDataRequestModel extends
        GetPlaybackMetaDataRequestModel {
    public PlaybackMetaData playbackMetaData;

    /**
     * The constructor is private, so instances come only from Builder. playbackMetaData may be
     * null when the Builder field is left at its default.
     */
    private GetPlaybackMetaDataByPlaybackMetaDataRequestModel(final PlaybackMetaData playbackMetaData) {
        this.playbackMetaData = playbackMetaData;
    }

    @Override
    public final <T> T accept(PlaybackMetaDataRequestHandler<T> callback) {
        return callback.loadByPlaybackMetaData(this);
    }

    //region equals/hashCode
    @Override
    public boolean equals(final Object o) {
        if (o == null || (!(o instanceof GetPlaybackMetaDataByPlaybackMetaDataRequestModel)))
            return false;

        final GetPlaybackMetaDataByPlaybackMetaDataRequestModel that =
                (GetPlaybackMetaDataByPlaybackMetaDataRequestModel) o;
        // Calls equals on the other model's data when present; null matches only null,
        // as in hashCode.
        return that.playbackMetaData != null
                ? that.playbackMetaData.equals(playbackMetaData)
                : playbackMetaData == null;
    }

    @Override
    public int hashCode() {
        return playbackMetaData != null ? playbackMetaData.hashCode() : 0;
    }

    public static final class Builder {
        public PlaybackMetaData playbackMetaData = null;

        public Builder() {

        }

        public final GetPlaybackMetaDataByPlaybackMetaDataRequestModel build() {
            return new GetPlaybackMetaDataByPlaybackMetaDataRequestModel(playbackMetaData);
        }
    }
}
