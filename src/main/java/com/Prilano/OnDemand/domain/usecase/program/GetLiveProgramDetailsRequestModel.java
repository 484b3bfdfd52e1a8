/*
 * Immutable-in-part request for a live program's details on one channel, built through a Builder
 * with defaults, with value equality over channel, start, end and limit.
 */
package com.Prilano.OnDemand.domain.usecase.program;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.DetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.DetailsRequestVisitor;

/**
 * A request to get the live program details of a program on a given time over a given channel id
 */
public class GetLiveProgramDetailsRequestModel extends DetailsRequestModel {
    /**
     * channelId and startTime are public and mutable, while endTime, limit and includeDetails are
     * fixed at construction.
     */
    public ChannelId channelId;
    public long startTime;

    public final long endTime;

    private final int limit;

    /**
     * Package-private so the use case in this package can read it. It is left out of equals and
     * hashCode, so two requests that differ only here compare equal.
     */
    final boolean includeDetails;

    private GetLiveProgramDetailsRequestModel(ChannelId channelId, long startTime, long endTime, int limit, boolean includeDetails) {
        this.channelId = channelId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.limit = limit;
        this.includeDetails = includeDetails;
    }

    @Override
    public final <T> T accept(DetailsRequestVisitor<T> detailsRequestVisitor) {
        // Calls the visitor's accept method with this request, so the visitor decides the result
        // type T.
        return detailsRequestVisitor.accept(this);
    }

    public static final class Builder {
        public ChannelId channelId;
        public long startTime;
        public long endTime;
        public int limit;
        public boolean includeDetails;

        /**
         * Defaults: ChannelId.NULL, both times at Long.MAX_VALUE, limit 1 and details included. A
         * builder used without changes therefore describes no real time window.
         */
        public Builder() {
            channelId = ChannelId.NULL;
            startTime = Long.MAX_VALUE;
            endTime = Long.MAX_VALUE;
            limit = 1;
            includeDetails = true;
        }

        public final GetLiveProgramDetailsRequestModel build() {
            // A caller may assign null to the public field; build swaps it for ChannelId.NULL, so
            // a built request never holds a null channel.
            if (channelId == null) {
                channelId = ChannelId.NULL;
            }
            return new GetLiveProgramDetailsRequestModel(channelId, startTime, endTime, limit, includeDetails);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetLiveProgramDetailsRequestModel that = (GetLiveProgramDetailsRequestModel) o;

        if (startTime != that.startTime) return false;
        if (endTime != that.endTime) return false;
        if (limit != that.limit) return false;
        return channelId != null ? channelId.equals(that.channelId) : that.channelId == null;

    }

    @Override
    public int hashCode() {
        // Folds each 64-bit time into 32 bits by XORing its high half into its low half, then
        // combines the fields with the usual 31 multiplier.
        int result = (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + (int) (endTime ^ (endTime >>> 32));
        result = 31 * result + limit;
        result = 31 * result + (channelId != null ? channelId.hashCode() : 0);
        return result;
    }

    /**
     * Shared request built purely from the Builder defaults.
     */
    public static final GetLiveProgramDetailsRequestModel defaultRequest = new Builder().build();
}
