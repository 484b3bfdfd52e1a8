/*
 * Declares the entry point that turns a playback metadata request into a response model.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

public interface GetPlaybackMetaDataUseCase {

	GetPlaybackMetaDataResponseModel getPlaybackMetaData(final GetPlaybackMetaDataRequestModel request);
}
