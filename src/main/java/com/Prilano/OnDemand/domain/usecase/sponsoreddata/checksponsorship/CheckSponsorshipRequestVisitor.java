/*
 * Callback pair distinguishing a concrete sponsorship request from the empty request.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.checksponsorship;

public interface CheckSponsorshipRequestVisitor<R> {

    R onImpl(CheckSponsorshipRequestModelImpl onPointActivateRequest);

    R onEmpty();
}
