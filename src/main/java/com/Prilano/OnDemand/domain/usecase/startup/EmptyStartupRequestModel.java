package com.Prilano.OnDemand.domain.usecase.startup;

/**
 * A startup request with no parameters; the shared instance is StartupRequestModel.empty.
 */
public final class EmptyStartupRequestModel extends StartupRequestModel {

    public EmptyStartupRequestModel() {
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
