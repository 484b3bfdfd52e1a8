/*
 * Request for a playback url on one channel plus a private url, created only through its Builder
 * since the constructor is private; accept dispatches to the visitor's visit overload for this
 * type.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;

/**
 * RequestModel for retrieving the playback url for a NBC Live Streaming channel
 */
public class GetNBCPlaybackUrlRequestModel extends GetPlaybackUrlRequestModel {

    private String url;

    private GetNBCPlaybackUrlRequestModel(Builder builder) {
        super(builder.channelId);
        this.url = builder.url;
    }

    @Override
    public final <R> R accept(final PlaybackUrlRequestVisitor<R> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof GetNBCPlaybackUrlRequestModel)) return false;

        GetNBCPlaybackUrlRequestModel that = (GetNBCPlaybackUrlRequestModel) o;
        // Parent equality plus a null-safe url check, where both null counts as equal; hashCode
        // combines the parent hash with the url hash, or 0 when it is null.
        return super.equals(o) && (url != null ? url.equals(that.url) : that.url == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }

    /**
     * Fields start null, and build passes them to the constructor unchanged.
     */
    public static final class Builder {
        public ChannelId channelId;
        public String url;

        public Builder() {
        }

        public final GetNBCPlaybackUrlRequestModel build() {
            return new GetNBCPlaybackUrlRequestModel(this);
        }
    }
}
