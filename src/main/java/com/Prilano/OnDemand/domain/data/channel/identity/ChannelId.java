/*
 * Serializable channel identifier whose subclasses accept a matching ChannelIdVisitor, with NULL
 * as a shared empty instance.
 */
package com.Prilano.OnDemand.domain.data.channel.identity;

import com.Prilano.OnDemand.domain.data.Content;
import java.io.Serializable;

public abstract class ChannelId<VISITOR extends ChannelIdVisitor<?>> implements Content, Serializable {
    public static final ChannelId NULL = new NullChannelId();

    public abstract <K> K accept(VISITOR visitor);

    public abstract boolean equals(Object obj);

    public abstract int hashCode();

    public static final class NullChannelId extends ChannelId<ChannelIdVisitor<?>> {
        public final <K> K accept(ChannelIdVisitor<?> visitor) {
            // Unlike NullPersonId, the null channel id still calls the visitor, through visitNull;
            // the unchecked cast assumes the caller's K matches the visitor's result type.
            return (K) visitor.visitNull();
        }

        public final boolean equals(Object o) {
            return o != null && o.getClass() == this.getClass();
        }

        public final int hashCode() {
            return 0;
        }
    }
}
