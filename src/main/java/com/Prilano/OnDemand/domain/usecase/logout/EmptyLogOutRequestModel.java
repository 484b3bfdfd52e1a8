package com.Prilano.OnDemand.domain.usecase.logout;

/**
 * A logout with no session token; the shared instance is LogOutRequestModel.EMPTY.
 */
public final class EmptyLogOutRequestModel extends LogOutRequestModel {

    EmptyLogOutRequestModel() {
        super("");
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
