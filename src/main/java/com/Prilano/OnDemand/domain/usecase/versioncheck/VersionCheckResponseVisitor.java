/*
 * Branches on version-check outcomes; the force-update and network callbacks receive their
 * response so the handler can read its fields.
 */
package com.Prilano.OnDemand.domain.usecase.versioncheck;

/**
 * One method per version-check outcome.
 */
public interface VersionCheckResponseVisitor<R> {
    R visitValid();

    R visitForceUpdate(VersionCheckForceUpdateResponseModel response);

    R visitNetworkNotAvailable(VersionCheckNetworkNotAvailableResponseModel response);
}
