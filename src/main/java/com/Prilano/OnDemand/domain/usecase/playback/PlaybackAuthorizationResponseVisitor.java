/*
 * Visitor over authorization outcomes. Only the mobile-network restriction case receives its
 * response model; every other case carries no data.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

public interface PlaybackAuthorizationResponseVisitor<R> {

	R visitDefault();
	R visitUnknown();
	R visitNoAccess();
	R visitExpired();
	R visitBlackout();
	R visitLocationBlocked();
	R visitError();
	R visitNotEntitled();
	R visitMobileNetworkRestricted(UserNotAuthorizedForStreamOnMobileNetworkResponseModel responseModel);
}
