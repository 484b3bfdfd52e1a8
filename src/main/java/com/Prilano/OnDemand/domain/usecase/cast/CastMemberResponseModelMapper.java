/*
 * Converts a CastMember into a CastMemberResponseModel. map copies each field into a
 * CastMemberResponseModelData.Builder, asks the injected ImageURLProviderFactory for an image
 * provider built from the member's id and profile image, and prepares a details request. resolve
 * then replaces any null with a default and constructs the data object.
 */
package com.Prilano.OnDemand.domain.usecase.cast;

import com.Prilano.OnDemand.domain.data.Mapper;
import com.Prilano.OnDemand.domain.data.cast.CastMember;
import com.Prilano.OnDemand.domain.data.cast.identity.PersonId;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.castdetails.GetCastMemberDetailsRequestModel;
import com.Prilano.util.Nulls;

public final class CastMemberResponseModelMapper extends Mapper<CastMember, CastMemberResponseModel> {
	private final ImageURLProviderFactory imageService;

	public CastMemberResponseModelMapper(final ImageURLProviderFactory imageService) {
		this.imageService = imageService;
	}

	@Override
	public final CastMemberResponseModel map(final CastMember castMember) {
		final CastMemberResponseModelData.Builder $ = new CastMemberResponseModelData.Builder();

		$.personId = castMember.getId();
		$.firstName = castMember.getFirstName();
		$.lastName = castMember.getLastName();
		$.fullName = castMember.getFullName();
		$.role = castMember.getRole();
		// The factory receives the raw id, which may be null; only the details request below falls
		// back to PersonId.NULL.
		$.imageURLProvider = this.imageService.getImageURLProvider(castMember.getId(), castMember.getProfileImage());

		// A null id becomes PersonId.NULL because the request's equals and hashCode call methods
		// on the id; the details interactor answers such a request with EMPTY and makes no gateway
		// call.
		final PersonId personId = castMember.getId() != null ? castMember.getId() : PersonId.NULL;
		$.detailsRequestModel = new GetCastMemberDetailsRequestModel(personId);

		return resolve($);
	}

	private CastMemberResponseModel resolve(final CastMemberResponseModelData.Builder $) {
		// Fills gaps: a null id becomes PersonId.NULL, strings go through Nulls.orEmpty, a null
		// image provider becomes ImageURLProvider.DEFAULT and a null details request becomes one
		// for PersonId.NULL; the trailing zero byte selects the package-visible constructor.
		return new CastMemberResponseModelData(
				$.personId != null ? $.personId : PersonId.NULL,
				Nulls.orEmpty($.firstName),
				Nulls.orEmpty($.lastName),
				Nulls.orEmpty($.fullName),
				Nulls.orEmpty($.role),
				$.imageURLProvider != null ? $.imageURLProvider : ImageURLProvider.DEFAULT,
				$.detailsRequestModel != null ? $.detailsRequestModel : new GetCastMemberDetailsRequestModel(PersonId.NULL),
				(byte) 0);
	}
}
