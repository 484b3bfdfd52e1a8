/*
 * Picks the PlaybackUrlGateway for a given playback URL request. PlaybackUrlInteractor calls it on
 * both of its request paths.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.usecase.playback.source.PlaybackUrlGateway;

public interface PlaybackUrlGatewayResolver {
	PlaybackUrlGateway getPlaybackUrlGateway(GetPlaybackUrlRequestModel requestModel);
}
