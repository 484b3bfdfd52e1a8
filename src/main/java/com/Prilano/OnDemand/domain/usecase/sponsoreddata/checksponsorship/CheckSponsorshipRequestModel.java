/*
 * Base type for sponsorship check requests; accept lets a visitor tell a concrete request from the
 * shared EMPTY one.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.checksponsorship;

import com.Prilano.OnDemand.domain.usecase.RequestModel;

public abstract class CheckSponsorshipRequestModel extends RequestModel {

    public abstract <T> T accept(CheckSponsorshipRequestVisitor<T> visitor);

    public static CheckSponsorshipRequestModel EMPTY = new CheckSponsorshipEmptyRequestModel();
}
