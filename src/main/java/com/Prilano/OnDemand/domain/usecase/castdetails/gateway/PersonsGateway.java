/*
 * Port through which the cast-details interactor loads a person's details. The interactor treats a
 * null return as no details, and maps each of the three declared exceptions to an error response.
 */
package com.Prilano.OnDemand.domain.usecase.castdetails.gateway;

import com.Prilano.OnDemand.domain.data.cast.PersonDetails;
import com.Prilano.OnDemand.domain.data.cast.identity.PersonId;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;

import java.io.IOException;

public interface PersonsGateway {
	PersonDetails getPersonDetails(PersonId personId)
			throws NetworkNotAvailableException, IOException, APIErrorException;
}
