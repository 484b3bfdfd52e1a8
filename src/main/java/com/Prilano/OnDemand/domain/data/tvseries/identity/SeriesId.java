/*
 * Abstract, serializable series identifier read through accept with a caller-chosen result type K.
 * NULL is a placeholder that equals any NullSeriesId and hashes to 0, so equal objects always
 * share a hash.
 */
package com.Prilano.OnDemand.domain.data.tvseries.identity;

import com.Prilano.OnDemand.domain.data.Content;

import java.io.Serializable;

public abstract class SeriesId<VISITOR extends SeriesIdVisitor<?>> implements Content, Serializable {

    public abstract <K> K accept(VISITOR visitor);

    // subclasses must provide their own equals and hashCode
    public abstract boolean equals(Object obj);
    public abstract int hashCode();

    // Make a constant for non-instantiated series id
    public static final SeriesId NULL = new NullSeriesId();

    public final static class NullSeriesId extends SeriesId<SeriesIdVisitor<?>> {

        @Override
        public final boolean equals(Object obj) {
            return obj != null && obj.getClass() == this.getClass();
        }

        @Override
        public final int hashCode() {
            return 0;
        }

        @Override
        public final <K> K accept(SeriesIdVisitor<?> visitor) {
            // Returns the visitor's getValue result under an unchecked cast to K; a null visitor
            // throws NullPointerException.
            return (K) visitor.getValue();
        }
    }
}
