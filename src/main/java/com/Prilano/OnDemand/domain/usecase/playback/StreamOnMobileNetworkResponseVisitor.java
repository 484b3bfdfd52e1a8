/*
 * Visitor whose single case converts an authorized mobile-network streaming response into R.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

public interface StreamOnMobileNetworkResponseVisitor<R> {

    R convert(UserAuthorizedForStreamOnMobileNetworkResponseModel authorized);

}
