/*
 * Decides a channel's blackout status for a heartbeat request. execute hands the request to a
 * visitor, and an empty request gets the shared empty response. A valid request first asks the
 * zip-code source, found through the locator, for the device's location result. A denied or
 * disabled location becomes an error response carrying a message from the error provider. A valid
 * location sends the heartbeat through the channels gateway with device details, the streaming
 * method and the time window. The gateway's result map then selects a blacked-out, fast-forward or
 * not-blacked-out response, and a second visitor supplies the streaming-method label.
 */
package com.Prilano.OnDemand.domain.usecase.channel.blackout;

import com.Prilano.OnDemand.domain.usecase.channel.blackout.messages.BlackoutErrorMessages;
import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.dependency.device.DeviceInfo;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeLocationAccessDeniedErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeLocationDisabledErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeRequestModel;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeVisitor;
import com.Prilano.OnDemand.domain.usecase.location.ZipCodeSource;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetLookbackStreamingMethodDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetRestartStreamingMethodDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.StreamingMethodRequestVisitor;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;

import java.util.HashMap;

public final class SendLiveChannelBlackoutHeartbeatUseCaseImpl implements SendLiveChannelBlackoutHeartbeatUseCase {

    /**
     * Collaborators handed in by the provider. The visitors below read them only when a request is
     * processed.
     */
    public static final class Dependencies {

        final ChannelsGateway channelsGateway;
        final DeviceInfo deviceInfo;
        final BlackoutErrorMessages errorsProvider;
        UseCaseLocator serviceLocator;

        public Dependencies(ChannelsGateway channelsGateway,
                DeviceInfo deviceInfo,
                BlackoutErrorMessages errorsProvider,
                UseCaseLocator serviceLocator) {
            this.channelsGateway = channelsGateway;
            this.deviceInfo = deviceInfo;
            this.errorsProvider = errorsProvider;
            this.serviceLocator = serviceLocator;
        }
    }

    final Dependencies dependencies;

    public SendLiveChannelBlackoutHeartbeatUseCaseImpl(Dependencies dependencies) {
        this.dependencies = dependencies;
    }

    /**
     * Routes requests by kind. Empty requests get the shared EMPTY response, and valid ones go
     * through the location check and the heartbeat. The anonymous visitors read dependencies only
     * when invoked, so building them as field initializers, before the constructor body assigns
     * that field, does no harm.
     */
    private final SendLiveChannelBlackoutHeartbeatRequestVisitor<SendLiveChannelBlackoutHeartbeatResponseModel>
            requestVisitor = new SendLiveChannelBlackoutHeartbeatRequestVisitor<SendLiveChannelBlackoutHeartbeatResponseModel>() {
        @Override
        public SendLiveChannelBlackoutHeartbeatResponseModel visitEmpty() {
            return SendLiveChannelBlackoutHeartbeatResponseModel.EMPTY;
        }

        @Override
        public SendLiveChannelBlackoutHeartbeatResponseModel visitValid(
                final SendLiveChannelBlackoutHeartbeatValidRequestModel request) {

            // The zip-code source is resolved from the locator on every valid request, not held in
            // Dependencies.
            ZipCodeSource zipCodeSource = dependencies.serviceLocator.locate(ZipCodeSource.class);
            GetMyZipCodeRequestModel zipCodeRequest = GetMyZipCodeRequestModel.EMPTY;

            // The heartbeat is only sent once the location lookup succeeded
            return (SendLiveChannelBlackoutHeartbeatResponseModel) zipCodeSource.getZipCodeResponse().accept(new GetMyZipCodeVisitor() {

                // GetMyZipCodeVisitor methods return Object, hence the cast on the return above.
                // Each branch here returns a heartbeat response subtype, so the cast holds. A
                // denied permission yields count "0".
                @Override
                public Object visitAccessDenied(GetMyZipCodeLocationAccessDeniedErrorResponseModel model) {
                    return new SendLiveChannelBlackoutHeartbeatLocationAccessDeniedErrorResponseModel(
                            dependencies.errorsProvider.getFetchingLocationFailedErrorMessage(),
                            "0",
                            "location_access_denied");
                }

                // Location switched off: the GPS message is built for this request's channel id,
                // again with count "0".
                @Override
                public Object visitLocationDisabled(GetMyZipCodeLocationDisabledErrorResponseModel model) {
                    return new SendLiveChannelBlackoutHeartbeatGPSDisabledErrorResponseModel(
                            dependencies.errorsProvider.getGPSDisabledErrorMessage(request.channelId),
                            "0",
                            "gps_disabled");
                }

                // The only branch that calls the gateway. It passes the channel id, device type
                // and id, the streaming method and the start and end times.
                @Override
                public Object visitValid(GetMyZipCodeValidResponseModel model) {
                    HashMap<ChannelsGateway.ChannelHeartbeatResult, Integer> heartbeatResults =
                            SendLiveChannelBlackoutHeartbeatUseCaseImpl.this.dependencies.channelsGateway.sendChannelBlackoutHeartbeat(
                                    request.channelId,
                                    SendLiveChannelBlackoutHeartbeatUseCaseImpl.this.dependencies.deviceInfo.getDeviceType(),
                                    SendLiveChannelBlackoutHeartbeatUseCaseImpl.this.dependencies.deviceInfo.getDeviceId(),
                                    null,
                                    request.streamingMethod,
                                    request.startTime,
                                    request.endTime);
                    // Worked out before the results are checked, and used only as the reason of a
                    // blackout response. For example, a restart request gives "restart".
                    String streamingMethodName = request.streamingMethod.accept(streamingMethodNameVisitor);
                    // BLACKOUT is checked first, so it wins when both keys are present. For
                    // example, {BLACKOUT=3} yields a blacked-out response with count "3" and the
                    // streaming-method label as reason. {FAST_FORWARD_REQUIRED=120} yields a
                    // fast-forward response with offset 120 and reason "blackout". A map with
                    // neither key yields not-blacked-out.
                    return heartbeatResults.containsKey(ChannelsGateway.ChannelHeartbeatResult.BLACKOUT)
                            ? new SendLiveChannelBlackoutHeartbeatChannelBlackedOutResponseModel(
                                SendLiveChannelBlackoutHeartbeatUseCaseImpl.this.dependencies.errorsProvider.getLiveChannelBlackoutErrorMessage(
                                        request.channelName,
                                        request.channelId),
                                String.valueOf(heartbeatResults.get(ChannelsGateway.ChannelHeartbeatResult.BLACKOUT)),
                                streamingMethodName)
                            : heartbeatResults.containsKey(ChannelsGateway.ChannelHeartbeatResult.FAST_FORWARD_REQUIRED)
                              ? new SendRestartLookbackBlackoutHeartbeatFastForwardResponseModel(
                                    heartbeatResults.get(ChannelsGateway.ChannelHeartbeatResult.FAST_FORWARD_REQUIRED).intValue(),
                                    SendLiveChannelBlackoutHeartbeatUseCaseImpl.this.dependencies.errorsProvider.getLiveChannelBlackoutErrorMessage(
                                            request.channelName,
                                            request.channelId),
                                    "blackout")
                              : new SendLiveChannelBlackoutHeartbeatChannelNotBlackedOutResponseModel();
                }
            });
        }
    };

    /**
     * Maps the request's streaming method to the label stored as a blackout response's reason. The
     * empty method means live playback.
     */
    final StreamingMethodRequestVisitor<String> streamingMethodNameVisitor =
            new StreamingMethodRequestVisitor<String>() {
        @Override
        public String visitEmpty() {
            return "live";
        }

        @Override
        public String visitLookback(GetLookbackStreamingMethodDataRequestModel requestModel) {
            return "lookback";
        }

        @Override
        public String visitRestart(GetRestartStreamingMethodDataRequestModel requestModel) {
            return "restart";
        }
    };

    /**
     * Dispatch only: the request's own accept picks the visitor method, so a null request throws
     * NullPointerException.
     */
    @Override
    public SendLiveChannelBlackoutHeartbeatResponseModel execute(SendLiveChannelBlackoutHeartbeatRequestModel request) {
        return request.accept(requestVisitor);
    }
}
