/*
 * Builds the cast-details use case from the application's dependencies: it takes the persons
 * gateway, passes it with its interface to requireImplementation, and wraps it in a GatewayHolder
 * for a new CastMemberDetailsInteractor.
 */
package com.Prilano.OnDemand.domain.usecase.castdetails;

import com.Prilano.OnDemand.domain.usecase.castdetails.gateway.PersonsGateway;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

public final class CastMemberDetailsFactory extends UseCaseProvider<GetCastMemberDetailsUseCase> {
	@Override
	protected final CastMemberDetailsInteractor create(final AppDependencies appDependencies, final UseCaseLocator locator) {
		final PersonsGateway personsGateway = appDependencies.getPersonsGateway();
		requireImplementation(PersonsGateway.class, personsGateway);

		return new CastMemberDetailsInteractor(new CastMemberDetailsInteractor.GatewayHolder(personsGateway));
	}
}
