/*
 * Fetches an EntitlementResult for one channel. Failures surface as IOException, APIErrorException
 * or NetworkNotAvailableException, which callers must handle or declare.
 */
package com.Prilano.OnDemand.domain.usecase.playback.source;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.entitlements.EntitlementResult;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;

import java.io.IOException;

public interface PlaybackTokenGateway {
	EntitlementResult getToken(ChannelId channelId)
			throws IOException, APIErrorException, NetworkNotAvailableException;
}
