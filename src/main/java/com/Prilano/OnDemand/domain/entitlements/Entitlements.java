/*
 * Serializable view of subscription packages and a distribution-rights string; EMPTY holds no
 * packages and null rights.
 */
package com.Prilano.OnDemand.domain.entitlements;

import java.io.Serializable;
import java.util.Collections;
import java.util.Set;

public interface Entitlements extends Serializable {

    Set<String> getSubscriptionPackageSet();
    String getDistributionRights();

    public static final Entitlements EMPTY = new EmptyEntitlements();
    static class EmptyEntitlements implements Entitlements {

        @Override
        public Set<String> getSubscriptionPackageSet() {
            // Returns the immutable shared empty set, so adding to it throws.
            return Collections.emptySet();
        }

        @Override
        public String getDistributionRights() {
            // Callers must handle a null rights value.
            return null;
        }
    }
}
