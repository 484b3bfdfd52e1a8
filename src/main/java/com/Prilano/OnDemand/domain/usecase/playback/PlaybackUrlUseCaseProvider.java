/*
 * Builds a PlaybackUrlInteractor. It first checks that the token gateway, the metadata app
 * provider and the URL gateway resolver are all present. It then wraps the gateway, the resolver
 * and the use-case locator in the interactor's dependencies object.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.MetaDataAppProvider;
import com.Prilano.OnDemand.domain.usecase.playback.source.PlaybackTokenGateway;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

public final class PlaybackUrlUseCaseProvider extends UseCaseProvider {

	@Override
	protected final Object create(final AppDependencies dependencies, final UseCaseLocator useCaseLocator) {
		final PlaybackTokenGateway gateway = dependencies.getEntitlementValidationServiceGateway();
		requireImplementation(PlaybackTokenGateway.class, gateway);
		// The metadata app provider is checked but not passed on, since the interactor's
		// dependencies take only the gateway, resolver and locator.
		requireImplementation(MetaDataAppProvider.class, dependencies.getMetaDataAppProvider());
		final PlaybackUrlGatewayResolver playbackUrlGatewayResolver = dependencies.getPlaybackUrlGatewayResolver();
		requireImplementation(PlaybackUrlGatewayResolver.class, playbackUrlGatewayResolver);

		final PlaybackUrlInteractor.PlaybackUrlDependencies usecaseDependencies = new PlaybackUrlInteractor.PlaybackUrlDependencies(gateway, playbackUrlGatewayResolver, useCaseLocator);
		return new PlaybackUrlInteractor(usecaseDependencies);
	}

}
