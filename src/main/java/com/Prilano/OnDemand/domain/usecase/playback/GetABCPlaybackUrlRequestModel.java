/*
 * Request for a playback url on one channel plus a url string, created only through its Builder
 * because the constructor is private; accept dispatches to the visitor's visit overload for this
 * type.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;

/**
 * RequestModel for retrieving the playback url for a ABC Live Streaming channel
 */
public class GetABCPlaybackUrlRequestModel extends GetPlaybackUrlRequestModel {

    String url;

    private GetABCPlaybackUrlRequestModel(final Builder builder) {
        super(builder.channelId);
        this.url = builder.url;
    }

    @Override
    public final <R> R accept(final PlaybackUrlRequestVisitor<R> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if ((o == null) || !(o instanceof GetABCPlaybackUrlRequestModel)) return false;

        final GetABCPlaybackUrlRequestModel that = (GetABCPlaybackUrlRequestModel) o;
        // Adds a null-safe url comparison to the parent's equality, where two null urls match;
        // hashCode folds in the url the same way, using 0 for null.
        return super.equals(o) && (url != null ? url.equals(that.url) : that.url == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }

    /**
     * Fields start null, and build passes them to the constructor as they stand.
     */
    public static final class Builder {
        public ChannelId channelId;
        public String url;

        public Builder() {
        }

        public final GetABCPlaybackUrlRequestModel build() {
            return new GetABCPlaybackUrlRequestModel(this);
        }
    }
}
