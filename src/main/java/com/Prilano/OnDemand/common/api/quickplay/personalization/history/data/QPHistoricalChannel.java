/*
 * Holds one channel history entry, a channel id and a timestamp, built through the nested Builder
 * and used as a RecordElement. Two entries count as equal when their channel ids match, and they
 * sort by timestamp, newest first.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.history.data;

import com.Prilano.OnDemand.domain.data.visitor.ChannelRecord;
import com.Prilano.OnDemand.domain.data.visitor.RecordElement;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;

public class QPHistoricalChannel extends ChannelRecord {

    private ChannelId id;
    private final long timestamp;

    private QPHistoricalChannel(final Builder builder) {
        this.id = builder.id;
        this.timestamp = builder.timestamp;
    }

    /**
     * Identity rests on the id alone, so two entries for the same channel with different
     * timestamps are equal and hash alike. Both hashCode and equals dereference id, so a record
     * built without setId fails here.
     */
    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final QPHistoricalChannel that = (QPHistoricalChannel) obj;
        return this.id.equals(that.id);
    }

    @Override
    public ChannelId getId() {
        return this.id;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    // Newest first: compares the other element's timestamp against this one
    @Override
    public int compareTo(final RecordElement another) {
        // Example: with another at 200 and this at 100, Long 200 compared to 100 is positive, so
        // this entry sorts after the newer one.
        return Long.valueOf(another.getTimestamp()).compareTo(this.timestamp);
    }

    /**
     * Any field left unset stays at its default in the built record: null for the id, zero for the
     * timestamp.
     */
    public static final class Builder {
        private ChannelId id;
        private long timestamp;

        public final Builder setId(final ChannelId id) {
            this.id = id;
            return this;
        }

        public final Builder setTimestamp(final long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public final QPHistoricalChannel build() {
            return new QPHistoricalChannel(this);
        }
    }
}
