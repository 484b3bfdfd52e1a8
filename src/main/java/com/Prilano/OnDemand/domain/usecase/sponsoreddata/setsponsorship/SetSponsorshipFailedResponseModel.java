/*
 * Stateless set-sponsorship outcome for the failure case; accept sends any visitor to visitFailed.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.setsponsorship;

/**
 * The sponsorship could not be set.
 */
public final class SetSponsorshipFailedResponseModel extends SetSponsorshipResponseModel {

    public SetSponsorshipFailedResponseModel() {
    }

    @Override
    public <T> T accept(SetSponsorshipResponseVisitor<T> visitor) {
        return visitor.visitFailed();
    }

    @Override
    public boolean equals(Object o) {
        // With no fields to compare, every instance equals every other, and hashCode hashes the
        // class to stay consistent with that.
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
