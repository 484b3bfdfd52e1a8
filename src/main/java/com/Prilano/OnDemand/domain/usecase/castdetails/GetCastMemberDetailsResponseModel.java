/*
 * Common type for cast-details responses, with a shared EMPTY instance that the interactor returns
 * when there is nothing to show.
 */
package com.Prilano.OnDemand.domain.usecase.castdetails;

public interface GetCastMemberDetailsResponseModel {
	GetCastMemberDetailsResponseModel EMPTY = new GetCastMemberDetailsEmptyResponseModel();
}
