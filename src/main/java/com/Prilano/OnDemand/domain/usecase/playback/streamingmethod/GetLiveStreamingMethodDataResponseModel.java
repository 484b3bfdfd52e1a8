/*
 * Immutable answer for live playback that carries a token and a zip code. It always dispatches to
 * visitLive, is never restartable and returns the shared empty live metadata. Its url and session
 * id are derived in the constructor, not supplied.
 */
package com.Prilano.OnDemand.domain.usecase.playback.streamingmethod;

import com.Prilano.OnDemand.domain.usecase.playback.data.EmptyLivePlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.LivePlaybackMetaData;

/**
 * Stream data for plain live playback: the entitlement token, which also names the playback
 * session, and the zip code the stream was authorized for. Live has no separate stream url.
 */
public class GetLiveStreamingMethodDataResponseModel extends GetStreamingMethodDataResponseModel {

    public final String token;
    public final String url;
    public final String sessionId;
    public final String zipCode;

    public GetLiveStreamingMethodDataResponseModel(String token, String zipCode) {
        this.token = token;
        // The session id is the token itself, so the two fields always hold the same reference,
        // including null.
        this.sessionId = token;
        // Always the empty string for every instance, never null.
        this.url = "";
        this.zipCode = zipCode;
    }

    @Override
    public final boolean isRestartable() {
        return false;
    }

    @Override
    public final <T> T accept(StreamingMethodResponseVisitor<T> visitor) {
        return visitor.visitLive(this);
    }

    @Override
    public final LivePlaybackMetaData getLiveMetaData() {
        // Returns the shared EmptyLivePlaybackMetaData.INSTANCE, not a per-object value.
        return EmptyLivePlaybackMetaData.INSTANCE;
    }

    /**
     * Compares only token and zip code, since url is constant and sessionId copies the token.
     * Either field may be null, and two nulls match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetLiveStreamingMethodDataResponseModel)) return false;
        GetLiveStreamingMethodDataResponseModel that = (GetLiveStreamingMethodDataResponseModel) o;
        return (token != null ? token.equals(that.token) : that.token == null)
                && (zipCode != null ? zipCode.equals(that.zipCode) : that.zipCode == null);
    }

    /**
     * Uses the 31-multiplier combination with 0 for a null field. For example, a token hash of 7
     * and a zip hash of 3 give 31 * 7 + 3 = 220.
     */
    @Override
    public int hashCode() {
        int result = token != null ? token.hashCode() : 0;
        return 31 * result + (zipCode != null ? zipCode.hashCode() : 0);
    }
}
