/*
 * Visitor over the two metadata response kinds, empty and valid, each returning R.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

public interface PlaybackMetaDataResponseVisitor<R> {

	R visit(final GetPlaybackMetaDataEmptyResponseModel model);

	R visit(final GetPlaybackMetaDataValidResponseModel model);

}
