/*
 * Any two instances are equal and share the class's hash, since the class has no state.
 * CheckSponsorshipExecutorImpl answers it through onEmpty with CheckSponsorshipResponseModel.EMPTY
 * and calls no gateway.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.checksponsorship;

/**
 * A sponsorship check naming nothing.
 */
public final class CheckSponsorshipEmptyRequestModel extends CheckSponsorshipRequestModel {

    public CheckSponsorshipEmptyRequestModel() {
    }

    @Override
    public <T> T accept(CheckSponsorshipRequestVisitor<T> visitor) {
        return visitor.onEmpty();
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
