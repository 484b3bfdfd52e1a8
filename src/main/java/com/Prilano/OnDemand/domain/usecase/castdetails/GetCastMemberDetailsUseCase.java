/*
 * Use-case boundary: it takes a details request for one person and returns one of the cast-details
 * response models.
 */
package com.Prilano.OnDemand.domain.usecase.castdetails;

public interface GetCastMemberDetailsUseCase
{
	GetCastMemberDetailsResponseModel execute(GetCastMemberDetailsRequestModel requestModel);
}
