/*
 * Declares the single operation that maps a playback URL request to a response.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

public interface PlaybackUrlUseCase {
	GetPlaybackUrlResponseModel getPlaybackUrl2(GetPlaybackUrlRequestModel requestModel);
}
