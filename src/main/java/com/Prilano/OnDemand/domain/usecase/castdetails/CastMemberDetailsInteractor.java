/*
 * Fetches a person's details through PersonsGateway and turns the outcome into a response model.
 * execute short-circuits requests for PersonId.NULL. It then maps a null result to EMPTY, each
 * gateway exception to an error response and a non-null result to a valid response wrapping the
 * details. The gateway is reached through a GatewayHolder supplied by the factory.
 */
package com.Prilano.OnDemand.domain.usecase.castdetails;

import com.Prilano.OnDemand.domain.data.cast.PersonDetails;
import com.Prilano.OnDemand.domain.data.cast.identity.PersonId;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.usecase.NetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.usecase.ServerErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.castdetails.gateway.PersonsGateway;

import java.io.IOException;

final class CastMemberDetailsInteractor implements GetCastMemberDetailsUseCase {
	private GatewayHolder gatewayHolder;

	CastMemberDetailsInteractor(final GatewayHolder gatewayHolder) {
		this.gatewayHolder = gatewayHolder;
	}

	@Override
	public final GetCastMemberDetailsResponseModel execute(final GetCastMemberDetailsRequestModel requestModel) {

		// Requests built for members without an id carry PersonId.NULL and get EMPTY without a
		// gateway call; requestModel itself must not be null, since its field is read directly.
		if (PersonId.NULL.equals(requestModel.personId)) {
			return GetCastMemberDetailsResponseModel.EMPTY;
		}
		final PersonDetails personDetails;
		try {
			personDetails = gatewayHolder.personsGateway.getPersonDetails(requestModel.personId);
			if (personDetails == null) return GetCastMemberDetailsResponseModel.EMPTY;
		}
		catch (NetworkNotAvailableException e) {
			return new NetworkNotAvailableResponseModel();
		}
		catch (IOException | APIErrorException e) {
			return new ServerErrorResponseModel();
		}
		return new GetCastMemberDetailsValidResponseModel(personDetails);
	}

	/**
	 * The interactor reads the gateway through this holder.
	 */
	static final class GatewayHolder {
		/**
		 * Package-visible and not final, so code in this package can swap the gateway the
		 * interactor uses after construction.
		 */
		PersonsGateway personsGateway;

		GatewayHolder(final PersonsGateway personsGateway) {
			this.personsGateway = personsGateway;
		}
	}
}
