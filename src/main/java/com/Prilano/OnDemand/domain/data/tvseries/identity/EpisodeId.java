/*
 * Abstract, serializable episode identifier read through accept, where the caller picks the result
 * type K and supplies a visitor of type VISITOR. NULL is a placeholder equal to any instance of
 * its exact class, so deserialized copies still match it.
 */
package com.Prilano.OnDemand.domain.data.tvseries.identity;

import com.Prilano.OnDemand.domain.data.Content;

import java.io.Serializable;

public abstract class EpisodeId<VISITOR extends EpisodeIdVisitor<?>> implements Content, Serializable {

    public abstract <K> K accept(VISITOR visitor);

    // subclasses must provide their own equals and hashCode
    public abstract boolean equals(Object obj);
    public abstract int hashCode();

    // Make a constant for non-instantiated episode id
    public static final EpisodeId NULL = new NullEpisodeId();

    public final static class NullEpisodeId extends EpisodeId<EpisodeIdVisitor<?>> {

        @Override
        public final boolean equals(Object obj) {
            return obj != null && obj.getClass() == this.getClass();
        }

        @Override
        public final int hashCode() {
            return 0;
        }

        @Override
        public final <K> K accept(EpisodeIdVisitor<?> visitor) {
            // Ignores the visitor, so visiting the placeholder always yields null.
            return null;
        }
    }
}
