package com.Prilano.OnDemand.domain.usecase;

import java.io.Serializable;

/**
 * Data object like classes to represent the use case request.
 *
 */

public abstract class RequestModel implements Serializable {

    /**
     * Subclasses must define value equality, so requests can be compared and used as map keys.
     */
    @Override
    public abstract boolean equals(Object obj);

    @Override
    public abstract int hashCode();
}
