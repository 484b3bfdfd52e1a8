/*
 * Visitor over playback initialization responses, with one overloaded visit per response model
 * type. Each model's accept can call the overload for its own static type, and the compiler makes
 * every implementation handle every case. Adding a response type means adding an overload here and
 * implementing it in every visitor.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

public interface PlaybackInitializationResponseVisitor<R> {

	/**
	 * This overload takes an authorization response type rather than an initialization one.
	 */
	R visit(PlaybackAuthorizationValidLiveResponseModel response);
	R visit(PlaybackInitializationNoPlaybackDataResponseModel response);
	R visit(PlaybackInitializationEmptyResponseModel response);
	R visit(PlaybackInitializationErrorResponseModel response);
	R visit(PlaybackInitializationLocationAccessDeniedErrorResponseModel response);
	R visit(PlaybackInitializationLocationDisabledErrorResponseModel response);
	R visit(PlaybackInitializationUnknownLocationErrorResponseModel response);
	R visit(PlaybackInitializationWarningResponseModel response);
	R visit(PlaybackInitializationValidVodTVSeriesEpisodeResponseModel response);
	R visit(PlaybackInitializationValidVodMovieResponseModel response);
	R visit(PlaybackInitializationValidLiveResponseModel validLiveResponseModel);
	R visit(PlaybackInitializationValidLiveSupportBlackoutResponseModel validLiveSupportBlackoutResponseModel);
	R visit(UserAuthorizedForPlaybackResponseModel responseModel);
	R visit(PlaybackInitializationPlayLiveOnLaunchDisabledResponseModel responseModel);
}
