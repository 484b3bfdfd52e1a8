/*
 * Abstract, serializable season identifier accessed through accept, where the caller picks result
 * type K and passes a VISITOR. NULL is one placeholder instance whose equals compares exact
 * classes, so any other NullSeasonId, including a deserialized copy, equals it.
 */
package com.Prilano.OnDemand.domain.data.tvseries.identity;

import com.Prilano.OnDemand.domain.data.Content;

import java.io.Serializable;

public abstract class SeasonId<VISITOR extends SeasonIdVisitor<?>> implements Content, Serializable {

    public abstract <K> K accept(VISITOR visitor);

    // subclasses must provide their own equals and hashCode
    public abstract boolean equals(Object obj);
    public abstract int hashCode();

    // Make a constant for non-instantiated season id
    public static final SeasonId NULL = new NullSeasonId();

    public final static class NullSeasonId extends SeasonId<SeasonIdVisitor<?>> {

        @Override
        public final boolean equals(Object obj) {
            return obj != null && obj.getClass() == this.getClass();
        }

        @Override
        public final int hashCode() {
            return 0;
        }

        @Override
        public final <K> K accept(SeasonIdVisitor<?> visitor) {
            // Never consults the visitor and always returns null.
            return null;
        }
    }
}
