/*
 * Parameterless where-am-I request; it has no fields, so every instance equals every other, and
 * hashCode hashes the class to match.
 */
package com.Prilano.OnDemand.domain.usecase.whereami;

import com.Prilano.OnDemand.domain.usecase.RequestModel;

/**
 * The where-am-I call takes no parameters.
 */
public final class WhereAMIRequestModel extends RequestModel {

    public WhereAMIRequestModel() {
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
