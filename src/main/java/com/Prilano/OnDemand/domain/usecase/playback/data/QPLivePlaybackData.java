/*
 * Live QP playback data carrying a number, items and the Content it plays, which getSource returns
 * unchanged. The create hook of QPLivePlaybackDataBuilder maps the base builder's number, content
 * and items onto the constructor, whose order puts items before content, and QP visitors reach
 * visitLive.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

import com.Prilano.OnDemand.domain.data.Content;

import java.util.List;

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

    public static final class QPLivePlaybackDataBuilder extends QPPlaybackDataBuilder<QPLivePlaybackDataBuilder, QPLivePlaybackData> {
        @Override
        protected final QPLivePlaybackDataBuilder self() {
            return this;
        }

        @Override
        protected final QPLivePlaybackData create(int number, Content content, List<String> items) {
            return new QPLivePlaybackData(number, items, content);
        }
    }

}
