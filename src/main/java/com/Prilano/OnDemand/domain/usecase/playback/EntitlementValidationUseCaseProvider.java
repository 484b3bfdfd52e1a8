/*
 * Builds an EntitlementValidationUseCase for the provider framework. It takes the entitlement
 * validation gateway from the app dependencies and checks it is present. It then wraps the gateway
 * in the use case's dependencies object and returns the new instance.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.usecase.playback.source.PlaybackTokenGateway;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

public final class EntitlementValidationUseCaseProvider extends UseCaseProvider {

	@Override
	protected final Object create(final AppDependencies dependencies, final UseCaseLocator useCaseLocator) {
		final PlaybackTokenGateway gateway = dependencies.getEntitlementValidationServiceGateway();
		// The check comes before any construction, so the use case is only built once
		// requireImplementation has returned.
		requireImplementation(PlaybackTokenGateway.class, gateway);
		final EntitlementValidationUseCase.EntitlementValidationDependencies usecaseDependencies = new EntitlementValidationUseCase.EntitlementValidationDependencies(gateway);
		return new EntitlementValidationUseCase(usecaseDependencies);
	}
}
