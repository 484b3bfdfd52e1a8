/*
 * Base for QP playback data holding a number and an item list, with EMPTY as the shared empty
 * instance. General visitors get visit(this), while the abstract QP accept sends each subclass to
 * its own visitor method. The generic builder stores number, items and content through chained
 * setters that return the subclass builder via self, and build passes them to the subclass create
 * hook.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

import com.Prilano.OnDemand.domain.data.Content;

import java.util.List;

public abstract class QPPlaybackData implements PlaybackData {
    public final static QPPlaybackData EMPTY = new QPEmptyPlaybackData();
    public final int number;
    public List<String> items;

    public QPPlaybackData(int number, List<String> items) {
        this.number = number;
        this.items = items;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }

    @Override
    public final List<String> getItems() {
        return this.items;
    }

    public abstract <T> T accept(QPPlaybackDataVisitor<T> visitor);

    @Override
    public final <T> T accept(PlaybackDataVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        // True when this object is an instance of o's runtime class and the numbers match, so
        // items and source play no part; the hash is the number itself, e.g. 12 for number 12.
        return o != null && o.getClass().isInstance(this) &&
                this.number == ((QPPlaybackData) o).number;
    }

    @Override
    public int hashCode() {
        return this.number;
    }

    public abstract static class QPPlaybackDataBuilder<B extends QPPlaybackDataBuilder, QPD extends QPPlaybackData> {
        private int number;
        private List<String> items;
        private Content content;

        protected abstract B self();

        public final B setNumber(int number) {
            this.number = number;
            return self();
        }

        public final B setItems(List<String> items) {
            this.items = items;
            return self();
        }

        public final B setContent(Content content) {
            this.content = content;
            return self();
        }

        public final QPD build() {
            return create(number, content, items);
        }

        protected abstract QPD create(int number, Content content, List<String> items);
    }
}
