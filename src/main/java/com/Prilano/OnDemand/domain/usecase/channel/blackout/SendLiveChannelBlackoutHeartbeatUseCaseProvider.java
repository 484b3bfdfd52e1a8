/*
 * Builds the heartbeat use case from the application dependencies. Each collaborator is fetched,
 * checked with requireImplementation and then packed into Dependencies together with the locator.
 */
package com.Prilano.OnDemand.domain.usecase.channel.blackout;

import com.Prilano.OnDemand.domain.usecase.channel.blackout.messages.BlackoutErrorMessages;
import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.dependency.device.DeviceInfo;
import com.Prilano.OnDemand.domain.usecase.location.LocationToZipCodeConverter;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

public final class SendLiveChannelBlackoutHeartbeatUseCaseProvider
        extends UseCaseProvider {

    @Override
    protected final Object create(AppDependencies app, UseCaseLocator serviceLocator) {

        // The location-to-zip-code converter is only checked here, not passed on. The use case
        // reaches location data through the ZipCodeSource it resolves from the locator at request
        // time.
        requireImplementation(LocationToZipCodeConverter.class, app.getLocationToZipCodeConverter());
        // Each getter result is held in a local, so the instance that was checked is the same one
        // given to Dependencies.
        DeviceInfo deviceInfo = app.getDeviceInfo();
        requireImplementation(DeviceInfo.class, deviceInfo);
        ChannelsGateway channelsGateway = app.getChannelsGateway();
        requireImplementation(ChannelsGateway.class, channelsGateway);
        BlackoutErrorMessages errorsProvider = app.getSendLiveChannelBlackoutHeartbeatUseCaseErrorsProvider();
        requireImplementation(BlackoutErrorMessages.class, errorsProvider);

        // The locator is passed along so the use case can look up ZipCodeSource on each valid
        // request.
        SendLiveChannelBlackoutHeartbeatUseCaseImpl.Dependencies dependencies =
                new SendLiveChannelBlackoutHeartbeatUseCaseImpl.Dependencies(
                        channelsGateway,
                        deviceInfo,
                        errorsProvider,
                        serviceLocator);

        return new SendLiveChannelBlackoutHeartbeatUseCaseImpl(dependencies);
    }
}
