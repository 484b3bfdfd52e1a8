package com.Prilano.OnDemand.domain.usecase.versioncheck;

import com.Prilano.OnDemand.domain.usecase.RequestModel;

/**
 * The version check takes no parameters; EMPTY is the one request.
 */
public final class VersionCheckRequestModel extends RequestModel {
    public static final VersionCheckRequestModel EMPTY = new VersionCheckRequestModel();


    private VersionCheckRequestModel() {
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
