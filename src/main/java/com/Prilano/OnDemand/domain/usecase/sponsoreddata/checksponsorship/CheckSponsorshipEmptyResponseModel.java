/*
 * Stateless, so equals compares classes only and every instance equals every other. accept always
 * routes to the visitor's onEmpty and returns that method's result.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.checksponsorship;

/**
 * No sponsorship check result.
 */
public final class CheckSponsorshipEmptyResponseModel extends CheckSponsorshipResponseModel {

    public CheckSponsorshipEmptyResponseModel() {
    }

    @Override
    public <R> R accept(CheckSponsorshipResponseVisitor<R> visitor) {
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
