/*
 * Serializable person identifier, typed by the visitor its subclasses accept, with NULL as a
 * shared empty instance; equality and hashing are left to each subclass.
 */
package com.Prilano.OnDemand.domain.data.cast.identity;

import com.Prilano.OnDemand.domain.data.Content;
import java.io.Serializable;

public abstract class PersonId<VISITOR extends PersonIdVisitor<?>> implements Content, Serializable {
    public static final PersonId NULL = new NullPersonId();

    public abstract <K> K accept(VISITOR visitor);

    public abstract boolean equals(Object obj);

    public abstract int hashCode();

    public static final class NullPersonId extends PersonId<PersonIdVisitor<?>> {
        /**
         * The null id calls no visitor method and returns null for any visitor.
         */
        public final <K> K accept(PersonIdVisitor<?> visitor) {
            return null;
        }

        public final boolean equals(Object o) {
            return o != null && o.getClass() == this.getClass();
        }

        public final int hashCode() {
            return 0;
        }
    }
}
