/*
 * Channel meta-data request narrowed to a start time, an end time and a limit; accept routes it to
 * loadByChannelAtTime. Instances come only from the Builder. Its build step replaces a null or
 * empty channel list with a single ChannelId.NULL, otherwise it turns null entries into
 * ChannelId.NULL and removes duplicates through a HashSet. Equality adds the two times and the
 * limit to the parent's channel-list check.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * RequestModel for retrieving playback meta data for channels of the specified list of
 * {@link ChannelId ids} within the range from {@code startTime} to {@code endTime}.
 */
public class GetPlaybackMetaDataByChannelAtTimeRequestModel extends
        GetPlaybackMetaDataByChannelRequestModel {
    /**
     * startTime can be reassigned after build, while endTime and limit are final.
     */
    public long startTime;
    public final long endTime;
    final int limit;

    private GetPlaybackMetaDataByChannelAtTimeRequestModel(final List<ChannelId> channelIds,
                                                           long startTime,
                                                           long endTime,
                                                           int limit) {
        super(channelIds);
        this.startTime = startTime;
        this.endTime = endTime;
        this.limit = limit;
    }

    @Override
    public final <T> T accept(PlaybackMetaDataRequestHandler<T> callback) {
        return callback.loadByChannelAtTime(this);
    }

    //region equals/hashCode
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Because getClass is compared, a parent-class instance with the same channels never
        // equals this one.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        GetPlaybackMetaDataByChannelAtTimeRequestModel that =
                (GetPlaybackMetaDataByChannelAtTimeRequestModel) o;

        if (startTime != that.startTime) return false;
        if (endTime != that.endTime) return false;
        return limit == that.limit;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each long is folded to an int by XOR-ing its high and low 32 bits.
        result = 31 * result + (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + (int) (endTime ^ (endTime >>> 32));
        result = 31 * result + limit;
        return result;
    }

    public static final class Builder {
        public List<ChannelId> channelIds = new ArrayList<>();
        /**
         * Both times default to Long.MAX_VALUE when the caller sets nothing.
         */
        public long startTime = Long.MAX_VALUE;
        public long endTime = Long.MAX_VALUE;
        /**
         * Private with no setter, so every built model has limit 2.
         */
        private int limit = 2;

        /**
         * The list starts with ChannelId.NULL, so ids added without clearing it end up next to
         * NULL in the model.
         */
        public Builder() {
            ChannelId channelId = ChannelId.NULL;
            channelIds.add(channelId);
        }

        public final GetPlaybackMetaDataByChannelAtTimeRequestModel build() {
            GetPlaybackMetaDataByChannelAtTimeRequestModel model;

            if (channelIds == null || channelIds.isEmpty()) {
                List<ChannelId> list = new ArrayList<>(1);
                list.add(ChannelId.NULL);
                model = new GetPlaybackMetaDataByChannelAtTimeRequestModel(
                        list, startTime, endTime, limit);
            } else {
                // The resulting list follows HashSet iteration order, not input order; for
                // example, [a, null, a] gives a two-element list holding a and ChannelId.NULL.
                final Set<ChannelId> set = new HashSet<>(channelIds.size());
                for (ChannelId channelId : channelIds) {
                    if (channelId == null) {
                        channelId = ChannelId.NULL;
                    }
                    set.add(channelId);
                }

                model = new GetPlaybackMetaDataByChannelAtTimeRequestModel(
                        new ArrayList<>(set), startTime, endTime, limit);
            }

            return model;
        }
    }
}
