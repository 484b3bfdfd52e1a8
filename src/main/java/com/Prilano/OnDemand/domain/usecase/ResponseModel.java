package com.Prilano.OnDemand.domain.usecase;

import java.io.Serializable;

/**
 * Data object like classes to represent the use case response.
 *
 */

public abstract class ResponseModel implements Serializable {

    /**
     * Subclasses must define value equality, so responses can be compared in tests and caches.
     */
    @Override
    public abstract boolean equals(Object obj);

    @Override
    public abstract int hashCode();
}
