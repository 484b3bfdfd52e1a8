package com.Prilano.OnDemand.domain.usecase.navigation.root;

/**
 * A root-content request with no parameters; the shared instance is GetRootContentRequestModel.EMPTY.
 */
public final class GetEmtpyRootContentRequestModel extends GetRootContentRequestModel {

    public GetEmtpyRootContentRequestModel() {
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
