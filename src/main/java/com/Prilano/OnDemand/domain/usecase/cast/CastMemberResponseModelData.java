/*
 * Cast-member response value whose fields are all final: a person id, name parts, role, an image
 * URL provider and a prepared details request. The mapper in this package fills the nested
 * Builder's fields and passes them to the package-visible constructor that takes the trailing
 * byte. That constructor delegates to the seven-argument one, which assigns the fields. Equality
 * and hashing use only the person id.
 */
package com.Prilano.OnDemand.domain.usecase.cast;

import com.Prilano.OnDemand.domain.data.cast.identity.PersonId;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.castdetails.GetCastMemberDetailsRequestModel;

public class CastMemberResponseModelData extends CastMemberResponseModel {
	private final PersonId personId;
	private final String firstName;
	private final String lastName;
	private final String fullName;
	private final String role;
	private final ImageURLProvider imageURLProvider;
	/**
	 * Request for the details use case, keyed by the same person; the mapper never passes null
	 * here and uses PersonId.NULL when the member has no id.
	 */
	private final GetCastMemberDetailsRequestModel detailsRequestModel;

	@Override
	public final String getFirstName() {
		return firstName;
	}

	@Override
	public final String getLastName() {
		return lastName;
	}

	@Override
	public final String getFullName() {
		return fullName;
	}

	@Override
	public final String getRole() {
		return role;
	}

	@Override
	public final ImageURLProvider getImageURLProvider() {
		return imageURLProvider;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof CastMemberResponseModelData)) return false;

		CastMemberResponseModelData that = (CastMemberResponseModelData) o;

		// Equal when both person ids are equal or both null; names, role and image provider are
		// ignored, so two entries for the same person with different roles compare equal.
		return !(personId != null ? !personId.equals(that.personId) : that.personId != null);

	}

	@Override
	public int hashCode() {
		// Matches equals: a null id hashes to 0.
		return personId != null ? personId.hashCode() : 0;
	}

	/**
	 * Mutable holder whose package-visible fields the mapper writes directly; it has no build
	 * method, so the mapper turns it into an instance itself.
	 */
	public static final class Builder {
		PersonId personId;
		String firstName;
		String lastName;
		String fullName;
		String role;
		ImageURLProvider imageURLProvider;
		GetCastMemberDetailsRequestModel detailsRequestModel;
	}

	// Package-visible entry point for the mapper; the trailing byte only distinguishes it from the private constructor
	CastMemberResponseModelData(final PersonId personId, final String firstName, final String lastName,
			final String fullName, final String role, final ImageURLProvider imageURLProvider,
			final GetCastMemberDetailsRequestModel detailsRequestModel, final byte marker) {
		this(personId, firstName, lastName, fullName, role, imageURLProvider, detailsRequestModel);
	}

	/**
	 * Assigns the arguments as given, with no null checks; the mapper applies defaults for missing
	 * values before this is called.
	 */
	CastMemberResponseModelData(final PersonId personId, final String firstName, final String lastName,
			final String fullName, final String role, final ImageURLProvider imageURLProvider,
			final GetCastMemberDetailsRequestModel detailsRequestModel) {
		this.personId = personId;
		this.firstName = firstName;
		this.lastName = lastName;
		this.fullName = fullName;
		this.role = role;
		this.imageURLProvider = imageURLProvider;
		this.detailsRequestModel = detailsRequestModel;
	}

}
