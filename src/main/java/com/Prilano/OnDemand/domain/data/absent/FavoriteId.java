/*
 * Base for favorite identifiers that are Content, with NULL as a shared empty instance; subclasses
 * must define equals and hashCode.
 */
package com.Prilano.OnDemand.domain.data.absent;

import com.Prilano.OnDemand.domain.data.Content;

public abstract class FavoriteId implements Content {
   public static final FavoriteId NULL = new NullAbsent();

   public static final class NullAbsent extends FavoriteId {

      public final boolean equals(Object obj) {
         // Matches any NullAbsent by exact class, so every NullAbsent instance equals NULL and
         // hashes to 0.
         return obj != null && obj.getClass() == this.getClass();
      }

      public final int hashCode() {
         return 0;
      }
   }

   public abstract boolean equals(Object o);

   public abstract int hashCode();
}
