/*
 * Supplies user-facing error texts for location failures, live channel blackouts and disabled GPS.
 */
package com.Prilano.OnDemand.domain.usecase.channel.blackout.messages;

public interface BlackoutErrorMessages {
    String getFetchingLocationFailedErrorMessage();

    String getLiveChannelBlackoutErrorMessage(String channelName, String channelNumber);

    String getGPSDisabledErrorMessage(String channelName);
}
