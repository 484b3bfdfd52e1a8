/*
 * Abstract serializable value type that takes, in accept, the visitor type named by its type
 * parameter, and leaves equals and hashCode to each subclass. The shared NULL instance is a
 * NullExporableContainerId: all instances of that class equal each other, hash to 0, and accept
 * returns null without calling the visitor.
 */
package com.Prilano.OnDemand.domain.data.container.identity;

import com.Prilano.OnDemand.domain.data.Content;

import java.io.Serializable;

public abstract class ExplorableContainerId<VISITOR extends ContainerIdVisitor<?>> implements Content, Serializable {

    public static final ExplorableContainerId NULL = new NullExporableContainerId();

    public abstract <K> K accept(VISITOR visitor);

    @Override public abstract boolean equals(Object o);

    @Override public abstract int hashCode();

    public static final class NullExporableContainerId extends ExplorableContainerId<ContainerIdVisitor<?>> {

        @Override
        public final boolean equals(Object o) {
            return null!= o && o.getClass() == getClass();
        }

        @Override
        public final int hashCode() {
            return 0;
        }

        @Override
        public final <K> K accept(ContainerIdVisitor<?> visitor) {
            return null;
        }
    }
}
