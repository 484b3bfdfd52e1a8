/*
 * Serializable base for an is-favorite answer that makes subclasses define their own equals and
 * hashCode.
 */
package com.Prilano.OnDemand.domain.usecase.favorites.data;

import java.io.Serializable;

public abstract class IsFavoriteResponseModel implements Serializable {
    @Override
    public abstract boolean equals(Object obj);

    @Override
    public abstract int hashCode();
}
