package com.Prilano.OnDemand.domain.usecase.navigation.home;

/**
 * A request with no parameters; the shared instance is GetHomeContentRequestModel.EMPTY.
 */
public final class GetEmptyHomeContentRequestModel extends GetHomeContentRequestModel {

    public GetEmptyHomeContentRequestModel() {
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
