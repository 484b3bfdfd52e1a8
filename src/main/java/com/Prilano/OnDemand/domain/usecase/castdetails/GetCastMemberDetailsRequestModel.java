/*
 * Request for a person's details, keyed only by the person id that equals and hashCode use.
 */
package com.Prilano.OnDemand.domain.usecase.castdetails;

import com.Prilano.OnDemand.domain.data.cast.identity.PersonId;
import com.Prilano.OnDemand.domain.usecase.RequestModel;

public class GetCastMemberDetailsRequestModel extends RequestModel {
	/**
	 * Package-visible so the interactor reads it directly; equals and hashCode call methods on it,
	 * which is why the mapper substitutes PersonId.NULL for a missing id.
	 */
	PersonId personId;

	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		if (!(o instanceof GetCastMemberDetailsRequestModel)) return false;

		final GetCastMemberDetailsRequestModel that = (GetCastMemberDetailsRequestModel) o;

		return personId.equals(that.personId);

	}

	@Override
	public int hashCode() {
		return personId.hashCode();
	}

	public GetCastMemberDetailsRequestModel(final PersonId personId) {
		this.personId = personId;
	}

}
