/*
 * Request for playback meta data of a list of channels. accept sends it to loadByChannel and can
 * be overridden, as the at-time subclass does. Equality and hash depend only on the channel list,
 * including its order. The Builder normalizes the list the same way as the at-time builder.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * RequestModel for retrieving a list of playback meta data for a list of
 * {@link ChannelId ids}
 */
public class GetPlaybackMetaDataByChannelRequestModel extends GetPlaybackMetaDataRequestModel {
    protected List<ChannelId> channelIds;

    public GetPlaybackMetaDataByChannelRequestModel(final List<ChannelId> channelIds) {
        this.channelIds = channelIds;
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public final List<ChannelId> getChannelIds() {
        return this.channelIds;
    }

    @Override
    public <T> T accept(PlaybackMetaDataRequestHandler<T> callback) {
        return callback.loadByChannel(this);
    }

    //region equals/hashCode
    @Override
    public boolean equals(final Object o) {
        // instanceof also accepts subclasses, and calling equals on obj.channelIds needs that list
        // to be non-null, which the Builder always provides.
        if (o == null || (!(o instanceof GetPlaybackMetaDataByChannelRequestModel)))
            return false;

        final GetPlaybackMetaDataByChannelRequestModel obj =
                (GetPlaybackMetaDataByChannelRequestModel) o;
        return obj.channelIds.equals(channelIds);
    }

    @Override
    public int hashCode() {
        return channelIds.hashCode();
    }

    public static final class Builder {
        public List<ChannelId> channelIds = new ArrayList<>(1);

        /**
         * Prefilled with ChannelId.NULL, so a builder used as is yields a one-element NULL list.
         */
        public Builder() {
            channelIds.add(ChannelId.NULL);
        }

        public final GetPlaybackMetaDataByChannelRequestModel build() {
            GetPlaybackMetaDataByChannelRequestModel model;

            if (channelIds == null || channelIds.isEmpty()) {
                List<ChannelId> list = new ArrayList<>(1);
                list.add(ChannelId.NULL);
                model = new GetPlaybackMetaDataByChannelRequestModel(list);
            } else {
                // Nulls become ChannelId.NULL and duplicates collapse, and element order comes
                // from the HashSet.
                Set<ChannelId> set = new HashSet<>(channelIds.size());
                for (ChannelId channelId : channelIds) {
                    if (channelId == null) {
                        channelId = ChannelId.NULL;
                    }
                    set.add(channelId);
                }

                model = new GetPlaybackMetaDataByChannelRequestModel(new ArrayList<>(set));
            }

            return model;
        }
    }
}
