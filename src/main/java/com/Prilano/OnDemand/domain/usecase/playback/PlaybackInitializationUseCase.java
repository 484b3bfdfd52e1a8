/*
 * Declares how a playback request is turned into an initialization response.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

public interface PlaybackInitializationUseCase {

	PlaybackInitializationResponseModel initializePlayback
			(final PlaybackRequestModel request);
}
