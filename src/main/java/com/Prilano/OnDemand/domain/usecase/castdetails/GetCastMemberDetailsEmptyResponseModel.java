/*
 * Response for a person with no details to show. Every instance equals any object of this type or
 * a subtype, and all instances hash to 0, so each compares equal to the shared EMPTY constant.
 */
package com.Prilano.OnDemand.domain.usecase.castdetails;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

public class GetCastMemberDetailsEmptyResponseModel
		extends ResponseModel
		implements GetCastMemberDetailsResponseModel {
	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;

		return o instanceof GetCastMemberDetailsEmptyResponseModel;

	}

	@Override
	public int hashCode() {
		return 0;
	}
}
