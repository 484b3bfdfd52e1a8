/*
 * Immutable history entry that pairs a channel id with a timestamp. It sorts newest first through
 * compareTo, and it counts as equal to another entry by channel id alone. The Draft class holds
 * the same two values in mutable public fields and has no link to this class.
 */
package com.Prilano.OnDemand.domain.usecase.history.data;

import com.Prilano.OnDemand.domain.data.visitor.RecordElement;
import com.Prilano.OnDemand.domain.data.visitor.RecordVisitor;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;

public class HistoryChannelResponseModelData extends HistoryChannelResponseModel {

    public static final class Draft {
        public ChannelId channelId;
        public long timestamp;
    }

    private final ChannelId channelId;
    private final long timestamp;

    /**
     * The byte argument is not stored, so this constructor builds the same object as the
     * two-argument one.
     */
    public HistoryChannelResponseModelData(ChannelId channelId, long timestamp, byte marker) {
        this(channelId, timestamp);
    }

    public HistoryChannelResponseModelData(ChannelId channelId, long timestamp) {
        this.channelId = channelId;
        this.timestamp = timestamp;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public int compareTo(RecordElement object) {
        return Long.valueOf(object.getTimestamp()).compareTo(timestamp);
    }

    @Override
    public <T> T accept(RecordVisitor<T> recordVisitor) {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof HistoryChannelResponseModelData)) {
            return false;
        }

        return ((HistoryChannelResponseModelData)o).channelId.equals(channelId);
    }

    @Override
    public int hashCode() {
        return channelId.hashCode();
    }
}
