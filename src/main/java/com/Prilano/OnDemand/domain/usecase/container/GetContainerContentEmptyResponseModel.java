/*
 * A stateless serializable result; since equality and hashing depend only on the class, a
 * deserialized copy equals any other instance.
 */
package com.Prilano.OnDemand.domain.usecase.container;

/**
 * No container content.
 */
public final class GetContainerContentEmptyResponseModel implements GetContainerContentResponseModel, java.io.Serializable {

    public GetContainerContentEmptyResponseModel() {
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
