/*
 * Base zip code response that a GetMyZipCodeVisitor can dispatch on.
 */
package com.Prilano.OnDemand.domain.usecase.location;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

public abstract class GetMyZipCodeResponseModel extends ResponseModel {
    public abstract <R> R accept(GetMyZipCodeVisitor<R> visitor);
}
