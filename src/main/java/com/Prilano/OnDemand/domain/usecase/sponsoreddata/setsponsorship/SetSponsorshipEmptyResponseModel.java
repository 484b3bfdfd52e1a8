/*
 * Stateless set-sponsorship outcome for the no-result case; accept sends any visitor to
 * visitEmpty.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.setsponsorship;

/**
 * No sponsorship result.
 */
public final class SetSponsorshipEmptyResponseModel extends SetSponsorshipResponseModel {

    public SetSponsorshipEmptyResponseModel() {
    }

    @Override
    public <T> T accept(SetSponsorshipResponseVisitor<T> visitor) {
        return visitor.visitEmpty();
    }

    @Override
    public boolean equals(Object o) {
        // Instances hold no state, so any two are equal; hashCode hashes the class to match.
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
