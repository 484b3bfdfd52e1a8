/*
 * Channel value assembled through the nested Builder: callers set id, timestamp, image URL, name
 * and playback request, then call build, which hands the Builder to the private constructor that
 * copies those five values into a new instance. The getters override Channel and return the copied
 * values unchanged, and this class has no setters. Ordering reverses the timestamp comparison, so
 * sorting puts later timestamps first, while equality and hashing cover all five fields.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data;

import com.Prilano.OnDemand.domain.data.catalog.CatalogItem2;
import com.Prilano.OnDemand.domain.data.catalog.Channel;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;

public class QPFavoriteChannel extends Channel {

    private ChannelId id;
    private long timestamp;
    private String imageUrl;
    private String name;
    private PlaybackRequestModel playbackRequestModel;

    private QPFavoriteChannel(Builder builder) {
        this.id = builder.id;
        this.timestamp = builder.timestamp;
        this.imageUrl = builder.imageUrl;
        this.name = builder.name;
        this.playbackRequestModel = builder.playbackRequestModel;
    }

    @Override
    public PlaybackRequestModel getPlaybackRequestModel() {
        return playbackRequestModel;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ChannelId getId() {
        return id;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * The arguments are swapped relative to natural order. For this=100 and candidate=200,
     * Long(200).compareTo(100) is positive, so this channel sorts after the candidate and an
     * ascending sort yields newest first. Any CatalogItem2 can be passed, not only channels.
     */
    @Override
    public int compareTo(CatalogItem2 candidateItem) {
        return Long.valueOf(candidateItem.getTimestamp()).compareTo(timestamp);
    }

    /**
     * Requires the exact same class, so a subclass instance never equals a QPFavoriteChannel. All
     * five fields are then compared with null-safe checks, so two channels with the same id but
     * different timestamps are not equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;

        QPFavoriteChannel that = (QPFavoriteChannel) obj;

        if (timestamp != that.timestamp)
            return false;
        if (id != null ? !id.equals(that.id) : that.id != null)
            return false;
        if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null)
            return false;
        if (name != null ? !name.equals(that.name) : that.name != null)
            return false;
        return playbackRequestModel != null ? playbackRequestModel.equals(that.playbackRequestModel) : that.playbackRequestModel == null;
    }

    /**
     * Uses the 31-multiplier combination over the same five fields that equals compares, which
     * keeps equal channels at equal hashes. The 64-bit timestamp is folded to 32 bits by XORing
     * its high half into its low half.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (playbackRequestModel != null ? playbackRequestModel.hashCode() : 0);
        return result;
    }

    /**
     * Unset fields keep Java defaults, null references and a timestamp of 0, and build does no
     * validation, so a channel with a null id can be built.
     */
    public static final class Builder {

        private ChannelId id;
        private long timestamp;
        private String imageUrl;
        private String name;
        private PlaybackRequestModel playbackRequestModel;

        public final Builder id(ChannelId id) {
            this.id = id;
            return this;
        }

        public final Builder timestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public final Builder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public final Builder name(String name) {
            this.name = name;
            return this;
        }

        public final Builder playbackRequestModel(PlaybackRequestModel playbackRequestModel) {
            this.playbackRequestModel = playbackRequestModel;
            return this;
        }

        /**
         * Each call creates a new instance from the current builder values; setting a field
         * afterwards does not change channels already built.
         */
        public final QPFavoriteChannel build() {
            return new QPFavoriteChannel(this);
        }
    }
}
