package com.Prilano.OnDemand.domain.usecase.playback.data;

import com.Prilano.OnDemand.domain.data.Content;

import java.util.List;

/**
 * Live data that carries its source Content directly.
 */
public class QPLivePlaybackData extends QPPlaybackData implements LivePlaybackData{
    private final Content content;

    @Override
    public final Content getSource() {
        return this.content;
    }

    public QPLivePlaybackData(int number, List<String> items, Content content) {
        super(number, items);
        this.content = content;
    }

    @Override
    public final <T> T accept(QPPlaybackDataVisitor<T> visitor) {
        return visitor.visitLive(this);
    }

    public static final class QPLivePlaybackDataBuilder extends QPPlaybackDataBuilder {
        @Override
        protected final QPPlaybackDataBuilder self() {
            return this;
        }

        @Override
        protected final QPPlaybackData create(int number, Content content, List items) {
            return new QPLivePlaybackData(number, items, content);
        }
    }

}
