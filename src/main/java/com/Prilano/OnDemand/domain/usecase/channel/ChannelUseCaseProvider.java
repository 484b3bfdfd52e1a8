/*
 * Builds the channel use case: it takes the image URL and UMS gateways from the app dependencies,
 * bundles them with the use case locator and returns a new SequentialLiveChannelsUseCase.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

public final class ChannelUseCaseProvider extends UseCaseProvider {
  @Override
  protected final Object create(final AppDependencies appDependencies,
      final UseCaseLocator useCaseLocator) {

	  // The UMS gateway fills the LoginGateway slot, so selections, channel lists and settings all
	  // come from it.
	  final SequentialLiveChannelsUseCase.Dependencies dependencies =
			  new SequentialLiveChannelsUseCase.Dependencies(
					  appDependencies.getImageURLProviderGateway(),
					  appDependencies.getUMSGateway(), useCaseLocator
					  );
    return new SequentialLiveChannelsUseCase(dependencies);
  }
}
