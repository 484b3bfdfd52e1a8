/*
 * Represents a missing container item and dispatches visitors to visitEmpty.
 */
package com.Prilano.OnDemand.domain.data.container;

import com.Prilano.OnDemand.domain.entitlements.Entitlements;

import java.util.Collections;

/**
 * Placeholder for missing container metadata
 */
public final class EmptyContainer extends ContainerItem {
    public EmptyContainer() {
        // Passes rank 0, an empty immutable tag list and Entitlements.EMPTY rather than null, so
        // tags can be iterated without checks, but adding to them throws.
        super(null, null, null, 0, Collections.emptyList(), Entitlements.EMPTY, null);
    }

    @Override
    public <T> T accept(ContainerItemVisitor<T> visitor) {
        return visitor.visitEmpty();
    }
}
