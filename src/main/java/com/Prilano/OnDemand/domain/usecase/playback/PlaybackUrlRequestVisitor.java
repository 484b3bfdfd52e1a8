/*
 * Visitor over the two playback URL request kinds, NBC and ABC.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

public interface PlaybackUrlRequestVisitor<T> {

	T visit(GetNBCPlaybackUrlRequestModel requestModel);
	T visit(GetABCPlaybackUrlRequestModel requestModel);
}
