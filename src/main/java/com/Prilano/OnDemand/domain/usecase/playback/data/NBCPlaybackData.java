/*
 * Base for NBC playback data holding a name, a number and an item list, with EMPTY as the shared
 * empty instance. General visitors reach every subclass through visit(this), while the abstract
 * ValueSource accept lets each subclass choose between a value source's main and alternate
 * results. Subclass builders supply self and create, so setNumber and setItems chain with the
 * subclass builder type and build hands the collected fields to create.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

import java.util.List;

public abstract class NBCPlaybackData implements PlaybackData {

    private final String name;
    private List<String> items;
    public static final NBCPlaybackData EMPTY = new NBCEmptyPlaybackData();
    int number;

    public NBCPlaybackData(String name, int number, List<String> items) {
        this.name=name;
        this.number=number;
        this.items=items;
    }

    @Override
    public final int getNumber() {
        return number;
    }

    public abstract <T> T accept(ValueSource<T> valueSource);

    @Override
    public final <T> T accept(PlaybackDataVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public List<String> getItems() {
        return items;
    }

    @Override
    public int hashCode() {
        return this.number;
    }

    @Override
    public boolean equals(Object o) {
        // Equal when this object is an instance of o's runtime class and the numbers match; the
        // hash is the number itself.
        return o != null && o.getClass().isInstance(this) &&
                this.number == ((NBCPlaybackData) o).number;
    }

    public abstract static class NBCPlaybackDataBuilder<B extends NBCPlaybackDataBuilder, QPD extends NBCPlaybackData> {
        private int number;
        private String name;
        private List<String> items;

        protected NBCPlaybackDataBuilder() {
        }

        public final B setNumber(int number) {
            this.number = number;
            return self();
        }

        public final B setItems(List<String> items) {
            this.items = items;
            return self();
        }

        public final QPD build() {
            // Passes the fields as they were last set, so any left unset arrive as null or zero.
            return create(name, number, items);
        }

        protected abstract B self();
        protected abstract QPD create(String name, int number, List<String> items);
    }

}
