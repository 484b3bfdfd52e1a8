/*
 * Successful cast-details response wrapping the PersonDetails returned by the gateway; its
 * constructor is package-visible, so the interactor creates it.
 */
package com.Prilano.OnDemand.domain.usecase.castdetails;

import com.Prilano.OnDemand.domain.data.cast.PersonDetails;
import com.Prilano.OnDemand.domain.usecase.ResponseModel;

public class GetCastMemberDetailsValidResponseModel
		extends ResponseModel
		implements GetCastMemberDetailsResponseModel {

	private PersonDetails personDetails;

	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		if (!(o instanceof GetCastMemberDetailsValidResponseModel)) return false;

		final GetCastMemberDetailsValidResponseModel that = (GetCastMemberDetailsValidResponseModel) o;

		// Equal when both wrapped details are equal or both null; the interactor builds this only
		// with non-null details.
		return !(personDetails != null ? !personDetails.equals(that.personDetails) : that.personDetails != null);

	}

	@Override
	public int hashCode() {
		return personDetails != null ? personDetails.hashCode() : 0;
	}

	GetCastMemberDetailsValidResponseModel(final PersonDetails personDetails) {
		this.personDetails = personDetails;
	}
}
