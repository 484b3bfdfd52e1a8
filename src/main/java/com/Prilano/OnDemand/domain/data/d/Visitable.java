package com.Prilano.OnDemand.domain.data.d;

/**
 * Implementation of the Visitor pattern
 */
public interface Visitable {

    Visitable NULL = new NullVisitable();

    <K> K accept(ContentVisitor<K> visitor);


    /**
     * Placeholder that hands the visitor to visitNull.
     */
    final class NullVisitable implements Visitable {

        @Override
        public final <T> T accept(ContentVisitor<T> visitor) {
            return visitor.visitNull();
        }
    }
}
