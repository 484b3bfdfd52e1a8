/*
 * Holds one favorite channel. A Builder with public fields is filled in first and then handed to
 * the constructor, which copies each field. The object answers the favorite base's queries from
 * those fields, sends favorite visitors to visitChannel, and sorts newest first by timestamp.
 */
package com.Prilano.OnDemand.domain.usecase.favorites.data;

import com.Prilano.OnDemand.domain.data.catalog.CatalogItem2;
import com.Prilano.OnDemand.domain.data.catalog.ContentVisitor;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;

public class FavoriteChannelResponseModelData extends FavoriteChannelResponseModel {
    private ChannelId channelId;
    private ImageURLProvider imageUrlProvider;
    private PlaybackRequestModel playbackRequest;
    private long timestamp;
    private String title;

    // Accessor constructor; the extra parameter only distinguishes the signature.
    public FavoriteChannelResponseModelData(Builder builder, byte marker) {
        this(builder);
    }

    /**
     * Each field is copied once from the builder, so reassigning builder fields afterwards does
     * not change this object, though the referenced objects themselves are shared.
     */
    public FavoriteChannelResponseModelData(Builder builder) {
        this.channelId = builder.channelId;
        this.timestamp = builder.timestamp;
        this.imageUrlProvider = builder.imageUrlProvider;
        this.title = builder.title;
        this.playbackRequest = builder.playbackRequest;
    }

    public static final class Builder {
        public ChannelId channelId;
        public ImageURLProvider imageUrlProvider;
        public PlaybackRequestModel playbackRequest;
        public long timestamp;
        public String title;
    }

    @Override
    public final ChannelId getChannelId() {
        return this.channelId;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public <T> T accept(ContentVisitor<T> visitor) {
        return null;
    }

    /**
     * The message for a channel favorite is its title.
     */
    @Override
    public final String getMessage() {
        return this.title;
    }

    @Override
    public final ImageURLProvider getImageUrlProvider() {
        return this.imageUrlProvider;
    }

    @Override
    public final <R> R accept(FavoriteResponseVisitor<R> visitor) {
        return visitor.visitChannel(this);
    }

    /**
     * A channel always reports the shared default thumbnail, so no thumbnail is stored per
     * channel.
     */
    @Override
    public final ImageURLProvider getThumbnailProvider() {
        return ImageURLProvider.DEFAULT;
    }

    /**
     * Two objects are equal only if they have the same concrete class and all five fields are
     * equal, with null matching only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FavoriteChannelResponseModelData that = (FavoriteChannelResponseModelData) o;

        if (timestamp != that.timestamp) return false;
        if (channelId != null ? !channelId.equals(that.channelId) : that.channelId != null)
            return false;
        if (imageUrlProvider != null ? !imageUrlProvider.equals(that.imageUrlProvider) : that.imageUrlProvider != null)
            return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        return playbackRequest != null ? playbackRequest.equals(that.playbackRequest) : that.playbackRequest == null;
    }

    @Override
    public int hashCode() {
        // Combines the same five fields as equals in a multiply-by-31 chain. The long timestamp is
        // folded into an int by XORing its high and low halves, so timestamp 5 contributes 5.
        int result = channelId != null ? channelId.hashCode() : 0;
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + (imageUrlProvider != null ? imageUrlProvider.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (playbackRequest != null ? playbackRequest.hashCode() : 0);
        return result;
    }

    @Override
    public int compareTo(CatalogItem2 another) {
        // Compares the other item's timestamp with this one's, which reverses the natural order so
        // newer items sort first. If this is at 100 and the other is at 200, the result is
        // positive and this sorts after it.
        return Long.valueOf(another.getTimestamp()).compareTo(timestamp);
    }
}
