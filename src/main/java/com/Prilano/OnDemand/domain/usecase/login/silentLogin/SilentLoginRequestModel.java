package com.Prilano.OnDemand.domain.usecase.login.silentLogin;

import com.Prilano.OnDemand.domain.usecase.RequestModel;

/**
 * Carries no data, so any two instances are equal and all of them hash to 0, which keeps equals
 * and hashCode consistent.
 */
public class SilentLoginRequestModel extends RequestModel {
    @Override
    public boolean equals(Object o) {
        return o != null && getClass() == o.getClass();
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
