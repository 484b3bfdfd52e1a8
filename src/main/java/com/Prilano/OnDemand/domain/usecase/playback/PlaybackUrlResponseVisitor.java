/*
 * Visitor over playback URL outcomes. The token-error, ABC-error and valid cases receive their
 * response model, while unavailable and empty carry none.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

public interface PlaybackUrlResponseVisitor<R> {

	R visitUnavailable();
	R visitTokenError(GetPlaybackUrlTokenErrorResponseModel tokenErrorResponseModel);
	R visitAbcError(GetPlaybackUrlABCErrorResponseModel getPlaybackUrlABCErrorResponseModel);
	R visitValid(GetPlaybackUrlValidResponseModel validResponseModel);
	R visitEmpty();
}
