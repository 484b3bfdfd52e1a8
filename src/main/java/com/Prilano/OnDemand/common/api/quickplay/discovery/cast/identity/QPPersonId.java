/*
 * Identifies a person by the string id the discovery service uses, and plugs into PersonIdResolver
 * visitors through ResolvablePersonId.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.cast.identity;

import com.Prilano.OnDemand.common.cast.identity.PersonIdResolver;
import com.Prilano.OnDemand.common.cast.identity.ResolvablePersonId;

public class QPPersonId extends ResolvablePersonId {

    private final String id;

    public QPPersonId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        QPPersonId qpPersonId = (QPPersonId) o;

        // Two ids are equal when both strings are equal or both are null. The class must match
        // exactly, so a subclass never equals this type.
        return id != null ? id.equals(qpPersonId.id) : qpPersonId.id == null;

    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    protected Object acceptUnTyped(PersonIdResolver<?> visitor) {
        // This is double dispatch: calling visitor.visit(this) selects the resolver's QPPersonId
        // overload, so each resolver decides what to do with this kind of id.
        return visitor.visit(this);
    }

    @Override
    public String toString() {
        return "QPPersonId=" + id;
    }
}
