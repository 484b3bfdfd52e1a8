/*
 * Successful metadata response that wraps one PlaybackMetaDataRequest and reports itself to
 * visitors; equality and hashing come from that wrapped value alone.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaDataRequest;

public class GetPlaybackMetaDataValidResponseModel extends GetPlaybackMetaDataResponseModel {
    public PlaybackMetaDataRequest data;

    public GetPlaybackMetaDataValidResponseModel(PlaybackMetaDataRequest data) {
        this.data = data;
    }

    @Override
    public final <R> R accept(PlaybackMetaDataResponseVisitor<R> visitor) {
        return visitor.visit(this);
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact-class test means an instance of a subclass never equals an instance of this
        // class, even when both hold equal data.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        GetPlaybackMetaDataValidResponseModel that = (GetPlaybackMetaDataValidResponseModel) o;

        return data.equals(that.data);
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }
}
