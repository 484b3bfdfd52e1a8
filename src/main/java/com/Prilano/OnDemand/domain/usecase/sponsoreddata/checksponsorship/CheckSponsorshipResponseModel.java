/*
 * Base for sponsorship check responses; accept dispatches to a visitor, and EMPTY is a shared
 * empty response instance.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.checksponsorship;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

public abstract class CheckSponsorshipResponseModel extends ResponseModel {

    public abstract <R> R accept(CheckSponsorshipResponseVisitor<R> visitor);

    public static CheckSponsorshipResponseModel EMPTY = new CheckSponsorshipEmptyResponseModel();
}
