package com.Prilano.OnDemand.domain.usecase.navigation.shows;

/**
 * A request with no parameters; the shared instance is GetShowsContentRequestModel.EMPTY.
 */
public final class GetEmptyShowsContentRequestModel extends GetShowsContentRequestModel {

    public GetEmptyShowsContentRequestModel() {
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
