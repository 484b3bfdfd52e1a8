/*
 * Builds a GetPlaybackMetaDataInteractor. It takes the channels gateway from the app dependencies
 * and checks it is present. It then pairs the gateway with the use-case locator, which the
 * interactor later uses to find a ZipCodeSource.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

public final class PlaybackMetaDataUseCaseProvider extends UseCaseProvider {

	@Override
	protected final Object create(final AppDependencies dependencies, final UseCaseLocator useCaseLocator) {
		final ChannelsGateway channelsGateway = dependencies.getChannelsGateway();
		requireImplementation(ChannelsGateway.class, channelsGateway);
		// The locator handed to create is passed on as it is, gateway first and locator second.
		GetPlaybackMetaDataInteractor.PlaybackMetaDataDependencies playbackDependencies = new GetPlaybackMetaDataInteractor.PlaybackMetaDataDependencies(channelsGateway,useCaseLocator);
		return new GetPlaybackMetaDataInteractor(playbackDependencies);
	}

}
