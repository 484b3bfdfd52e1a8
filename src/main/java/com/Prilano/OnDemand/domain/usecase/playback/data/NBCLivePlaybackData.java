/*
 * Live NBC playback data, built through NBCLivePlaybackDataBuilder, whose create hook calls the
 * public constructor. Its source is always ChannelId.NullChannelId.NULL, value sources resolve to
 * their main value, and identity rests on the number alone.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

import com.Prilano.OnDemand.domain.data.Content;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;

import java.util.List;

public class NBCLivePlaybackData extends NBCPlaybackData implements LivePlaybackData {
    @Override
    public final Content getSource() {
        return ChannelId.NullChannelId.NULL;
    }

    public NBCLivePlaybackData(String name, int number, List<String> items) {
        super(name, number, items);
    }

    @Override
    public final <T> T accept(ValueSource<T> valueSource) {
        return valueSource.getValue();
    }

    @Override
    public boolean equals(Object o) {
        // True when this object is an instance of o's runtime class and the numbers match, so name
        // and items are ignored; hashCode returns the number, e.g. 7 for number 7, to stay
        // consistent.
        return o != null && o.getClass().isInstance(this) &&
                this.number == ((NBCLivePlaybackData) o).number;
    }

    @Override
    public int hashCode() {
        return this.number;
    }

    public static final class NBCLivePlaybackDataBuilder extends NBCPlaybackDataBuilder<NBCLivePlaybackDataBuilder, NBCLivePlaybackData> {
        @Override
        protected final NBCLivePlaybackDataBuilder self() {
            return this;
        }

        @Override
        protected final NBCLivePlaybackData create(String name, int number, List<String> items) {
            return new NBCLivePlaybackData(name, number, items);
        }
    }
}
