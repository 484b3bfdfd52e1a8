/*
 * Builds the channel-details use case from the application dependencies. It fetches the channels
 * gateway and the clock and passes each to requireImplementation with its interface type. It then
 * bundles both with the locator into Dependencies and returns a new GetChannelDetailsInteractor on
 * each create call.
 */
package com.Prilano.OnDemand.domain.usecase.channeldetails;

import com.Prilano.OnDemand.domain.time.Clock;
import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

public final class GetChannelDetailsProvider extends UseCaseProvider<ChannelDetailsUseCase> {

	@Override
	protected final ChannelDetailsUseCase create(final AppDependencies appDependencies, final UseCaseLocator dependencyLocator) {
		final ChannelsGateway channelsGateway = appDependencies.getChannelsGateway();
		requireImplementation(ChannelsGateway.class, channelsGateway);
		final Clock timeSupplier = appDependencies.getTimeSupplier();
		requireImplementation(Clock.class, timeSupplier);
		final GetChannelDetailsInteractor.Dependencies dependencies = new GetChannelDetailsInteractor.Dependencies(channelsGateway, timeSupplier, dependencyLocator);

		return new GetChannelDetailsInteractor(dependencies);
	}
}
