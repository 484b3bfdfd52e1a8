/*
 * Request for the full history, with a shared EMPTY instance. A plain instance compares by its
 * private lock, a fresh Object whose equals is identity, so each such request equals only itself;
 * the EMPTY subclass instead treats every instance of its own class as equal and hashes to zero.
 */
package com.Prilano.OnDemand.domain.usecase.history;

import com.Prilano.OnDemand.domain.usecase.RequestModel;

public class GetAllHistoryRequestModel extends RequestModel {
    public static final GetAllHistoryRequestModel EMPTY = new EmptyGetAllHistoryRequestModel();
    private final Object lock = new Object();

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof GetAllHistoryRequestModel)) return false;
        final GetAllHistoryRequestModel other =
                (GetAllHistoryRequestModel)obj;
        return lock.equals(other.lock);
    }

    @Override
    public int hashCode() {
        return this.lock.hashCode();
    }

    // All empty requests are equal to each other, compared by class only.
    static final class EmptyGetAllHistoryRequestModel extends GetAllHistoryRequestModel {
        @Override
        public final boolean equals(final Object obj) {
            return obj != null && obj.getClass() == getClass();
        }

        @Override
        public final int hashCode() {
            return 0;
        }
    }
}
