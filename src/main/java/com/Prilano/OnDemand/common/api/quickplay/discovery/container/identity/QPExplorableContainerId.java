/*
 * Identifies a container by its string id and takes part in the resolver visitor scheme of
 * ResolvableExplorableContainerId. Equality and hashing depend only on the id and the exact
 * runtime class. Two instances with the same id, including two null ids, are equal, and a subclass
 * instance never equals one of this class.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.container.identity;

import com.Prilano.OnDemand.common.container.identity.ExplorableContainerIdResolver;
import com.Prilano.OnDemand.common.container.identity.ResolvableExplorableContainerId;

public class QPExplorableContainerId extends ResolvableExplorableContainerId {

    public QPExplorableContainerId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        QPExplorableContainerId that = (QPExplorableContainerId) o;

        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    protected Object acceptUnTyped(ExplorableContainerIdResolver<?> visitor) {
        // Passing this typed as QPExplorableContainerId selects the resolver's visit overload for
        // this class.
        return visitor.visit(this);
    }

    private final String id;

    @Override
    public String toString() {
        return "QPExplorableContainerId=" + id;
    }
}
